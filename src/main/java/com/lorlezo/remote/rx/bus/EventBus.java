package com.lorlezo.remote.rx.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Relays every emitted object to the current subscribers of toObservable().
 */
public final class EventBus {

  private final PublishSubject<Object> subject = PublishSubject.create();

  public Observable<Object> toObservable() {
    return subject;
  }

  public void post(Object object) {
    subject.onNext(object);
  }
}
