/*
 * Reacts to call events worked out by PhoneStateReceiver. When an incoming call starts, ends or is
 * missed, it logs the number and asks SessionManager for the current device. If that device's
 * params enable mute_on_incoming_call_enabled, which is off by default, it sends the FN_MUTE key
 * to the device by its UDN through RemoteService. Outgoing calls change nothing.
 */
package com.lorlezo.remote.receiver.phone;

import android.content.Context;

import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.Logger2;

import java.util.Date;

public class PhoneCallReceiver extends PhoneStateReceiver {

    @Override
    protected void onIncomingCallStarted(Context context, String number, Date start) {
        Logger2.debug("----- onIncomingCallStarted [" + number + "]");

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

            @Override
            public void onDevice(Device device) {
                // The setting is read from the device handed to the callback, so a device without
                // the flag gets no key.
                if (device.getParams().getBoolean("mute_on_incoming_call_enabled", false)) {
                    RemoteService.executeKey(device.getUdn(), RemoteKey.FN_MUTE, null);
                }
            }
        });
    }

    @Override
    protected void onIncomingCallEnded(Context context, String number, Date start, Date end) {
        Logger2.debug("----- onIncomingCallEnded [" + number + "]");

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

            @Override
            public void onDevice(Device device) {
                // Sends the same FN_MUTE key as at call start, under the same setting, so an
                // answered call sends the key once when it starts and once when it ends.
                if (device.getParams().getBoolean("mute_on_incoming_call_enabled", false)) {
                    RemoteService.executeKey(device.getUdn(), RemoteKey.FN_MUTE, null);
                }
            }
        });
    }

    /**
     * Outgoing calls leave the device untouched.
     */
    @Override
    protected void onOutgoingCallStarted(Context context, String number, Date start) {

    }

    @Override
    protected void onOutgoingCallEnded(Context context, String number, Date start, Date end) {

    }

    @Override
    protected void onMissedCall(Context context, String number, Date start) {
        Logger2.debug("----- onMissedCall [" + number + "]");

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

            @Override
            public void onDevice(Device device) {
                // A ring that ends unanswered also sends FN_MUTE, after the one
                // onIncomingCallStarted sent for that ring.
                if (device.getParams().getBoolean("mute_on_incoming_call_enabled", false)) {
                    RemoteService.executeKey(device.getUdn(), RemoteKey.FN_MUTE, null);
                }
            }
        });
    }
}
