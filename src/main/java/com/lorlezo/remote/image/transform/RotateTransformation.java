package com.lorlezo.remote.image.transform;

import android.graphics.Bitmap;

import com.lorlezo.remote.util.BitmapRounder;

public class RotateTransformation implements BitmapTransformation {

  private int degrees;

  public RotateTransformation(int degrees) {
    this.degrees = degrees;
  }

  @Override
  public Bitmap transform(Bitmap bitmap) {
    // Delegates the rotation to BitmapRounder.round with the stored degrees.
    return BitmapRounder.round(bitmap, degrees);
  }
}
