package com.lorlezo.remote.rx.bus;

import a.a.h_2;

/**
 * Relays every emitted object to the current subscribers of observable().
 */
public final class EventBus {

  private final a.a.i.a_2<Object> subject = a.a.i.a_2.b();

  public h_2<Object> observable() {
    return subject;
  }

  public void emit(Object object) {
    subject.a(object);
  }
}
