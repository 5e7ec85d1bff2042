/*
 * Picasso transformation that crops each bitmap to a circle with BitmapRounder; its fixed key
 * "circle" names the result in Picasso's cache.
 */
package com.lorlezo.remote.ui.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;
import com.lorlezo.remote.util.BitmapRounder;

public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        return BitmapRounder.cropToCircle(source);
    }

    @Override
    public String key() {
        return "circle";
    }

}
