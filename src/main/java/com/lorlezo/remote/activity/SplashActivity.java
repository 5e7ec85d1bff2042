/*
 * Waits for the session to report either a stored device or none. It then starts one next screen
 * and closes itself, so back does not return here.
 */
package com.lorlezo.remote.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.util.Navigator;

/**
 * Launcher: opens the remote of the session's stored device, in the mode its parameter picks, or
 * the device list when there is none.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                // The mode comes from the device's boolean parameter, which defaults to false, so
                // a device without that parameter opens the easy remote.
                if (device.getParams().getBoolean("advanced_interface_enabled", false)) {
                    Navigator.openRemote(SplashActivity.this, RemoteActivity.RemoteMode.ADVANCED);
                } else {
                    Navigator.openRemote(SplashActivity.this, RemoteActivity.RemoteMode.EASY);
                }
                finish();
            }

            @Override
            public void onEmpty() {
                Navigator.openDevices(SplashActivity.this, true);
                finish();
            }
        });
    }
}
