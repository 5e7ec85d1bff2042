/*
 * Builds a video thumbnail load for one file and thumbnail kind. setPlaceholder and
 * setTransformation must be called before into(), because into() starts the load at once. A cached
 * bitmap is set on the view synchronously. Otherwise a VideoThumbnailLoader runs on the loader's
 * thread pool and stores any non-null result in the cache.
 */
package com.lorlezo.remote.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorlezo.remote.image.transform.BitmapTransformation;

@SuppressWarnings("unused")
public class ThumbnailRequest {

  private final String filePath;
  private final int kind;
  private final ImageLoader loader;
  private ImageView imageView;
  private BitmapTransformation transformation = null;
  private Drawable placeholder = null;

  ThumbnailRequest(ImageLoader loader, String filePath, int kind) {
    this.loader = loader;
    this.filePath = filePath;
    this.kind = kind;
  }

  private void loadThumbnail() {
    // The key joins path and kind with no separator, so "clip.mp4" with kind 1 becomes
    // "clip.mp41".
    String key = filePath + String.valueOf(kind);

    Bitmap bitmap = loader.getCache().get(key);
    if(bitmap != null) {
      imageView.setImageBitmap(bitmap);
    }
    else {
      VideoThumbnailLoader thumbnailLoader = new VideoThumbnailLoader(filePath, kind);
      thumbnailLoader.setCallback(new VideoThumbnailLoader.ThumbnailCallback() {
        @Override
        public void onThumbnailLoaded(String filePath, int kind, Bitmap bitmap) {
          String key = filePath + String.valueOf(kind);
          if(bitmap != null) {
            // The cached bitmap is the already transformed one, so a later cache hit skips the
            // transformation.
            loader.getCache().put(key, bitmap);
          }
        }
      });

      // The placeholder is posted to the view by into(), before the task runs on the pool.
      loader.getThreadPool().execute(thumbnailLoader.setTransformation(transformation).setPlaceholder(placeholder).into(imageView));
    }
  }

  public ThumbnailRequest setPlaceholder(Drawable placeholder) {
    this.placeholder = placeholder;
    return this;
  }

  public ThumbnailRequest setTransformation(BitmapTransformation transformation) {
    this.transformation = transformation;
    return this;
  }

  public void into(ImageView imageView) {
    this.imageView = imageView;
    loadThumbnail();
  }
}
