package com.lorlezo.remote.rx;

/**
 * Observer that ignores both completion and errors.
 */
public class EmptyCompletableObserver extends a.a.f.a_2 {
  @Override
  public void a() {
  }

  @Override
  public void a(Throwable e) {
  }
}
