/*
 * Turns numpad presses into remote-control key commands for the current session's device. Digit
 * presses are mapped to keys, and the pane's enter press becomes FN_OK. Each press goes through
 * onKey, which asks the session manager for a device and then sends the key to that device's UDN
 * through the remote service. The screen also gives the billing base class a large banner ad size
 * and its ad unit id.
 */
package com.lorlezo.remote.fragment.numpad;

import android.view.View;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.view.numpad.NumpadPaneLayout;
import com.lorlezo.remote.view.remote.RemoteKeyListener;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class NumpadFragment extends BillingThemeFragment implements RemoteKeyListener {

    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.vg_numpad_panel)
    NumpadPaneLayout numpadPaneLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_numpad;
    }

    @Override
    public void onKey(final RemoteKey key, View view, final CommandType type) {
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                RemoteService.executeKey(device.getUdn(), key, type);
            }
        });
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        numpadPaneLayout.setOnEventListener(new NumpadPaneLayout.NumpadListener() {
            @Override
            public void onEnter() {
                onKey(RemoteKey.FN_OK, null, CommandType.KEY);
            }

            @Override
            public void onDigit(int digit) {
                // Digits with no matching key come back as null and are dropped.
                RemoteKey key = RemoteKey.convertNumberToKey(digit);
                if (key != null)
                    onKey(key, null, CommandType.KEY);
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    @Override
    protected AdSize getBannerAdSize() {
        return AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_numpad);
    }
}
