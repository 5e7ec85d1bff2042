/*
 * Completable observer that ignores both completion and errors.
 */
package com.lorlezo.remote.rx;

public class EmptyCompletableObserver extends io.reactivex.observers.DisposableCompletableObserver {
  @Override
  public void onComplete() {
  }

  @Override
  public void onError(Throwable e) {
  }
}
