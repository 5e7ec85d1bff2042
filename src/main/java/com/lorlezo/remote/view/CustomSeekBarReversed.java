/*
 * Inflates the same seek-bar layout as the plain variant and exposes the same progress and
 * listener calls. As a TintTarget it applies the tint to the background of the vProgress view
 * instead of the thumb. ButterKnife fills both child fields in the constructor.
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

public class CustomSeekBarReversed extends FrameLayout implements TintTarget {
    /**
     * Package-private so the generated binding class can assign both fields.
     */
    @BindView(R.id.sb_seekbar)
    SeekBar sbSeekBar;
    @BindView(R.id.v_progress)
    View vProgress;

    public CustomSeekBarReversed(final Context context) {
        this(context, null);
    }

    public CustomSeekBarReversed(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBarReversed(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar, this, true);
        // Must run after the inflate so the lookups find the inflated children.
        ButterKnife.bind(this);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setTint(final int tint) {
        // The tint replaces the vProgress background tint, leaving the SeekBar thumb untouched.
        vProgress.setBackgroundTintList(ColorStateList.valueOf(tint));
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        sbSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setProgress(int value) {
        // Passed through unchanged; the SeekBar clamps out-of-range values.
        sbSeekBar.setProgress(value);
    }
}
