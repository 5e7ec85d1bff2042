package com.lorlezo.remote.rx;

/**
 * Observer that ignores every item and every error. Start-up behaviour is left to the parent
 * class.
 */
public class EmptyObserver<T> extends a.a.f.b_2<T> {
  @Override
  protected void a() {
    super.a();
  }

  @Override
  public void a(Throwable e) {

  }

  @Override
  public void a(T t) {

  }
}
