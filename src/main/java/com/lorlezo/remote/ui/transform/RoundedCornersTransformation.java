package com.lorlezo.remote.ui.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;
import com.lorlezo.remote.util.BitmapRounder;

/**
 * Rounds the corners of loaded images using BitmapRounder.
 */
public class RoundedCornersTransformation implements Transformation {

    private int radius;

    /**
     * Create new rounded corners transformation (uses {@link BitmapRounder#roundCorners(Bitmap, int)} as a
     * transformation method).
     *
     * @param radius Radius of rounded corners.
     */
    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }


    @Override
    public Bitmap transform(Bitmap source) {
        return BitmapRounder.roundCorners(source, radius);
    }


    @Override
    public String key() {
        // The key includes the radius, so results made with different radii have different cache
        // keys.
        return "rounded_corners(radius=" + radius + ")";
    }

}
