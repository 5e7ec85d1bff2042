/*
 * Wraps a fixed-size thread pool that runs submitted tasks, built through ThreadPoolBuilder.
 */
package com.lorlezo.remote.image;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ThreadPool {

  private final Executor executor;

  private ThreadPool(int threadCount) {
    this.executor = Executors.newFixedThreadPool(threadCount);
  }

  public void execute(Runnable command) {
    executor.execute(command);
  }

  @SuppressWarnings("unused")
  public static final class ThreadPoolBuilder {
    private int threadCount;

    /**
     * The count must be positive, because newFixedThreadPool throws IllegalArgumentException for 0
     * or less, and 0 is the default when this is never called.
     */
    public ThreadPoolBuilder setThreadCount(int threadCount) {
      this.threadCount = threadCount;
      return this;
    }

    public ThreadPool build() {
      return new ThreadPool(threadCount);
    }
  }
}
