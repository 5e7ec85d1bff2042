/*
 * Toolbar panel with a title, an icon and an action text that briefly replaces the icon to show a
 * log entry's tag. showLogEntry hides the icon and fades the text in. scheduleHide then starts a
 * 2000 ms Timer whose task posts back through a Handler to fade the text out and restore the icon.
 * hideTimer is the shared state: it is non-null while an entry is on screen, and each new entry
 * replaces it, which restarts the countdown.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.model.LogEntry;
import com.lorlezo.remote.util.AnimationHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ActionPanel extends BasePanel {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_icon) AppCompatImageView ivIcon;
    @BindView(R.id.tv_action) TextView tvAction;

    private Timer hideTimer = null;

    public ActionPanel(Context context) {
        this(context, null);
    }

    public ActionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ActionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_functional_toolbar_panel_action, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Cancelling the previous timer stops its pending task; if that task has already fired, the
     * Runnable it posts is discarded by the identity check below.
     */
    private void scheduleHide() {
        if(hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        // The Handler is bound to the calling thread's Looper, so the fade runs on that thread and
        // not on the Timer's background thread; calling from a thread without a Looper throws.
        final Handler handler = new Handler();
        final Timer timer = new Timer();
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a post from a timer that was replaced after its task fired, so
                        // only the newest entry's countdown hides the text.
                        if(hideTimer != timer) {
                            return;
                        }
                        // Clearing hideTimer here lets the next showLogEntry call fade in again
                        // rather than just restarting the countdown.
                        hideTimer = null;
                        AnimationHelper.fadeOut(tvAction, 200, new AnimationHelper.AnimationEndCallback() {
                            @Override
                            public void onFinished() {
                                ivIcon.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

                // Cancelling ends the Timer's background thread once its single task has run.
                timer.cancel();
            }
        }, 2000);
    }

    public ActionPanel setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * Shows the entry's tag coloured by level; levels other than VERBOSE, INFO and ERROR keep the
     * previous colour.
     */
    public void showLogEntry(LogEntry entry) {
        tvAction.setText(entry.getTag());

        // Set color
        switch (entry.getLevel()) {
            case VERBOSE:
                tvAction.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_shamrock_green)));
                break;

            case INFO:
                tvAction.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_azure)));
                break;

            case ERROR:
                tvAction.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_tractor_red)));
                break;

            default:
                break;
        }

        // Show
        if(hideTimer == null) {
            ivIcon.setVisibility(View.GONE);
            AnimationHelper.fadeIn(tvAction, 200, null);
        }

        scheduleHide();
    }
}
