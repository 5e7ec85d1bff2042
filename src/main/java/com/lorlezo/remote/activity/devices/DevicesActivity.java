/*
 * Shows the device list fragment and keeps two overlays current, one for Wi-Fi connectivity and
 * one for an active VPN, while reporting Wi-Fi state to analytics. onCreate builds both overlays
 * and records the starting Wi-Fi state before the base class runs. onResume and idle events
 * re-check Wi-Fi, then show or dismiss its overlay and call reportWifiStateChange, which logs only
 * when the state differs from the last one seen. The VPN overlay is refreshed only on resume.
 */
package com.lorlezo.remote.activity.devices;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.BaseActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.devices.DevicesFragment;
import com.lorlezo.remote.util.NetworkUtils;
import com.lorlezo.remote.view.VpnScreenOverlay;
import com.lorlezo.remote.view.WifiOverlay;

public class DevicesActivity extends BaseActivity {

    private WifiOverlay systemBarController;
    private VpnScreenOverlay vpnOverlay;
    /**
     * Last Wi-Fi state that was reported; it is seeded in onCreate so that later checks log only
     * transitions.
     */
    private boolean wifiOn;

    /**
     * Logs only on a change. For example, Wi-Fi off at start and then on at resume logs
     * wifi_state_changed_to_on once, and a later idle event that still sees Wi-Fi on logs nothing.
     */
    private void reportWifiStateChange() {
        boolean avail = NetworkUtils.isWifiConnected();
        if (wifiOn != avail) {
            wifiOn = avail;
            if (wifiOn) {
                AnalyticsTracker.getInstance().trackEvent(
                        "wifi",
                        "wifi_state_changed_to_on",
                        getClass().getSimpleName(),
                        null);
            } else {
                AnalyticsTracker.getInstance().trackEvent(
                        "wifi",
                        "wifi_state_changed_to_off",
                        getClass().getSimpleName(),
                        null);
            }
        }
    }

    /**
     * Dismisses the system overlay if there is a wifi connection, and shows it otherwise.
     */
    @Override
    protected void onEvent(Object event) {
        // Idle events re-check only Wi-Fi; the VPN overlay keeps whatever state the last onResume
        // gave it.
        if (event instanceof RemoteEvents.IdleEvent) {
            if (NetworkUtils.isWifiConnected()) {
                systemBarController.dismiss();
            } else {
                systemBarController.show();
            }
            reportWifiStateChange();
        } else if (event instanceof RemoteEvents.IndexEvent) {
        }
    }

    @Override
    protected void setupContent(Bundle savedInstance) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected BaseFragment createFragment() {
        return createDevicesFragment();
    }

    @Override
    protected boolean shouldShowOverlays() {
        return true;
    }

    protected DevicesFragment createDevicesFragment() {
        return addFragment(getSupportFragmentManager(), DevicesFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackScreen(this);

        systemBarController = new WifiOverlay.Builder(this).build();
        vpnOverlay = new VpnScreenOverlay.Builder(this).setListener3(new VpnScreenOverlay.OnSkipListener() {
            @Override
            public void onSkip() {
                // Hiding lasts only until the next onResume, which shows the overlay again if a
                // VPN is still active.
                vpnOverlay.hide();
            }
        }).build();

        // Seeding the state here means the first reportWifiStateChange in onResume logs nothing
        // unless Wi-Fi changed after this point.
        wifiOn = NetworkUtils.isWifiConnected();
        if (wifiOn) {
            AnalyticsTracker.getInstance().trackEvent(
                    "wifi",
                    "wifi_state_on_start_is_on",
                    getClass().getSimpleName(),
                    null);
        } else {
            AnalyticsTracker.getInstance().trackEvent(
                    "wifi",
                    "wifi_state_on_start_is_off",
                    getClass().getSimpleName(),
                    null);
        }

        // Both overlays exist before the base class's creation and before onResume, which relies
        // on them being non-null.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtils.isWifiConnected()) {
            systemBarController.dismiss();
        } else {
            systemBarController.show();
        }
        if (NetworkUtils.isVpnActive()) {
            vpnOverlay.show();
        } else {
            vpnOverlay.hide();
        }
        reportWifiStateChange();
    }
}
