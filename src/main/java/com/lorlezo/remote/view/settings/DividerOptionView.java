/*
 * A section divider row whose title comes from XML attribute index 0 and is hidden entirely when
 * missing or empty. As a TintTarget, setTint recolours the title text. All setup happens in the
 * three-argument constructor, which the others call with null attributes and style 0.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.TintTarget;

public class DividerOptionView extends FrameLayout implements TintTarget {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public DividerOptionView(Context context) {
        this(context, null);
    }

    public DividerOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // Index 0 is the only attribute read from R.styleable.DividerOptionView. The array
            // is recycled even if inflation throws.
            a = context.obtainStyledAttributes(attrs, R.styleable.DividerOptionView, defStyleAttr, 0);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_option_divider, this, true);
            ButterKnife.bind(this);

            final String title = a.getString(0);
            // A null or empty title collapses the TextView with GONE, so it takes no space.
            // Otherwise the title is made visible explicitly, overriding whatever visibility the
            // layout declares.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(title);
            }
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @Override
    public void setTint(@ColorInt int color) {
        // Applied whether the title is shown or hidden, with no flag gating it.
        tvTitle.setTextColor(color);
    }
}
