/*
 * Checks that the settings screens store each choice on the current TV's database record and that
 * the running app reacts to it, using the Phone helper under Robolectric. stored polls the
 * database until a loaded Device matches, openRemote starts the app from the splash screen and
 * waits for the TV connection, and click taps a view and returns whatever screen phone.open() then
 * yields. The switches test ends by broadcasting a ringing call and waiting for the mute key at
 * the TV. The other tests cover the name, theme and accent screens and a gesture mapped to a key.
 */
package com.lorlezo.remote.fragment.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.Phone;
import com.lorlezo.remote.activity.SplashActivity;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.activity.settings.AdvancedGesturesSettingsActivity;
import com.lorlezo.remote.activity.settings.SettingsActivity;
import com.lorlezo.remote.connection.RemoteConnection.ConnectionState;
import com.lorlezo.remote.core.ConnectionStates;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.ThemeStyle;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.remote.RemoteFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.view.gestures.GesturesView;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/**
 * Settings of the current TV (the stand-in Tizen TV) and what each setting changes in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Phone phone;
    /**
     * The device saved by the running test; stored and openRemote read its id and udn, so each
     * test must assign it before calling them.
     */
    private Device tv;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    /** Waits until the TV as stored in the database has what is expected. */
    private void stored(String what, Predicate<Device> expected) throws Exception {
        // loadDevice delivers its result asynchronously, so each poll tests the device fetched by
        // the previous poll and then starts another load; getAndSet(null) keeps a stale device
        // from being tested twice.
        AtomicReference<Device> loaded = new AtomicReference<>();
        phone.await("stored " + what, () -> {
            Device device = loaded.getAndSet(null);
            if (device != null && expected.test(device)) return true;
            DatabaseManager.getInstance(phone.app).loadDevice(tv.getId()).subscribe(loaded::set);
            return false;
        });
    }

    private RemoteActivity openRemote() throws Exception {
        // Starting from SplashActivity, as the app does, is what leads to RemoteActivity; the wait
        // then needs the TV's udn to reach CONNECTED.
        Robolectric.buildActivity(SplashActivity.class).setup();
        phone.run();
        RemoteActivity remote = phone.open();
        phone.await("connected", () -> ConnectionStates.getInstance().getState(tv.getUdn()) == ConnectionState.CONNECTED);
        return remote;
    }

    /**
     * The generic return lets callers take the opened screen as the type they need; the cast is
     * unchecked.
     */
    private <T extends Activity> T click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        phone.run();
        return phone.open();
    }

    @Test
    public void switchesAreStoredAndTakeEffect() throws Exception {
        tv = phone.saveTv(TvPlatform.SAMSUNG_TV_TIZEN, false);
        RemoteActivity remote = openRemote();
        SettingsActivity settings = phone.start(SettingsActivity.class, new Intent());

        click(settings, R.id.vg_advanced_interface);
        // Turning on the advanced interface swaps the running remote's first fragment for a
        // RemoteFragment.
        phone.await("advanced remote", () -> remote.getSupportFragmentManager().getFragments().get(0) instanceof RemoteFragment);
        click(settings, R.id.vg_vibrations);
        click(settings, R.id.vg_volume_on_the_right_side);
        click(settings, R.id.vg_notification_controls);
        NotificationManager notifications = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification controls are waited for as a notification posted on the app's
        // NotificationManager.
        phone.await("notification controls", () -> shadowOf(notifications).getNotification(40961) != null);

        // mute on call needs the phone permissions: denied, the switch goes back off
        click(settings, R.id.vg_mute_on_incoming_call);
        assertFalse(Phone.find(settings.findViewById(R.id.vg_mute_on_incoming_call), CompoundButton.class).isChecked());
        // With both permissions granted, the next tap has to leave the switch on, which the stored
        // check below confirms.
        shadowOf(phone.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS);
        click(settings, R.id.vg_mute_on_incoming_call);

        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // stored fails the check; vibration is the one switch expected off.
        stored("switches", device -> device.getParams().getBoolean("advanced_interface_enabled", false)
                && !device.getParams().getBoolean("vibration_enabled", true)
                && device.getParams().getBoolean("volume_on_the_right_side", false)
                && device.getParams().getBoolean("notification_controls_enabled", false)
                && device.getParams().getBoolean("mute_on_incoming_call_enabled", false));
        // A ringing phone-state broadcast has to reach the TV as a mute key, which needs mute on
        // call stored and the remote connected.
        phone.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        phone.awaitTv("tizen key KEY_MUTE");
    }

    @Test
    public void nameThemeAndAccentPickedOnTheirScreensAreApplied() throws Exception {
        tv = phone.saveTv(TvPlatform.LG_TV_WEBOS, false);
        // The remote is set up and then paused and stopped, so it sits in the background while
        // settings change; easy keeps this first instance so its recreation can be detected.
        ActivityController<RemoteActivity> remote = Robolectric.buildActivity(RemoteActivity.class,
                new Intent(phone.app, RemoteActivity.class)).setup().pause().stop();
        RemoteActivity easy = remote.get();
        SettingsActivity settings = phone.start(SettingsActivity.class, new Intent());
        click(settings, R.id.vg_advanced_interface);

        Activity input = click(settings, R.id.vg_device_name);
        ((EditText) input.findViewById(R.id.et_text)).setText("Bedroom");
        Phone.find(input.findViewById(R.id.vg_toolbar), MenuButton.class).performClick();
        // After the result reaches Settings, the new name is awaited in the database.
        phone.returnResult(input, settings);
        stored("name", device -> device.getName().equals("Bedroom"));

        Activity themes = click(settings, R.id.vg_interface_style);
        RecyclerView rows = themes.findViewById(R.id.rv_selects);
        // Takes the first theme unless the TV already has it, and the second otherwise, so the
        // pick always differs from the stored theme.
        ThemeStyle picked = ThemeStyle.values()[0] == tv.getTheme() ? ThemeStyle.values()[1] : ThemeStyle.values()[0];
        // Rows are matched by their title text against the theme's title string; only children
        // that are laid out get scanned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().equals(phone.app.getString(picked.getTitleId()))) {
                rows.getChildAt(i).performClick();
            }
        }
        phone.returnResult(themes, settings);
        stored("theme", device -> device.getTheme() == picked);
        // A theme change finishes Settings; once restarted, the stopped remote is replaced by a
        // new instance, and that instance shows RemoteFragment because the advanced interface was
        // switched on earlier.
        assertTrue(settings.isFinishing());
        remote.start().resume();
        phone.await("the remote recreated", () -> remote.get() != easy);
        assertTrue(remote.get().getSupportFragmentManager().getFragments().get(0) instanceof RemoteFragment);

        settings = phone.start(SettingsActivity.class, new Intent());
        Activity colors = click(settings, R.id.vg_accent_color);
        RecyclerView palette = colors.findViewById(R.id.rv_colors);
        // The palette fills asynchronously, so the wait makes sure index 1 exists before it is
        // tapped.
        phone.await("palette", () -> palette.getChildCount() > 1);
        palette.getChildAt(1).performClick();
        phone.returnResult(colors, settings);
        // tv still holds the accent colour it was saved with, so the picked colour must differ
        // from that and then show up in storage.
        int accent = shadowOf(colors).getResultIntent().getIntExtra("color", -1);
        assertNotEquals(tv.getAccentColor(), accent);
        stored("accent", device -> device.getAccentColor() == accent);
    }

    @Test
    public void gestureMappedToKeyIsStoredAndSentFromTheTouchpad() throws Exception {
        tv = phone.saveTv(TvPlatform.SAMSUNG_TV_TIZEN, false);
        AdvancedGesturesSettingsActivity gestures = phone.start(AdvancedGesturesSettingsActivity.class, new Intent());
        gestures.findViewById(R.id.vg_long_press_then_swipe_up).performClick();
        // The menu item is chosen by the same title string that FN_INFO shows, not by its
        // position.
        String info = phone.app.getString(RemoteKey.FN_INFO.getTitleId());
        phone.pickMenu(item -> item.getTitle().toString().equals(info));
        // The mapping lands in the device's key collection under slot 101.
        stored("gesture key", device -> device.getKeys().get(101) == RemoteKey.FN_INFO);

        RemoteActivity remote = openRemote();
        GesturesView touchpad = Phone.find(remote.getWindow().getDecorView(), GesturesView.class);
        assertNotNull(touchpad);
        // This swipe on the touchpad must be read as the stored long-press-then-swipe-up gesture
        // and send KEY_INFO to the TV.
        phone.swipe(touchpad, 700, 0, -150);
        phone.awaitTv("tizen key KEY_INFO");
    }
}
