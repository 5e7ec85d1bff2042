package com.lorlezo.remote.ui.transform;

import android.graphics.Bitmap;

import com.a.b.ac;
import com.lorlezo.remote.util.BitmapRounder;

/**
 * Crops images into a circle during loading.
 */
public class CircleTransformation implements ac {

    @Override
    public Bitmap a(Bitmap source) {
        return BitmapRounder.cropToCircle(source);
    }

    @Override
    public String a() {
        // The key must stay unique, since the image cache uses it to tell transformed results
        // apart.
        return "circle";
    }

}
