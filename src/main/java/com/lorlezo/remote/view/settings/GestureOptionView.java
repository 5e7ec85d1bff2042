/*
 * A settings row showing a title and a label for the key assigned to a gesture, with a menu icon
 * handed to its own click callback. The constructor inflates and binds, wires the row click, then
 * applies title, title colour, label and label colour from XML attributes. setKey turns a
 * RemoteKey into label text through its title string resource. setLabel and setLabelColor can also
 * be called directly.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.RemoteKey;

public class GestureOptionView extends FrameLayout {

    /**
     * Shadows View.OnClickListener inside this class, which is why the constructor names
     * View.OnClickListener explicitly.
     */
    public interface OnClickListener {

        void onClick(View view);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.iv_menu)
    AppCompatImageView ivMenu;

    public GestureOptionView(Context context) {
        this(context, null);
    }

    public GestureOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // Indices follow R.styleable.GestureOptionView: 2 is the title, 3 the title colour, 0
            // the label and 1 the label colour. The array is recycled in finally even if inflation
            // fails.
            a = context.obtainStyledAttributes(attrs, R.styleable.GestureOptionView, defStyleAttr, 0);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_option_gesture, this, true);
            ButterKnife.bind(this);

            setClickable(true);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled rows ignore taps. The callback receives ivMenu rather than the row
                    // itself.
                    if (isEnabled() && clickListener != null) {
                        clickListener.onClick(ivMenu);
                    }
                }
            });

            final String title = a.getString(2);
            setTitle(title);

            final int titleColor = a.getColor(3, -1);
            if (titleColor != -1) {
                tvTitle.setTextColor(ColorStateList.valueOf(titleColor));
            }

            final String text = a.getString(0);
            setLabel(text);
            // Passes -1 straight through when unset, and setLabelColor treats -1 as no change.
            setLabelColor(a.getColor(1, -1));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    private GestureOptionView setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    public GestureOptionView setLabelColor(@ColorInt int labelColor) {
        if (labelColor != -1) {
            tvLabel.setTextColor(ColorStateList.valueOf(labelColor));
        }
        return this;
    }

    /**
     * An overload, not an override: it takes the nested listener type and stores it, leaving the
     * View listener installed in the constructor in place.
     */
    public GestureOptionView setOnClickListener(GestureOptionView.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private GestureOptionView.OnClickListener clickListener;

    public GestureOptionView setLabel(CharSequence title) {
        // Null or empty label text shows a dash, so the label is never blank.
        if (TextUtils.isEmpty(title)) {
            tvLabel.setText("-");
        } else {
            tvLabel.setText(title);
        }
        return this;
    }

    public void setKey(RemoteKey key) {
        // A null key shows R.string.not_set. Otherwise the key's title resource is resolved
        // through the context and passed to setLabel.
        setLabel(getContext().getString(key != null ? key.getTitleId() : R.string.not_set));
    }
}
