/*
 * Task that extracts a video thumbnail off the main thread, optionally transforms it, reports it
 * to a callback and posts it to an ImageView. Set the transformation and placeholder before
 * into(), since into() posts the placeholder only if one is already set. run() then reads the
 * frame, applies the transformation, calls the callback on the pool thread and finally posts the
 * bitmap to the main thread.
 */
package com.lorlezo.remote.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lorlezo.remote.image.transform.BitmapTransformation;

class VideoThumbnailLoader implements Runnable {

  private final String filePath;
  private final int kind;
  private ImageView imageView;
  private ThumbnailCallback callback;
  private BitmapTransformation transformation = null;
  private Drawable placeholder = null;

  /**
   * Called on the pool thread, before the bitmap is posted to the view; the bitmap may be null.
   */
  interface ThumbnailCallback {
    void onThumbnailLoaded(String filePath, int kind, Bitmap bitmap);
  }

  VideoThumbnailLoader(String filePath, int kind) {
    this.filePath = filePath;
    this.kind = kind;
  }

  private void postBitmap(final Bitmap bitmap) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // Checked on the main thread when the post runs, so a view detached meanwhile is left
        // unchanged.
        if(imageView != null && imageView.isAttachedToWindow()) {
          imageView.setImageBitmap(bitmap);
        }
      }
    });
  }

  VideoThumbnailLoader setPlaceholder(Drawable placeholder) {
    this.placeholder = placeholder;
    return this;
  }

  VideoThumbnailLoader into(final ImageView imageView) {
    this.imageView = imageView;

    // With no placeholder set, the view keeps whatever it showed until the thumbnail arrives.
    if(placeholder != null) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          if(imageView != null && imageView.isAttachedToWindow()) {
            imageView.setImageDrawable(placeholder);
          }
        }
      });
    }
    return this;
  }

  VideoThumbnailLoader setTransformation(BitmapTransformation transformation) {
    this.transformation = transformation;
    return this;
  }

  VideoThumbnailLoader setCallback(ThumbnailCallback callback) {
    this.callback = callback;
    return this;
  }

  @Override
  public void run() {
    // This runs on the calling pool thread. The bitmap may be null if no frame can be read; the
    // transformation is then skipped and the callback receives null.
    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
    if(transformation != null && bitmap != null) {
      bitmap = transformation.transform(bitmap);
    }

    if(callback != null) {
      callback.onThumbnailLoaded(filePath, kind, bitmap);
    }

    postBitmap(bitmap);
  }
}
