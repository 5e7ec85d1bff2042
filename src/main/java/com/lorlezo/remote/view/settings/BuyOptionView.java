/*
 * A settings row that inflates a buy layout into itself and forwards taps on its tv_buy text, not
 * on the whole row, to an optional ClickListener. The constructors chain to the three-argument
 * one, which binds tvBuy right after inflation so the listener can attach to it.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class BuyOptionView extends FrameLayout {

    @BindView(R.id.tv_buy)
    TextView tvBuy;

    public BuyOptionView(Context context) {
        this(context, null);
    }

    public BuyOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_option_buy, this, true);
        ButterKnife.bind(this);

        tvBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setClickListener may be called before or
                // after construction. A null listener ignores the tap, and isEnabled is not
                // checked.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }

    public BuyOptionView setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private ClickListener clickListener;

    @SuppressWarnings("WeakerAccess")
    public interface ClickListener {

        void onClick();
    }
}
