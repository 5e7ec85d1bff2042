/*
 * Wraps a SeekBar, inflated from a shared layout into this FrameLayout, exposing its progress and
 * change listener. As a TintTarget it tints only the thumb. The child views are looked up by
 * ButterKnife.bind in the constructor, so they are available once construction finishes.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class CustomSeekBar extends FrameLayout implements TintTarget {
    /**
     * Package-private so the generated binding class can assign it.
     */
    @BindView(R.id.sb_seekbar)
    SeekBar sbSeekBar;
    @BindView(R.id.v_progress)
    View vProgress;

    public CustomSeekBar(final Context context) {
        this(context, null);
    }

    public CustomSeekBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar, this, true);
        // Binding must follow the inflate, because it searches the children that the inflate just
        // added.
        ButterKnife.bind(this);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setTint(final int tint) {
        // Only the thumb is tinted; vProgress keeps its own appearance.
        sbSeekBar.setThumbTintList(ColorStateList.valueOf(tint));
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        sbSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setProgress(int value) {
        // The value goes straight to the SeekBar, which clamps it to its range and notifies any
        // registered listener.
        sbSeekBar.setProgress(value);
    }
}
