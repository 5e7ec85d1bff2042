/*
 * A deprecated settings row that inflates a fixed layout into itself and forwards taps on the
 * whole row to an optional RateAppClickListener while enabled. It reads no attributes and declares
 * no bound fields, so it takes no configuration beyond the layout.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lorlezo.remote.R;

@Deprecated
public class RateAppOptionView extends FrameLayout {

    public RateAppOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateAppOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_option_rate_app, this, true);
        // There are no annotated fields to fill, and the view tree is already attached by the
        // inflate call above.
        ButterKnife.bind(this);

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled row or a null listener makes the tap a no-op.
                if (isEnabled() && clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public interface RateAppClickListener {

        void onClick();
    }

    private RateAppClickListener clickListener;
}
