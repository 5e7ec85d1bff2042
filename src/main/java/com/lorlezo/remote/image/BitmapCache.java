/*
 * LRU cache of bitmaps, sized in kilobytes and guarded by this object's lock, built through
 * BitmapCacheBuilder.
 */
package com.lorlezo.remote.image;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapCache {

  private final LruCache<String, Bitmap> cache;
  private static final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
  /**
   * Example: a 256 MB maximum heap gives 262144 KB, so the default cache holds 32768 KB.
   */
  static final int defaultCacheSize = maxMemoryKb / 8;

  private BitmapCache(int cacheSize) {
    cache = new LruCache<String, Bitmap>(cacheSize) {
      @Override
      protected int sizeOf(String key, Bitmap bitmap) {
        // Integer division, so a 200x200 ARGB_8888 bitmap (160000 bytes) counts as 156 KB, and one
        // under 1024 bytes counts as 0.
        return bitmap.getByteCount() / 1024;
      }
    };
  }

  synchronized Bitmap get(String key) {
    return cache.get(key);
  }

  synchronized void put(String key, Bitmap bitmap) {
    // The first bitmap stored for a key is kept; later puts under the same key are ignored.
    if (cache.get(key) == null) {
      cache.put(key, bitmap);
    }
  }

  final static class BitmapCacheBuilder {
    private int maxSize = BitmapCache.defaultCacheSize;

    BitmapCacheBuilder setMaxSize(int maxSize) {
      this.maxSize = maxSize;
      return this;
    }

    BitmapCache build() {
      return new BitmapCache(maxSize);
    }

  }
}
