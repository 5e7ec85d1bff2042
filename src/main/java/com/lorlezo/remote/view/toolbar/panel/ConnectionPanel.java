/*
 * Toolbar panel whose action text shows the connection state, interrupted for five seconds at a
 * time by log entry tags. setState stores the state and redraws the status text at once.
 * showLogEntry overwrites the text with the tag, and scheduleUpdate starts a 5000 ms Timer whose
 * task posts back through a Handler to call updateStatusText. state and hideTimer are the shared
 * state; each new entry replaces hideTimer, so only the newest countdown restores the status.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.connection.RemoteConnection;
import com.lorlezo.remote.model.LogEntry;
import com.lorlezo.remote.util.Colors;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionPanel extends BasePanel {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_action) TextView tvAction;

    /**
     * Starts as UNKNOWN, which updateStatusText ignores, so the text keeps its layout value until
     * a known state is set.
     */
    private RemoteConnection.ConnectionState state = RemoteConnection.ConnectionState.UNKNOWN;

    private Timer hideTimer = null;

    public ConnectionPanel(Context context) {
        this(context, null);
    }

    public ConnectionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ConnectionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_functional_toolbar_panel_connection, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Redraws the action text and its colour from state only, leaving the title alone. UNKNOWN and
     * any unlisted state change nothing, so a log tag can stay visible after its countdown ends.
     */
    private void updateStatusText() {
        switch (state) {
            case DISCONNECTED:
                tvAction.setText(getContext().getString(R.string.disconnected));
                // The disconnected colour is resolved from the theme, unlike the fixed colour
                // resources of the other states.
                tvAction.setTextColor(Colors.resolveThemeColor(R.attr.colorContent50, getContext()));
                break;

            case CONNECTED:
                tvAction.setText(getContext().getString(R.string.connected));
                tvAction.setTextColor(getResources().getColor(R.color.color_shamrock_green));
                break;

            case CONNECTING:
                tvAction.setText(getContext().getString(R.string.connecting));
                tvAction.setTextColor(getResources().getColor(R.color.color_azure));
                break;

            case NOT_RESPONDING:
                tvAction.setText(getContext().getString(R.string.not_responding));
                tvAction.setTextColor(getResources().getColor(R.color.color_azure));
                break;

            case UNKNOWN:
            default:
                break;
        }
    }

    /**
     * Follows the same timer pattern as a hide countdown: the previous timer is cancelled, and a
     * late post from it is rejected by the identity check.
     */
    private void scheduleUpdate() {
        if(hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        // The Handler belongs to the calling thread's Looper, so updateStatusText runs there and
        // not on the Timer thread.
        final Handler handler = new Handler();
        final Timer timer = new Timer();
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(hideTimer != timer) {
                            return;
                        }
                        hideTimer = null;
                        updateStatusText();
                    }
                });

                // Ends the Timer's background thread after its single run.
                timer.cancel();
            }
        }, 5000);
    }

    public ConnectionPanel setState(RemoteConnection.ConnectionState state) {
        // Calling this while a log tag is showing replaces the tag at once; a pending countdown
        // still fires later and redraws the same status.
        this.state = state;

        updateStatusText();

        return this;
    }

    public ConnectionPanel setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * Shows the entry's tag coloured by level, then schedules the return to the status text.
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

        // Example: with state CONNECTED, an entry at 0 ms shows its tag, another at 3000 ms
        // restarts the wait, and the connected text returns at 8000 ms.
        scheduleUpdate();
    }
}
