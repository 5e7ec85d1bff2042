package com.lorlezo.remote.view;

import android.content.Context;

import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.VibrationHelper;

/**
 * Joins a cursor pad to the TV with the given udn, as the remote's touchpad does: a press vibrates
 * when vibration is on, one tap clicks and more taps send RETURN, a move moves the pointer, a long
 * press vibrates and a release sends EXIT.
 */
public class RemoteCursorListener implements CursorView.OnCursorEventListener {

    private final Context context;
    private final String udn;

    public RemoteCursorListener(Context context, String udn) {
        this.context = context;
        this.udn = udn;
    }

    @Override
    public void onPress() {
        // vibration_enabled is read on each press from the current device's params, and defaults
        // to on.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                if (device.getParams().getBoolean("vibration_enabled", true)) {
                    VibrationHelper.performHaptic(context, CommandType.GESTURES_START);
                }
            }
        });
    }

    @Override
    public void onTap(int tapCount) {
        // Exactly one tap clicks. Any other count sends RETURN.
        if (tapCount == 1) {
            RemoteService.clickMouse(udn, null);
        } else {
            RemoteService.executeKey(udn, RemoteKey.FN_RETURN, null);
        }
    }

    @Override
    public void onMove(int dx, int dy) {
        RemoteService.moveMouse(udn, dx, dy);
    }

    @Override
    public void onLongPress() {
        // A long press vibrates even when vibration_enabled is off, unlike onPress.
        VibrationHelper.performHaptic(context, CommandType.GESTURES_LONG_PRESS);
    }

    @Override
    public void onRelease() {
        // Every release sends EXIT, whatever gesture came before it.
        RemoteService.executeKey(udn, RemoteKey.FN_EXIT, null);
    }
}
