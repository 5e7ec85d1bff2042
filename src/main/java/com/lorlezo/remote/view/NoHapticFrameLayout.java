/*
 * Base frame layout whose constructor turns off the view's standard haptic feedback, so subclasses
 * such as KeyButton trigger any vibration themselves.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class NoHapticFrameLayout extends FrameLayout {
    public NoHapticFrameLayout(Context context) {
        this(context, null);
    }

    public NoHapticFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoHapticFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the flag is set however the view is created.
        setHapticFeedbackEnabled(false);
    }
}
