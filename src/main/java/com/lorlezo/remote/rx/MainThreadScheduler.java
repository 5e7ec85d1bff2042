/*
 * Supplies the main-thread scheduler: a HandlerScheduler on the main looper, passed through
 * RxAndroidPlugins so hooks can replace it at init and on each lookup.
 */
package com.lorlezo.remote.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {

  /**
   * Built once when the class loads. The Callable lets an init hook supply another scheduler
   * before the holder is ever touched.
   */
  private final static Scheduler scheduler =
      RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
          return MainThreadSchedulerHolder.instance;
        }
      });

  public static Scheduler mainThread() {
    return RxAndroidPlugins.onMainThreadScheduler(scheduler);
  }

  /**
   * The holder class delays creating the main-looper Handler until the default scheduler is first
   * requested.
   */
  private static final class MainThreadSchedulerHolder {
    static final Scheduler instance =
        new HandlerScheduler(new Handler(Looper.getMainLooper()));
  }
}
