/*
 * Single observer that ignores the value and any error; onStart only defers to the base class.
 */
package com.lorlezo.remote.rx;

public class EmptyObserver<T> extends io.reactivex.observers.DisposableSingleObserver<T> {
  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  public void onError(Throwable e) {

  }

  @Override
  public void onSuccess(T t) {

  }
}
