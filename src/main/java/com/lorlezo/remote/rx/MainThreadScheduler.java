package com.lorlezo.remote.rx;

import a.a.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {

  /**
   * Built once, lazily, through the holder class, so the main-thread Handler is created only when
   * the scheduler is first requested.
   */
  private final static k scheduler =
      a.a.a.a.a_2.a(new Callable<k>() {
        @Override
        public k call() {
          return MainThreadSchedulerHolder.instance;
        }
      });

  public static k mainThread() {
    // Each call passes the cached scheduler through the hook, so the hook can replace it per call.
    return a.a.a.a.a_2.a(scheduler);
  }

  private static final class MainThreadSchedulerHolder {
    static final k instance =
        new HandlerScheduler(new Handler(Looper.getMainLooper()));
  }
}
