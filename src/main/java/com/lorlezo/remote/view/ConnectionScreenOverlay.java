/*
 * Manages a full-screen ConnectionScreenLayout laid over a container view while no connection is
 * established: it fades in on DISCONNECTED, CONNECTING or NOT_RESPONDING and fades out and is
 * removed on CONNECTED. Every state change also reaches the layout's ConnectionPanel while the
 * layout exists. NOT_RESPONDING also reveals a power button that, when IR hardware is present,
 * sends a power key to the session's device and logs it in the panel. The builder supplies the
 * container, or an activity's content view, and an optional back listener that the layout's back
 * button calls.
 */
package com.lorlezo.remote.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.connection.RemoteConnection.ConnectionState;
import com.lorlezo.remote.ir.IrTransmitter;
import com.lorlezo.remote.ir.IrTransmitterFactory;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.SessionManager.OnDeviceListener;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.LogEntry;
import com.lorlezo.remote.model.LogEntry.LogLevel;
import com.lorlezo.remote.view.toolbar.panel.ConnectionPanel;

/**
 * The ConnectionScreenOverlay hides the entire content until connected state.
 * <p>
 * It covers the content with the {@link ConnectionPanel}.
 */
public class ConnectionScreenOverlay {

    /**
     * The parent the layout is added to; the Activity builder resolves it from
     * android.R.id.content.
     */
    private final ViewGroup container;
    /**
     * Null whenever no overlay is shown; showLayout creates it only when null and the hide
     * callbacks reset it, so repeated show calls do not stack layouts.
     */
    private ConnectionScreenLayout screenLayout = null;
    private BackListener backListener;

    private ConnectionScreenOverlay(ViewGroup container) {
        this.container = container;
    }

    private void showPower() {
        if (screenLayout != null) {
            screenLayout.showPowerButton();
        }
    }

    /**
     * The new layout is added fully transparent and then fades to opaque over 500 ms.
     */
    private void showLayout() {
        if (screenLayout == null) {
            screenLayout = new ConnectionScreenLayout(container.getContext());
            screenLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(screenLayout);
            screenLayout.setAlpha(0f);
            screenLayout.animate().alpha(1f).setDuration(500);
        }
    }

    /**
     * The layout stays in the container until the fade-out ends or is cancelled; both callbacks
     * remove it and clear the field, so either outcome ends the overlay.
     */
    private void hideLayout() {
        if (screenLayout != null) {
            screenLayout.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    container.removeView(screenLayout);
                    screenLayout = null;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    container.removeView(screenLayout);
                    screenLayout = null;
                }
            });
        }
    }

    /**
     * Showing or hiding runs first, so a layout just created here gets the state below; on
     * CONNECTED the fading layout still exists and its panel also shows CONNECTED.
     */
    public void setConnectionState(ConnectionState state) {
        switch (state) {
            case DISCONNECTED:
            case CONNECTING:
                showLayout();
                break;

            case CONNECTED:
                hideLayout();
                break;

            // Example: a NOT_RESPONDING state shows the overlay if needed and then offers the IR
            // power button.
            case NOT_RESPONDING:
                showLayout();
                showPower();
                break;
        }
        if (screenLayout != null) {
            screenLayout.connectionPane.setState(state);
        }
    }

    /**
     * Titles sent while no layout exists are dropped, not kept for the next layout.
     */
    public void setMessage(CharSequence message) {
        if (screenLayout != null) {
            screenLayout.connectionPane.setTitle(message);
        }
    }

    /**
     * An inner class rather than a static one, so the back toggle can read the outer overlay's
     * backListener.
     */
    class ConnectionScreenLayout extends FrameLayout {

        @BindView(R.id.vg_container)
        ViewGroup vgContainer;
        @BindView(R.id.btn_back)
        FunButton btnBack;
        @BindView(R.id.vg_power)
        ViewGroup vgPower;
        @BindView(R.id.btn_power)
        ViewGroup btnPower;
        @BindView(R.id.vg_connection_pane)
        ConnectionPanel connectionPane;


        public ConnectionScreenLayout(Context context) {
            this(context, null);
        }

        public ConnectionScreenLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ConnectionScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.layout_overlay_screen_connection, this, true);
            ButterKnife.bind(this);

            btnBack.setOnToggleListener(new ToggleButton.ToggleListener() {
                @Override
                public void onToggle(boolean pressed) {
                    if (backListener != null) {
                        backListener.onBack();
                    }
                }
            });

            // The power group starts hidden; showPowerButton reveals it only while it is GONE, so
            // its listener and fade-in are set up once per layout.
            vgPower.setVisibility(GONE);
        }

        public void showPowerButton() {
            // A click asks the session for its device through a callback, builds a transmitter for
            // that device's protocol, sends FN_POWER when one exists, and logs an INFO entry in
            // the panel whether or not a key was sent.
            if (IrTransmitter.isIrAvailable(getContext()) && vgPower.getVisibility() == GONE) {
                btnPower.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionManager.getInstance().requestDevice(new OnDeviceListener() {
                            @Override
                            public void onDevice(final Device device) {
                                IrTransmitter transmitter = IrTransmitterFactory.createTransmitter(device.getProtocol());
                                if (transmitter != null) {
                                    transmitter.sendKey(RemoteKey.FN_POWER, getContext());
                                }
                                // log action
                                LogEntry entry = new LogEntry.LogEntryBuilder().setLevel(LogLevel.INFO)
                                    .setTag(getContext().getString(R.string.ir_fn_power))
                                    .setTimestamp(System.currentTimeMillis()).build();
                                connectionPane.showLogEntry(entry);
                            }
                        });
                    }
                });
                vgPower.setVisibility(VISIBLE);
                vgPower.setAlpha(0f);
                vgPower.animate().alpha(1f).setDuration(500);
            }
        }

    }


    public static class ConnectionScreenOverlayBuilder {

        private BackListener listener;
        private final ViewGroup container;

        public ConnectionScreenOverlayBuilder(Activity activity) {
            // The window's content frame makes the overlay cover the activity's whole content
            // area.
            this((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }

        public ConnectionScreenOverlayBuilder(ViewGroup container) {
            this.container = container;
        }

        public ConnectionScreenOverlayBuilder setBackListener(BackListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener is copied at build time, so later setBackListener calls do not affect
         * overlays already built.
         */
        public ConnectionScreenOverlay build() {
            ConnectionScreenOverlay overlay = new ConnectionScreenOverlay(container);
            overlay.backListener = listener;
            return overlay;
        }
    }

    /**
     * The callback to react on back events.
     */
    public interface BackListener {

        void onBack();

    }
}
