/*
 * Shows a short string of digits entered one at a time, fading in and out, with an optional
 * auto-hide timeout read from attributes. appendDigit adds digits up to a maximum count.
 * scheduleAutoHide shows the view and restarts a countdown, after which hide() fades it out and
 * the text is cleared. hideTimer is shared by these methods, and its presence marks a countdown in
 * progress. Each text change, including the clear after hiding, is reported trimmed to the
 * OnValueEnteredListener.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.AnimationHelper;
import com.lorlezo.remote.util.SimpleTextWatcher;

import java.util.Timer;
import java.util.TimerTask;

public class LineViewLayout extends FrameLayout {
    @BindView(R.id.vg_container) ViewGroup vgContainer;
    @BindView(R.id.tv_text) TextView tvText;
    @BindView(R.id.iv_clear) AppCompatImageView ivClear;

    private Timer hideTimer;
    private OnValueEnteredListener listener;

    private boolean shown = false;
    private int maxDigits;
    private int autoHideMillis;

    public LineViewLayout(Context context) {
        this(context, null);
    }

    public LineViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.LineViewLayout, defStyleAttr, 0);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.layout_line_view, this, true);
            ButterKnife.bind(this);

            // Attribute index 1 is the auto-hide delay (0 turns the timer off); index 0 is the
            // digit limit, default 4.
            autoHideMillis = a.getInt(1, 0);
            maxDigits = a.getInt(0, 4);

            tvText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (listener != null) {
                        listener.onValueEntered(s.toString().trim());
                    }
                }
            });

            ivClear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    private void showAnimated() {
        // The clear icon only responds while the view is showing.
        ivClear.setClickable(true);
        AnimationHelper.fadeIn(this, 200, new AnimationHelper.AnimationEndCallback() {
            @Override
            public void onFinished() {
                shown = true;
            }
        });
    }

    private void hideAnimated() {
        ivClear.setClickable(false);
        // The text is cleared only after the fade-out finishes, so the digits stay visible while
        // fading.
        AnimationHelper.fadeOut(this, 200, new AnimationHelper.AnimationEndCallback() {
            @Override
            public void onFinished() {
                clearText();
            }
        });
        shown = false;
    }

    public void clearText() {
        tvText.setText("");
    }

    public boolean appendDigit(int digit) {
        // With maxDigits 4 and "123" shown, appendDigit(7) gives "1237" and returns true; the next
        // call returns false and changes nothing.
        if (tvText.length() < maxDigits) {
            tvText.setText(tvText.getText() + String.valueOf(digit));
            return true;
        } else {
            return false;
        }
    }

    public void scheduleAutoHide() {
        // An existing timer means the view is already showing, so the timer is only cancelled and
        // restarted; otherwise the view fades in first. Each call pushes the hide back by
        // autoHideMillis.
        if (autoHideMillis > 0) {
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            } else {
                showAnimated();
            }

            // The Handler belongs to the calling thread's looper, while Timer runs its task on its
            // own thread, so hide() is posted back to the thread that scheduled it.
            final Handler handler = new Handler();
            hideTimer = new Timer();
            hideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hide();
                        }
                    });
                }
            }, autoHideMillis);
        } else {
            // With no delay the view is shown and stays until hide() is called.
            if (!isShown()) {
                showAnimated();
            }
        }
    }

    public void hide() {
        // A running timer is cancelled and the view always fades out; otherwise it fades out only
        // when visible.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
            hideAnimated();
        } else {
            if (isShown()) {
                hideAnimated();
            }
        }
    }

    public int getNumber() {
        try {
            // Empty or non-numeric text gives -1.
            return Integer.valueOf(tvText.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public boolean isShown() {
        // Checks only this view's own visibility, unlike View.isShown, which also requires visible
        // ancestors.
        return getVisibility() == VISIBLE;
    }

    public void setOnEventListener(OnValueEnteredListener listener) {
        this.listener = listener;
    }

    public interface OnValueEnteredListener {
        void onValueEntered(String value);
    }
}
