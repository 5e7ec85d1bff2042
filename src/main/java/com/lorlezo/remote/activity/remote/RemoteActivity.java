/*
 * Shows the remote control for the current session's device, using a simple or a full fragment
 * depending on RemoteMode, and covers it with overlays for connection state, missing Wi-Fi and an
 * active VPN. onCreate builds the three overlays and records the starting Wi-Fi state before the
 * superclass runs. onResume gets the device from SessionManager, connects it through
 * RemoteService, hides its notification and refreshes the overlays, while onPause makes the
 * notification visible again. onEvent updates the connection overlay, rechecks Wi-Fi or swaps the
 * fragment when the mode is toggled. The mode survives recreation through onSaveInstanceState and
 * restoreMode.
 */
package com.lorlezo.remote.activity.remote;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ConnectionStates;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.remote.BaseRemoteFragment;
import com.lorlezo.remote.fragment.remote.EasyRemoteFragment;
import com.lorlezo.remote.fragment.remote.RemoteFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.NetworkUtils;
import com.lorlezo.remote.view.ConnectionScreenOverlay;
import com.lorlezo.remote.view.VpnScreenOverlay;
import com.lorlezo.remote.view.WifiOverlay;

/**
 * Activity hosting the easy or the advanced remote
 */
public class RemoteActivity extends ThemeActivity {

    /**
     * Bundle key for the saved mode ordinal, prefixed with the class name; onSaveInstanceState
     * writes it and restoreMode reads it.
     */
    public static final String TYPE_EXTRA = RemoteActivity.class.getName() + "_type";

    private ConnectionScreenOverlay connectionOverlay;

    /**
     * Starts as EASY, so EasyRemoteFragment is shown until restoreMode or a ToggleEvent changes
     * the mode.
     */
    private RemoteMode mode = RemoteMode.EASY;
    private WifiOverlay wifiOverlay;

    /**
     * Last Wi-Fi state seen, first set in onCreate; updateWifiState compares against it so that
     * only changes are logged.
     */
    private boolean wifiOn;
    private VpnScreenOverlay vpnOverlay;

    public static enum RemoteMode {
        EASY, ADVANCED;

        /**
         * Maps a stored ordinal back to a constant, e.g. 1 gives ADVANCED; any value outside 0 to
         * values().length - 1, such as -1 or 2, gives null.
         */
        public static RemoteMode fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }

