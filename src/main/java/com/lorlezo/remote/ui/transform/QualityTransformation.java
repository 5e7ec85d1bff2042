package com.lorlezo.remote.ui.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;
import com.lorlezo.remote.util.BitmapRounder;

/**
 * Shrinks images so that their longer edge is at most maxSize.
 */
public class QualityTransformation implements Transformation {

    private final int maxSize;

    /**
     * Create new quality transformation with default quality (image will be reduced to the size of {@link QualityLevel#MEDIUM}).
     */
    public QualityTransformation() {
        this(QualityLevel.MEDIUM);
    }

    /**
     * Create new quality transformation with exact maximal size of edge for resulting image. Setting this parameter
     * to 0 will prevent picture resizing.
     *
     * @param maximalSize The maximum size of edge for resulting image. Setting this parameter to 0 will prevent picture resizing
     */
    public QualityTransformation(int maximalSize) {
        this.maxSize = maximalSize;
    }

    /**
     * Create new quality transformation and apply given quality level.
     *
     * @param level The requested final quality
     */
    public QualityTransformation(QualityLevel level) {
        this(level.getMaxSize());
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return maxSize > 0 ? BitmapRounder.resizeToMaxEdge(source, maxSize) : source;
    }

    @Override
    public String key() {
        // The size is part of the cache key, for example "quality_960", so that results at
        // different sizes are cached separately.
        return "quality_" + String.valueOf(maxSize);
    }

    public enum QualityLevel {

        LOW(480),
        MEDIUM(960),
        HIGH(1920),
        /**
         * A value of 0 turns off resizing, as handled in transform.
         */
        ORIGINAL(0);

        private final int maxSize;

        QualityLevel(int maxSize) {
            this.maxSize = maxSize;
        }

        public int getMaxSize() {
            return maxSize;
        }
    }

}
