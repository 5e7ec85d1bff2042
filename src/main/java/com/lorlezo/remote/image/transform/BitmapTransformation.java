/*
 * Replaces a bitmap with a derived one; the video thumbnail loader calls it only with non-null
 * bitmaps.
 */
package com.lorlezo.remote.image.transform;

import android.graphics.Bitmap;

public interface BitmapTransformation {

  Bitmap transform(Bitmap bitmap);

}
