/*
 * Provides a screen that forwards cursor gestures and exit and return key presses to the session's
 * TV. onAttach asks SessionManager for the current device and stores its udn and protocol in
 * fields. setupViews then wires the toolbar, the CursorView and the two buttons to that udn
 * through RemoteCursorListener and RemoteService.executeKey. It also shows a large Google Mobile
 * Ads banner and turns on data loading and event subscription in BillingThemeFragment.
 */
package com.lorlezo.remote.fragment.cursor;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.lorlezo.remote.R;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.view.CursorView;
import com.lorlezo.remote.view.RemoteCursorListener;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

/**
 * Cursor fragment.
 */
@Deprecated
public class CursorFragment extends BillingThemeFragment {

    /**
     * Toolbar.
     */
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    /**
     * Cursor control.
     */
    @BindView(R.id.cursor)
    CursorView cursor;

    /**
     * Exit button.
     */
    @BindView(R.id.btn_exit)
    View btnExit;

    /**
     * Return button.
     */
    @BindView(R.id.btn_return)
    View btnReturn;

    /**
     * Device id we are connected to.
     */
    private String deviceId = null;

    /**
     * Device type we are connected to.
     */
    private TvPlatform deviceType = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cursor;
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });
        // RemoteCursorListener receives whatever deviceId holds at this moment, whereas the two
        // button handlers below read the field again on every click.
        cursor.setOnEventListener(new RemoteCursorListener(getContext(), deviceId));
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteService.executeKey(deviceId, RemoteKey.FN_EXIT, null);
            }
        });
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteService.executeKey(deviceId, RemoteKey.FN_RETURN, null);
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
        // LARGE_BANNER is the Mobile Ads 320x100 size, taller than the BANNER used on the device
        // list.
        return AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_touchpad);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SessionManager sessionManager = SessionManager.getInstance();
        // The callback fills deviceId and deviceType, the fields the handlers in setupViews read;
        // until it runs both stay null.
        sessionManager.requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                deviceId = device.getUdn();
                deviceType = device.getProtocol();
            }
        });
    }
}