        /**
         * The ordinal is what gets saved, so reordering the constants changes what earlier saved
         * states restore to.
         */
        public int toInt() {
            return ordinal();
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected BaseFragment createFragment() {
        return exitWithReveal();
    }

    @Override
    protected boolean shouldShowOverlays() {
        return true;
    }

    @Override
    protected ViewMode getThemeType() {
        return ViewMode.DEFAULT;
    }

    /**
     * Chooses the fragment class from mode and tags it with the session's getDateAdded value as
     * text, e.g. 42 becomes the tag "42", so either fragment gets the same tag within one session.
     */
    protected BaseRemoteFragment exitWithReveal() {

        long sessionId = SessionManager.getInstance().getSession().getDateAdded();

        BaseRemoteFragment result = null;

        switch (mode) {
            case EASY:
                result = addFragment(getSupportFragmentManager(), EasyRemoteFragment.class, String.valueOf(sessionId), getIntent().getExtras(), R.id.container, false);
                break;
            case ADVANCED:
                result = addFragment(getSupportFragmentManager(), RemoteFragment.class, String.valueOf(sessionId), getIntent().getExtras(), R.id.container, false);
                break;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Logged with the name of mode as it stands before super.onCreate runs.
        AnalyticsTracker.getInstance().trackScreen(this, mode.name());

        // Going back from the connection overlay leaves the remote: it opens the device list and
        // finishes this activity.
        connectionOverlay = new ConnectionScreenOverlay.ConnectionScreenOverlayBuilder(this)
                .setBackListener(new ConnectionScreenOverlay.BackListener() {
                    @Override
                    public void onBack() {
                        Navigator.openDevices(RemoteActivity.this, false);
                        finish();
                    }
                })
                .build();

        wifiOverlay = new WifiOverlay.Builder(this).build();

        // Skipping only hides the VPN overlay; the next onResume shows it again if a VPN is still
        // active.
        vpnOverlay = new VpnScreenOverlay.Builder(this).setListener3(new VpnScreenOverlay.OnSkipListener() {
            @Override
            public void onSkip() {
                vpnOverlay.hide();
            }
        }).build();


        // Baseline for later change detection, and the state at start is itself logged as on or
        // off.
        wifiOn = NetworkUtils.isWifiConnected();

        if (wifiOn) {
            AnalyticsTracker.getInstance().trackEvent("wifi", "wifi_state_on_start_is_on", getClass().getSimpleName(), null);
        } else {
            AnalyticsTracker.getInstance().trackEvent("wifi", "wifi_state_on_start_is_off", getClass().getSimpleName(), null);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void restoreMode(Bundle savedInstanceState) {
        // If the key is missing, EASY's ordinal is used, so the mode falls back to EASY.
        mode = RemoteMode.fromInt(savedInstanceState.getInt(TYPE_EXTRA, RemoteMode.EASY.toInt()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored after super has written its own state, in the same Bundle that restoreMode later
        // reads.
        outState.putInt(TYPE_EXTRA, mode.toInt());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The device arrives through a callback, and while the remote is in the background its
        // notification is shown.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                RemoteService.setNotificationVisible(device.getUdn(), true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume refreshes the connection overlay from ConnectionStates for the device's UDN,
        // connects the device and hides its notification, undoing what onPause did.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                connectionOverlay.setMessage(device.getName());
                connectionOverlay.setConnectionState(ConnectionStates.getInstance().getState(device.getUdn()));

                RemoteService.connect(device);
                RemoteService.setNotificationVisible(device.getUdn(), false);
            }
        });


        // The Wi-Fi and VPN overlays are checked again on every resume, because the network may
        // have changed while the activity was paused.
        if (NetworkUtils.isWifiConnected()) {
            wifiOverlay.dismiss();
        } else {
            wifiOverlay.show();
        }

        if(NetworkUtils.isVpnActive()){
            vpnOverlay.show();
        }else{
            vpnOverlay.hide();
        }

        // Logs a change if Wi-Fi differs from the last state seen.
        updateWifiState();
    }

    @Override
    protected void onEvent(Object event) {

        // The device arrives later through a callback, so the overlay is updated only when the
        // event's UDN matches the current device and the activity has not been destroyed in the
        // meantime.
        if (event instanceof RemoteEvents.UdnProtocolEvent) {
            final RemoteEvents.UdnProtocolEvent udnEvent = (RemoteEvents.UdnProtocolEvent) event;
            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                @Override
                public void onDevice(Device device) {
                    if (device.getUdn().equals(udnEvent.getUdn())) {
                        if (!isDestroyed()) {
                            connectionOverlay.setMessage(device.getName());
                            connectionOverlay.setConnectionState(ConnectionStates.getInstance().getState(udnEvent.getUdn()));
                        }
                    }
                }
            });
        } else if (event instanceof RemoteEvents.IdleEvent) {
            // Idle events recheck Wi-Fi the same way onResume does.
            if (NetworkUtils.isWifiConnected()) {
                wifiOverlay.dismiss();
            } else {
                wifiOverlay.show();
            }

            updateWifiState();
        } else if (event instanceof RemoteEvents.ToggleEvent) {
            // An enabled toggle selects ADVANCED and a disabled one EASY; the fragment is then
            // added with the same session tag and extras that exitWithReveal uses.
            mode = (((RemoteEvents.ToggleEvent) event).isEnabled() ? RemoteMode.ADVANCED : RemoteMode.EASY);

            long sessionId = SessionManager.getInstance().getSession().getDateAdded();
            switch (mode) {
                case EASY:
                    addFragment(getSupportFragmentManager(), EasyRemoteFragment.class, String.valueOf(sessionId), getIntent().getExtras(), R.id.container, false);
                    break;
                case ADVANCED:
                    addFragment(getSupportFragmentManager(), RemoteFragment.class, String.valueOf(sessionId), getIntent().getExtras(), R.id.container, false);
                    break;
            }
        }
    }

    /**
     * Compares the current Wi-Fi state with wifiOn, e.g. going from false to true logs
     * wifi_state_changed_to_on and stores true; when the two states are equal, nothing is logged.
     */
    private void updateWifiState() {
        boolean newWifiState = NetworkUtils.isWifiConnected();

        if (wifiOn != newWifiState) {
            wifiOn = newWifiState;

            if (wifiOn) {
                AnalyticsTracker.getInstance().trackEvent("wifi", "wifi_state_changed_to_on", getClass().getSimpleName(), null);
            } else {
                AnalyticsTracker.getInstance().trackEvent("wifi", "wifi_state_changed_to_off", getClass().getSimpleName(), null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When consumeBack returns false the activity finishes; with Wi-Fi connected it opens the
        // device list first, and without Wi-Fi it simply closes.
        if (!consumeBack()) {
            if (NetworkUtils.isWifiConnected()) {
                Navigator.openDevices(RemoteActivity.this, false);
            }
            finish();
        }
    }
}
