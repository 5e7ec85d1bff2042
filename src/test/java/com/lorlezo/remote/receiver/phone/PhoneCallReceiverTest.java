/*
 * Runs RemoteService under a ServiceHost against a StandInTv on the loopback address and checks
 * that phone-state broadcasts mute and unmute the connected TV. phoneState first asserts that a
 * PhoneCallReceiver is the first receiver registered for the broadcast and then sends it. mutes
 * counts the KEY_MUTE commands the TV has received. The setting is switched on the same Device
 * object the session holds, with no reconnect in between.
 */
package com.lorlezo.remote.receiver.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lorlezo.remote.connection.RemoteConnection.ConnectionState;
import com.lorlezo.remote.core.ConnectionStates;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.ParamCollection;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.service.ServiceHost;
import com.lorlezo.stub.tv.StandInTv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls reach the receiver as the system's phone-state broadcasts; the current TV (the stand-in
 * Tizen TV, connected) is muted only when its device setting asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallReceiverTest {

    private ServiceHost host;
    private StandInTv tv;

    @After
    public void tearDown() throws Exception {
        // Relies on the test having assigned both fields; the host is closed before the TV stops.
        host.close();
        tv.stop();
    }

    private void phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        assertEquals(PhoneCallReceiver.class, shadowOf(host.app).getReceiversForIntent(intent).get(0).getClass());
        host.app.sendBroadcast(intent);
    }

    private long mutes() {
        return tv.commands().stream().filter("tizen key KEY_MUTE"::equals).count();
    }

    @Test
    public void incomingCallMutesCurrentTvWhenSet() throws Exception {
        tv = new StandInTv().start();
        host = new ServiceHost(RemoteService.class);
        // The device is made the session's current device before connect, so the receiver sees it
        // once the call broadcasts start.
        Device device = new Device().setUdn("uuid:stand-in-tizen").setIp("127.0.0.1")
                .setProtocol(TvPlatform.SAMSUNG_TV_TIZEN).setParams(new ParamCollection());
        device.getParams().putBoolean("mute_on_incoming_call_enabled", true);
        SessionManager.getInstance().setDevice(device);
        RemoteService.connect(device);
        host.await("connected", () -> ConnectionStates.getInstance().getState(device.getUdn()) == ConnectionState.CONNECTED, 20);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Mute and unmute are each one KEY_MUTE command, so the count goes to 1 and then 2 rather
        // than back to 0.
        host.await("mute", () -> mutes() == 1, 10);
        Thread.sleep(500);
        // not answered: the missed call unmutes
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        host.await("unmute", () -> mutes() == 2, 10);

        // With the setting off on the shared Device, runUntil returns false because no third mute
        // arrives within its limit, and the idle state afterwards sends none either.
        device.getParams().putBoolean("mute_on_incoming_call_enabled", false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(host.runUntil(() -> mutes() > 2, 2));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(2, mutes());
    }
}
