package com.lorlezo.remote.image;

/**
 * Loads video thumbnails on a thread pool into an LRU cache shared by all requests.
 */
public class ImageLoader {

  private static ImageLoader instance;

  /**
   * One cache for the whole process, because every request reaches it through the singleton.
   */
  private final BitmapCache cache = new BitmapCache.BitmapCacheBuilder().build();
  /**
   * One thread per available processor; for example, 8 threads on an 8-core device.
   */
  private final ThreadPool threadPool = new ThreadPool.ThreadPoolBuilder()
      .setThreadCount(Runtime.getRuntime().availableProcessors()).build();

  /**
   * Synchronized so concurrent first calls create only one instance.
   */
  public static synchronized ImageLoader getInstance() {
    if (instance == null) {
      instance = new ImageLoader();
    }
    return instance;
  }

  /**
   * kind is a MediaStore thumbnail kind, passed to ThumbnailUtils.createVideoThumbnail.
   */
  public ThumbnailRequest load(String path, int kind) {
    return new ThumbnailRequest(this, path, kind);
  }

  BitmapCache getCache() {
    return cache;
  }

  ThreadPool getThreadPool() {
    return threadPool;
  }
}
