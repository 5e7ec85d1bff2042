/*
 * RxJava scheduler that runs work on a given Android Handler's thread, at the front of its message
 * queue. Delayed scheduling is refused. Direct scheduling posts a ScheduledRunnable. A
 * HandlerWorker instead sends messages tagged with itself, so disposing the worker removes all of
 * its pending tasks at once. Each ScheduledRunnable is also the Disposable handed back, and
 * exceptions from a task go to RxJavaPlugins and then to the thread's uncaught exception handler.
 */
package com.lorlezo.remote.rx;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {
  private final Handler handler;

  HandlerScheduler(Handler handler) {
    this.handler = handler;
  }

  @Override
  public Disposable scheduleDirect(Runnable run) {
    // Lets any RxJavaPlugins schedule hook wrap the task before it is posted.
    Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

    ScheduledRunnable scheduled = new ScheduledRunnable(handler, decoratedRun);

    // Front of queue means the task runs before messages already waiting. Two tasks posted back to
    // back therefore run in reverse order.
    handler.postAtFrontOfQueue(scheduled);
    return scheduled;
  }

  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    // Timed work is refused with UnsupportedOperationException, both here and in the worker.
    throw new UnsupportedOperationException(getClass().getName() + " scheduler doesn't support delayed execution");
  }

  @Override
  public Worker createWorker() {
    return new HandlerWorker(handler);
  }

  private static final class ScheduledRunnable implements Disposable, Runnable {
    private final Handler handler;
    private final Runnable runnable;

    private volatile boolean disposed;

    ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override
    public void dispose() {
      disposed = true;
      // removeCallbacks drops the task only if it has not started; a running task is not
      // interrupted.
      handler.removeCallbacks(this);
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }

    @Override
    public void run() {
      try {
        runnable.run();
      } catch (Throwable t) {
        // The error is wrapped and reported to the plugin handler. It is then passed to the
        // current thread's uncaught exception handler rather than rethrown.
        IllegalStateException ise =
            new IllegalStateException("Fatal Exception thrown on Scheduler.", t);
        RxJavaPlugins.onError(ise);
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler()
            .uncaughtException(thread, ise);
      }
    }
  }

  private static final class HandlerWorker extends Worker {
    private final Handler handler;

    private volatile boolean disposed;

    HandlerWorker(Handler handler) {
      this.handler = handler;
    }

    @Override
    public Disposable schedule(Runnable run) {
      if (disposed) {
        // Once the worker is disposed it accepts nothing and returns an already-disposed handle.
        return Disposables.disposed();
      }

      Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

      ScheduledRunnable scheduled = new ScheduledRunnable(handler, decoratedRun);

      // The message carries the task as its callback, so the handler runs it like a posted
      // Runnable.
      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      handler.sendMessageAtFrontOfQueue(message);

      // Re-check disposed state for removing in case we were racing a call to dispose().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return Disposables.disposed();
      }

      return scheduled;
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      throw new UnsupportedOperationException(getClass().getName() + " scheduler doesn't support delayed execution");
    }

    @Override
    public void dispose() {
      // The flag is set before removal, so a concurrent schedule(Runnable) either sees it or has its
      // message removed here.
      disposed = true;
      handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }
}
