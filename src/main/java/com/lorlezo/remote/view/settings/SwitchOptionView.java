/*
 * A settings row pairing a title with a switch, where a tap anywhere on the row toggles the switch
 * and reports the new state. The constructor inflates the layout, binds the title and switch,
 * applies the title, title colour and initial checked state from attributes, then wires two click
 * handlers: the row forwards its clicks to the switch, and the switch notifies the listener.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class SwitchOptionView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.s_switch)
    SwitchCompat sSwitch;

    private ValueChangeListener listener;

    public SwitchOptionView(Context context) {
        this(context, null);
    }

    public SwitchOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.SwitchOptionView, defStyleAttr, 0);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.layout_option_switch, this, true);
            ButterKnife.bind(this);
            setTitle(a.getString(1));
            // -1 means no colour was given, so the layout's colour stays.
            int titleColor = a.getColor(2, -1);
            if (titleColor != -1) {
                tvTitle.setTextColor(ColorStateList.valueOf(titleColor));
            }

            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the switch and then runs its own click listener, so a
                    // row tap and a direct switch tap each end in one listener call.
                    sSwitch.performClick();
                }
            });

            // The initial state is set before the switch listener exists, and setChecked runs no
            // click listener, so neither this nor later setChecked calls notify the listener.
            setChecked(a.getBoolean(0, false));
            sSwitch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // isChecked already holds the toggled value, so a switch that was off
                        // reports true.
                        listener.onValueChanged(sSwitch.isChecked());
                    }
                }
            });
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    public SwitchOptionView setValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public SwitchOptionView setTitle(CharSequence title) {
        // Only null is skipped; an empty string clears the title.
        if (title != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    public SwitchOptionView setChecked(boolean checked) {
        sSwitch.setChecked(checked);
        return this;
    }

    public interface ValueChangeListener {
        void onValueChanged(boolean value);
    }
}
