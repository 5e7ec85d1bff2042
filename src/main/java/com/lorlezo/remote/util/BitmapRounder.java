package com.lorlezo.remote.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap shaping for the image transformations. Each method returns a new bitmap and recycles the
 * source, as the image library requires of a transformation that changes its input.
 */
public class BitmapRounder {

    public static Bitmap cropToCircle(Bitmap source) {
        // The output is a square on the shorter edge. For example, 400x300 gives a 300x300 circle.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The centred square of the source is cut out by offsetting the shader.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // For example, 400x300 shifts by (-50, 0), so the middle 300 columns fill the circle.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // Recycled only after drawing, because the shader reads the source while drawing. Callers
        // must not use the source afterwards.
        source.recycle();
        return result;
    }

    public static Bitmap roundCorners(Bitmap source, int radiusPx) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Pixels outside the rounded rectangle stay transparent in the ARGB_8888 result.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radiusPx, radiusPx, paint);
        source.recycle();
        return result;
    }

    /**
     * A bitmap whose longer edge is already within maxPx is returned as it is.
     */
    public static Bitmap resizeToMaxEdge(Bitmap source, int maxPx) {
        int edge = Math.max(source.getWidth(), source.getHeight());
        if (edge <= maxPx) {
            // The source is returned unchanged and is not recycled.
            return source;
        }
        float scale = (float) maxPx / edge;
        // For example, 4000x3000 with maxPx 1000 gives scale 0.25 and a 1000x750 result. Neither
        // side drops below 1 px.
        Bitmap result = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        // createScaledBitmap may return the source itself, and recycling it then would destroy the
        // result.
        if (result != source) {
            source.recycle();
        }
        return result;
    }
}
