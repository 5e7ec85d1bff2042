package com.lorlezo.remote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Measures as a square that fits within the parent, for example 300×200 becomes 200×200.
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSize == 0 && heightSize == 0) {
            // If our parent returned UNSPECIFIED for both we have two choices: match the height or match something arbitrary.
            // Most of these probably won't be used. However this will force a size...
            super.onMeasure(widthMeasureSpec, heightMeasureSpec); // Give it a value.
            int minimum = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
            setMeasuredDimension(minimum, minimum);
        } else {
            int size;
            // If only one side is 0, the nonzero one is used, for example 0×150 becomes 150×150.
            if (widthSize == 0 || heightSize == 0) {
                //If one is 0 the other is taken
                size = Math.max(widthSize, heightSize);
            } else {
                //Choose the smaller of the two so that it fits inside the parent view
                size = Math.min(widthSize, heightSize);
            }

            //Finally, have the FrameLayout {super} measure itself
            int newMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            super.onMeasure(newMeasureSpec, newMeasureSpec);
        }
    }
}
