/*
 * Drives the remote screen and the screens it opens with taps, swipes, key events and menu picks,
 * then checks the command strings the TV side records. Before each test a webOS TV is saved and an
 * advanced-mode remote is opened and connected, and the Phone is closed afterwards. The phone, tv
 * and remote fields are rebuilt for every test. Touch steps are followed by phone.run() so queued
 * work finishes before the next check.
 */
package com.lorlezo.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.app.AppsActivity;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.fragment.remote.EasyRemoteFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.rx.bus.EventBusProvider;
import com.lorlezo.remote.view.KeyButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;

/** The remote and the screens it opens, driven by touch against the stand-in webOS TV. */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {

    private Phone phone;
    private Device tv;
    /**
     * Replaced when a test reopens the remote, for example after picking a found TV.
     */
    private RemoteActivity remote;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        tv = phone.saveTv(TvPlatform.LG_TV_WEBOS, true);
        remote = openRemote();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    /**
     * Waits for the pointer connection to open before returning, so keys sent by the caller have a
     * connection to go through.
     */
    private RemoteActivity openRemote() throws Exception {
        RemoteActivity activity = phone.start(RemoteActivity.class, new Intent()
                .putExtra(RemoteActivity.TYPE_EXTRA, RemoteActivity.RemoteMode.ADVANCED.toInt()));
        phone.awaitTv("webos pointer open");
        return activity;
    }

    /**
     * phone.run() drains pending work after the click, and the 100 ms pause keeps consecutive taps
     * apart, since the connection drops a key sent within 50 ms of the previous one.
     */
    private void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        phone.run();
        Thread.sleep(100);
    }

    @Test
    public void keysSidePaneTouchpadAndVolumeKeyReachTv() throws Exception {
        // The first top button is expected to turn the TV off.
        tap(remote, R.id.btn_top_1);
        phone.awaitTv("webos ssap://system/turnOff");
        // swipe takes a hold time, then dx and dy. A 120 px upward swipe on the left side pane
        // gives volume up.
        phone.swipe(remote.findViewById(R.id.vg_side_pane_left), 0, 0, -120);
        phone.awaitTv("webos ssap://audio/volumeUp");
        // A 120 px rightward swipe on the touchpad arrives as a RIGHT button press rather than a
        // pointer move.
        phone.swipe(remote.findViewById(R.id.gestures), 0, 120, 0);
        phone.awaitTv("webos pointer type:button name:RIGHT");
        Thread.sleep(300);
        // The hardware volume key reaches the TV too, not only the on-screen controls.
        remote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        phone.awaitTv("webos ssap://audio/volumeDown");

        // A TV that stops answering gets the cover with the IR power key at once.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class,
                new IConsumerIrService.Default() {
                    @Override
                    public boolean hasIrEmitter() {
                        return true;
                    }
                });
        // The cover must be absent while the TV answers, so that its later appearance can only
        // come from the stop below.
        phone.await("cover gone", () -> remote.findViewById(R.id.vg_power) == null);
        phone.tv.stop();
        phone.await("cover", () -> remote.findViewById(R.id.vg_power) != null);
        assertEquals(View.VISIBLE, remote.findViewById(R.id.vg_power).getVisibility());
    }

    @Test
    public void settingsToggleSwapsStoppedRemoteToEasy() throws Exception {
        // A second remote is built through a controller so the test can pause, stop and restart it
        // by hand. setup() creates, starts and resumes it.
        ActivityController<RemoteActivity> stopped = Robolectric.buildActivity(RemoteActivity.class,
                new Intent(phone.app, RemoteActivity.class).putExtra(RemoteActivity.TYPE_EXTRA, 1)).setup();
        // The activity is stopped, with its state saved, before the toggle is posted, so the event
        // arrives while it is not visible.
        stopped.pause().saveInstanceState(new Bundle()).stop();
        EventBusProvider.getInstance().post(new RemoteEvents.ToggleEvent(false));
        phone.run();
        // After the restart the first fragment must be the easy layout.
        stopped.start().resume();
        phone.run();
        assertTrue(stopped.get().getSupportFragmentManager().getFragments().get(0) instanceof EasyRemoteFragment);
    }

    @Test
    public void longPressPicksKeyOfFoundTvThatIsSentAndStays() throws Exception {
        // The remote is reopened so that it belongs to the TV just picked.
        phone.pickFoundTv();
        remote = openRemote();
        KeyButton button = remote.findViewById(R.id.btn_fun_8);
        // A 700 ms hold is a long press. Dropping the button with its own key id then offers a
        // menu of keys, and the one titled like FN_INFO is chosen.
        phone.swipe(button, 700, 0, 0);
        phone.drop(button, String.valueOf(button.getKey().getId()));
        String info = phone.app.getString(RemoteKey.FN_INFO.getTitleId());
        phone.pickMenu(item -> item.getTitle().toString().equals(info));
        assertEquals(RemoteKey.FN_INFO, button.getKey());
        tap(remote, R.id.btn_fun_8);
        phone.awaitTv("webos pointer type:button name:INFO");
        // Finishing and reopening checks that the new key assignment is stored, not only held in
        // the view.
        remote.finish();
        KeyButton reopened = openRemote().findViewById(R.id.btn_fun_8);
        assertEquals(RemoteKey.FN_INFO, reopened.getKey());
    }

    @Test
    public void keyboardSendsTextKeepsAndClearsHistory() throws Exception {
        // phone.open() returns the screen the tap started.
        tap(remote, R.id.btn_fun_3);
        Activity keyboard = phone.open();
        // Sending empty text starts nothing and leaves the keyboard open.
        tap(keyboard, R.id.vg_send);
        assertNull(phone.open());
        assertFalse(keyboard.isFinishing());
        ((EditText) keyboard.findViewById(R.id.et_text)).setText("news");
        tap(keyboard, R.id.vg_send);
        // The keyboard's result is handed back to the remote, which sends the text to the TV.
        phone.returnResult(keyboard, remote);
        phone.awaitTv("webos ssap://com.webos.service.ime/insertText {\"text\":\"news\",\"replace\":0}");

        // Reopening the keyboard shows the sent text as the only history entry.
        tap(remote, R.id.btn_fun_3);
        keyboard = phone.open();
        RecyclerView history = keyboard.findViewById(R.id.rv_searches);
        phone.await("history", () -> history.getAdapter().getItemCount() == 1);
        assertTrue(Phone.texts(keyboard).contains("news"));
        // The toolbar's menu button opens the menu where history is cleared.
        Phone.find(keyboard.findViewById(R.id.vg_toolbar), com.lorlezo.remote.view.toolbar.button.MenuButton.class).performClick();
        phone.pickMenu(item -> item.getItemId() == R.id.action_clear_history);
        phone.await("cleared", () -> history.getAdapter().getItemCount() == 0);
    }

    @Test
    public void numpadSendsDigitsAndOk() throws Exception {
        tap(remote, R.id.btn_fun_4);
        Activity numpad = phone.open();
        tap(numpad, R.id.btn_num_4);
        tap(numpad, R.id.btn_num_2);
        tap(numpad, R.id.vg_enter);
        phone.awaitTv("webos pointer type:button name:ENTER");
        // The digit that was tapped first must be recorded first.
        assertTrue(phone.tv.commands().indexOf("webos pointer type:button name:4")
                < phone.tv.commands().indexOf("webos pointer type:button name:2"));
    }

    @Test
    public void appsAreListedAndTapLaunchesOne() throws Exception {
        // The TV reports two apps. Tapping the first launches the browser and closes the list.
        AppsActivity apps = phone.start(AppsActivity.class, new Intent());
        RecyclerView list = apps.findViewById(R.id.rv_apps);
        phone.await("apps", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(Phone.texts(apps).contains("Web Browser"));
        list.getLayoutManager().findViewByPosition(0).performClick();
        phone.awaitTv("webos ssap://system.launcher/launch {\"id\":\"com.webos.app.browser\"}");
        assertTrue(apps.isFinishing());
    }
}
