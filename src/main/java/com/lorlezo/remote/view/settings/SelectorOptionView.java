/*
 * A settings row showing a title and a value label, in a horizontal or vertical layout, that
 * reports taps to one listener. The constructor reads styled attributes, inflates the chosen
 * layout into this frame, binds the two text views, then applies title, value and optional text
 * colours before recycling the attribute array. Callers update the value with setValue and
 * register for taps with setClickListener; both return the view so calls chain.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class SelectorOptionView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;

    /**
     * Null until setClickListener is called, so taps before that are ignored.
     */
    private ClickListener listener;

    public SelectorOptionView(Context context) {
        this(context, null);
    }

    public SelectorOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.SelectorOptionView, defStyleAttr, 0);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Attribute index 2 picks the layout and defaults to 0: 0 inflates the horizontal
            // variant and 1 the vertical one. Binding must follow inflation because it finds the
            // text views among the inflated children.
            switch (a.getInt(2, 0)) {
                case 0: {
                    inflater.inflate(R.layout.layout_option_selector_horizontal, this, true);
                    ButterKnife.bind(this);
                    break;
                }
                case 1: {
                    inflater.inflate(R.layout.layout_option_selector_vertical, this, true);
                    ButterKnife.bind(this);
                    break;
                }
            }
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled row, or one with no listener, swallows the tap.
                    if (isEnabled() && listener != null) {
                        listener.onClick();
                    }
                }
            });

            // Title and value are applied only after binding, since both setters write to the
            // bound views.
            setTitle(a.getString(3));
            // A colour of -1 counts as not given, which leaves the layout's own text colour.
            int titleColor = a.getColor(4, -1);
            if (titleColor != -1) {
                tvTitle.setTextColor(ColorStateList.valueOf(titleColor));
            }
            setValue(a.getString(0));
            int labelColor = a.getColor(1, -1);
            if (labelColor != -1) {
                tvLabel.setTextColor(ColorStateList.valueOf(labelColor));
            }
        } finally {
            // Recycling runs even if inflation or binding throws.
            if (a != null) {
                a.recycle();
            }
        }
    }

    private SelectorOptionView setTitle(CharSequence title) {
        // An empty or null title keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    public SelectorOptionView setValue(CharSequence label) {
        // Empty or null values show a dash instead of a blank label.
        if (TextUtils.isEmpty(label)) {
            tvLabel.setText("-");
        } else {
            tvLabel.setText(label);
        }
        return this;
    }

    public SelectorOptionView setClickListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ClickListener {
        void onClick();
    }
}
