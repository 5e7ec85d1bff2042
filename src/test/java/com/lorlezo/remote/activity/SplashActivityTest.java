/*
 * Checks where SplashActivity leads: with nothing saved, the next started screen is
 * DevicesActivity. After saveTv stores an advanced-mode webOS TV as the session device, a second
 * splash opens RemoteActivity with RemoteFragment as its first fragment, and the TV then logs the
 * webOS register command.
 */
package com.lorlezo.remote.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorlezo.remote.activity.devices.DevicesActivity;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.fragment.remote.RemoteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    @Test
    public void opensDevicesWithoutTvAndConnectedRemoteWithOne() throws Exception {
        phone.start(SplashActivity.class, new Intent());
        assertTrue(phone.open() instanceof DevicesActivity);

        // true stores advanced_interface_enabled in the device's params.
        phone.saveTv(TvPlatform.LG_TV_WEBOS, true);
        phone.start(SplashActivity.class, new Intent());
        RemoteActivity remote = phone.open();
        assertTrue(remote.getSupportFragmentManager().getFragments().get(0) instanceof RemoteFragment);
        phone.await("pairing", () -> phone.tv.commands().toString().contains("webos register new"));
    }
}
