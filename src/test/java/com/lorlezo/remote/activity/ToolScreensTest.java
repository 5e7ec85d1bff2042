/*
 * Exercises the smaller screens: keycodes, browser, cursor and test pads, three text input
 * screens, and the device list with its help and add wizard. Each test gets a fresh Phone, and
 * connect() saves a webOS TV and opens a remote that is waited on until its pointer connection
 * opens. ok() presses the toolbar menu button, which confirms on most of these screens, and type()
 * fills the first EditText found inside a container. awaitTvSince() only looks at commands
 * recorded after a given count, so a repeated command cannot be matched by an earlier copy.
 */
package com.lorlezo.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.browser.BrowserActivity;
import com.lorlezo.remote.activity.cursor.CursorActivity;
import com.lorlezo.remote.activity.devices.AllowControlActivity;
import com.lorlezo.remote.activity.devices.DevicesActivity;
import com.lorlezo.remote.activity.devices.HelpActivity;
import com.lorlezo.remote.activity.input.InputTextActivity;
import com.lorlezo.remote.activity.input.SearchActivity;
import com.lorlezo.remote.activity.input.SendTextActivity;
import com.lorlezo.remote.activity.keycodes.KeycodesActivity;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.activity.test.TestActivity;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The smaller screens: keycodes, browser, cursor, test, text inputs, help and the add wizard. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private Phone phone;
    private Device tv;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private void connect() throws Exception {
        tv = phone.saveTv(TvPlatform.LG_TV_WEBOS, true);
        phone.start(RemoteActivity.class, new Intent());
        phone.awaitTv("webos pointer open");
    }

    /**
     * Unlike the tap in the remote test, this does not pause, so callers sleep where one key
     * follows another.
     */
    private void tap(View view) throws Exception {
        view.performClick();
        phone.run();
    }

    private void ok(Activity screen) throws Exception {
        tap(Phone.find(screen.findViewById(R.id.vg_toolbar), MenuButton.class));
    }

    /**
     * Phone.find searches inside the view, so layout containers such as a text input layout or a
     * line input work as well as a plain field.
     */
    private void type(Activity screen, int id, String text) {
        Phone.find(screen.findViewById(id), EditText.class).setText(text);
    }

    @Test
    public void keycodesOpenSendTextWhoseTextReachesTv() throws Exception {
        // A found TV is used here instead of connect(), and the pointer connection must open
        // before keys are sent.
        phone.pickFoundTv();
        phone.awaitTv("webos pointer open");
        KeycodesActivity keycodes = phone.start(KeycodesActivity.class, new Intent());
        RecyclerView list = keycodes.findViewById(R.id.rv_keycodes);
        String keyboard = phone.app.getString(RemoteKey.FN_KEYBOARD.getTitleId());
        // Rows are loaded asynchronously, so the test waits for the keyboard row before tapping
        // it.
        phone.await("keycodes", () -> Phone.row(list, keyboard) != null);
        tap(Phone.row(list, keyboard));
        Activity sendText = phone.open();
        assertTrue(sendText instanceof SendTextActivity);
        type(sendText, R.id.et_text, "hello");
        ok(sendText);
        // Handing the result back to the keycodes screen makes it send the typed text.
        phone.returnResult(sendText, keycodes);
        phone.awaitTv("webos ssap://com.webos.service.ime/insertText {\"text\":\"hello\",\"replace\":0}");

        // A key that opens no screen is sent to the TV, and the list closes.
        keycodes = phone.start(KeycodesActivity.class, new Intent());
        RecyclerView again = keycodes.findViewById(R.id.rv_keycodes);
        String source = phone.app.getString(RemoteKey.FN_SOURCE.getTitleId());
        phone.await("keycodes again", () -> Phone.row(again, source) != null);
        tap(Phone.row(again, source));
        // The source key launches the TV's connection wizard app.
        phone.awaitTv("webos ssap://system.launcher/launch {\"id\":\"com.webos.app.connectionwizard\"}");
        assertTrue(keycodes.isFinishing());
    }

    @Test
    public void browserTestAndCursorScreens() throws Exception {
        connect();
        Activity browser = phone.start(BrowserActivity.class, new Intent());
        type(browser, R.id.til_text, "weather");
        ok(browser);
        phone.awaitTv("webos ssap://com.webos.service.ime/insertText {\"text\":\"weather\",\"replace\":0}");
        drivePad(browser.findViewById(R.id.cursor));

        Activity test = phone.start(TestActivity.class, new Intent());
        // The title of the first test row is also the button name the TV should receive.
        View first = ((RecyclerView) test.findViewById(R.id.rv_tests)).getLayoutManager().findViewByPosition(0);
        String name = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        Thread.sleep(100);
        tap(first);
        phone.awaitTv("webos pointer type:button name:" + name);

        Activity cursor = phone.start(CursorActivity.class, new Intent());
        drivePad(cursor.findViewById(R.id.cursor));
        for (int button : new int[]{R.id.btn_return, R.id.btn_exit}) {
            // The connection drops a key sent within 50 ms of the one before.
            Thread.sleep(100);
            int seen = phone.tv.commands().size();
            tap(cursor.findViewById(button));
            // The return button arrives as BACK and the exit button as EXIT.
            awaitTvSince(seen, "webos pointer type:button name:" + (button == R.id.btn_return ? "BACK" : "EXIT"));
        }
        // The back control finishes the cursor screen.
        tap(cursor.findViewById(R.id.vg_back));
        assertTrue(cursor.isFinishing());
    }

    /** A move, a tap, a double tap and a held press on a cursor pad: pointer, click, BACK and EXIT. */
    private void drivePad(View pad) throws Exception {
        // Each step records the command count first so it is matched only by commands sent after
        // it.
        int seen = phone.tv.commands().size();
        phone.swipe(pad, 0, 240, 0);
        // A 240 px move with no hold becomes a pointer move. It is matched by prefix, so later
        // fields of the command do not matter.
        awaitTvSince(seen, "webos pointer type:move dx:2");
        for (int taps = 1; taps <= 2; taps++) {
            seen = phone.tv.commands().size();
            for (int i = 0; i < taps; i++) {
                // A down and an up at the same point with no time between them form one tap. One
                // tap gives a click, and two give BACK.
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            }
            awaitTvSince(seen, taps == 1 ? "webos pointer type:click" : "webos pointer type:button name:BACK");
        }
        seen = phone.tv.commands().size();
        // A 700 ms hold with no movement gives EXIT.
        phone.swipe(pad, 700, 0, 0);
        awaitTvSince(seen, "webos pointer type:button name:EXIT");
    }

    /**
     * For example, with 5 commands recorded before the step, only those from index 5 onward are
     * checked for a string starting with the command.
     */
    private void awaitTvSince(int seen, String command) throws Exception {
        phone.await(command + " on the TV", () -> {
            List<String> sent = phone.tv.commands();
            return sent.subList(seen, sent.size()).stream().anyMatch(c -> c.startsWith(command));
        });
    }

    @Test
    public void inputScreensReturnTypedText() throws Exception {
        connect();
        for (Class<? extends Activity> type : java.util.Arrays.asList(SearchActivity.class, SendTextActivity.class, InputTextActivity.class)) {
            Activity input = phone.start(type, new Intent());
            // Confirming with the field still empty must not close the screen.
            ok(input);
            assertFalse(type.getSimpleName(), input.isFinishing());
            type(input, R.id.et_text, "news");
            ok(input);
            phone.await(type.getSimpleName() + " result", input::isFinishing);
            // Each input screen returns the typed text under the "text" extra.
            assertEquals("news", shadowOf(input).getResultIntent().getStringExtra("text"));
        }
    }

    @Test
    public void helpAndAddDeviceWizardLeadToAllowControl() throws Exception {
        DevicesActivity devices = phone.start(DevicesActivity.class, new Intent());
        // On the device list, the toolbar menu button opens help rather than confirming.
        tap(Phone.find(devices.findViewById(R.id.vg_toolbar), MenuButton.class));
        Activity help = phone.open();
        assertTrue(help instanceof HelpActivity);
        assertFalse(Phone.texts(help).isEmpty());

        RecyclerView list = devices.findViewById(R.id.rv_devices);
        // The list fills asynchronously, so the test waits for the add icon row.
        phone.await("scan row", () -> devices.findViewById(R.id.iv_add) != null);
        tap(devices.findViewById(R.id.iv_add));
        Activity add = phone.open();
        // The wizard asks for a name, then a model, then an address, with a confirm after each
        // typed step.
        type(add, R.id.vg_line_input, "Den");
        ok(add);
        RecyclerView models = add.findViewById(R.id.rv_models);
        tap(models.getLayoutManager().findViewByPosition(0));
        type(add, R.id.vg_line_input, "127.0.0.1");
        ok(add);
        // The wizard's result goes back to the device list, which then opens the allow-control
        // screen.
        phone.returnResult(add, devices);
        Activity allow = phone.open();
        assertTrue(allow instanceof AllowControlActivity);
        tap(allow.findViewById(R.id.tv_continue));
        assertTrue(phone.open() instanceof RemoteActivity);
        // Choosing the first model leads the remote to start Orsay pairing with the TV.
        phone.await("Orsay pairing", () -> phone.tv.commands().toString().contains("orsay auth"));
    }
}
