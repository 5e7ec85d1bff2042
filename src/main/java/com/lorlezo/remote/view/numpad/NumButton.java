/*
 * A numeric key view that inflates its own layout, binds the single label view, and then shows an
 * optional integer from XML as that label. Both setTint and setNum write to the same label, so
 * they work only after the constructor has run ButterKnife.bind.
 */
package com.lorlezo.remote.view.numpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.TintTarget;

public class NumButton extends FrameLayout implements TintTarget {

    @BindView(R.id.tv_num) TextView tvNum;

    public NumButton(Context context) {
        this(context, null);
    }

    public NumButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come first, because the binding looks up R.id.tv_num among this view's
        // new children and would fail without it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_button_num, this, true);
        ButterKnife.bind(this);
        TypedArray a = null;

        try {
            a = context.obtainStyledAttributes(
                    attrs, R.styleable.NumButton, defStyleAttr, 0);
            // Index 0 is the first entry of R.styleable.NumButton; -1 means "not set", so a
            // button declared with num -1 shows no number.
            int num = a.getInt(0, -1);
            if (num != -1) setNum(num);
            setClickable(true);
        } finally {
            // This runs in finally so the TypedArray is recycled even if reading throws; the null
            // check covers a failure inside obtainStyledAttributes itself.
            if (a != null) a.recycle();
        }
    }

    @Override public void setTint(int color) {
        tvNum.setTextColor(color);
    }

    public void setNum(int num) {
        tvNum.setText(String.valueOf(num));
    }
}
