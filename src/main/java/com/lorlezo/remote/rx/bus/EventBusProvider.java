/*
 * Hands out one shared EventBus, created on first request using double-checked locking.
 */
package com.lorlezo.remote.rx.bus;

public final class EventBusProvider {

  /**
   * volatile makes the fully built bus visible to threads that skip the lock.
   */
  private static volatile EventBus instance;

  public static EventBus getInstance() {
    if (instance == null) {
      synchronized (EventBus.class) {
        // The second check inside the lock stops two threads that both saw null from creating two
        // buses.
        if (instance == null) {
          instance = new EventBus();
        }
      }
    }
    return instance;
  }

}
