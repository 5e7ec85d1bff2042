package com.lorlezo.remote.image.transform;

import android.graphics.Bitmap;

import com.lorlezo.remote.util.BitmapRounder;

public class RotateTransformation implements BitmapTransformation {

  private int radius;

  public RotateTransformation(int radius) {
    this.radius = radius;
  }

  @Override
  public Bitmap transform(Bitmap bitmap) {
    // Rounds the corners with the stored value as the radius in px.
    return BitmapRounder.roundCorners(bitmap, radius);
  }
}
