/*
 * Lets the user leave through one of two exits: the toolbar opens the device list, and the
 * continue button opens the remote for the session's current device in advanced or easy mode.
 * Either way the screen finishes afterwards, back presses are absorbed, and the protocol passed in
 * the arguments is parsed from an int.
 */
package com.lorlezo.remote.fragment.devices;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.fragment.DeviceFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class AllowControlFragment extends DeviceFragment {

    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    private TvPlatform protocol;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allow_control;
    }

    @Override
    protected void onArgumentsReceived(Bundle arguments) {
        // A missing protocol argument falls back to 0 before TvPlatform.fromInt maps it.
        protocol = TvPlatform.fromInt(arguments.getInt("protocol", 0));
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                Navigator.openDevices(getActivity(), false);
                finishScreen();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager sessionManager = SessionManager.getInstance();
                sessionManager.requestDevice(new SessionManager.OnDeviceListener() {
                    @Override
                    public void onDevice(Device device) {
                        // The mode comes from the device's advanced_interface_enabled param; a
                        // device without that key gets EASY.
                        if (device.getParams().getBoolean("advanced_interface_enabled", false)) {
                            Navigator.openRemote(getActivity(), RemoteActivity.RemoteMode.ADVANCED);
                        } else {
                            Navigator.openRemote(getActivity(), RemoteActivity.RemoteMode.EASY);
                        }
                        finishScreen();
                    }
                });
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    /**
     * Takes no action and reports true, so the back key does not leave this screen here; the
     * toolbar and the continue button are the ways out.
     */
    @Override
    public boolean onBackPressed() {
        // do nothing
        return true;
    }
}
