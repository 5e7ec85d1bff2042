package com.lorlezo.remote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Takes the full available width and uses the smaller of width and height as its height. In a
 * 300×200 space it measures 300×200, and in 200×300 it measures 200×200.
 */
public class MaxSquareFrameLayout extends FrameLayout {

    public MaxSquareFrameLayout(Context context) {
        this(context, null);
    }

    public MaxSquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxSquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // When both sizes are 0, it measures normally and then squares to the smaller measured
        // side.
        if (width == 0 && height == 0) {
            // If our parent returned UNSPECIFIED for both we have two choices: match the height or match something arbitrary.
            // Most of these probably won't be used. However this will force a size...
            super.onMeasure(widthMeasureSpec, heightMeasureSpec); // Give it a value.
            int minimum = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
            setMeasuredDimension(minimum, minimum);
        } else {
            int size;
            if (height > width) {
                size = width;
            } else {
                size = height;
            }

            // Width stays the full parent width. Only the height is limited to the square size.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
    }
}
