/*
 * Robolectric tests of three custom remote views: a key tile, an arrow in hold mode and the
 * touchpad pane. Each test feeds a view synthetic MotionEvents through touch(), then lets time
 * pass with run() so the views' delayed work can fire while the main looper is drained. Keys are
 * observed in one of two ways: through the shared recorder, which appends them to keys, or by
 * draining the service intents the views started, which sentToService() turns into key names and
 * mouse actions.
 */
package com.lorlezo.remote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyCollection;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.view.remote.RemoteKeyListener;
import com.lorlezo.remote.view.remote.TouchpadPaneLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Gray);
    /**
     * JUnit creates a fresh ViewsTest for each test method, so this list starts empty in every
     * test and holds keys in the order the listener got them.
     */
    private final List<RemoteKey> keys = new ArrayList<>();
    private final RemoteKeyListener recorder = new RemoteKeyListener() {
        @Override
        public void onKey(RemoteKey key, View source, CommandType commandType) {
            keys.add(key);
        }
    };

    @After
    public void tearDown() {
        // The touchpad test installs a Device through SessionManager.getInstance(), and nulling
        // the static field keeps that Device out of later tests.
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
    }

    /** Lets the views' timer threads run for the given time while the main looper drains. */
    private static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        // This is a do-while, so run(0) still makes one pass, with an idle, a sleep and a final
        // idle, which is enough to deliver a click the framework posted.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric shadows SystemClock, so this call moves the fake uptime clock forward 5
            // ms; the Thread.sleep after it gives real background threads 10 ms of wall time.
            SystemClock.sleep(5);
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        } while (System.currentTimeMillis() < end);
        // Each pass takes at least 10 ms of wall time but advances fake time only 5 ms, so
        // run(150) makes at most about 15 passes and fake time moves about 75 ms or less. This
        // last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Keys that reached RemoteService as execute-key intents, and the mouse actions, in order. */
    private static List<String> sentToService() {
        List<String> sent = new ArrayList<>();
        Intent intent;
        // getNextStartedService removes each intent it returns, so every call drains the queue,
        // and the touchpad test depends on that to discard older intents.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!RemoteService.class.getName().equals(intent.getComponent().getClassName())) continue;
            // Keeps what follows the last "execute." (eight characters), so an action ending in
            // execute.mouse.move gives "mouse.move" and one ending in execute.key gives "key".
            String action = intent.getAction().substring(intent.getAction().lastIndexOf("execute.") + 8);
            if (action.equals("key")) {
                action = RemoteKey.fromId(intent.getIntExtra(RemoteService.class.getName() + "_key", -1)).name();
            }
            // Only mouse.move entries get the x extra appended, so a 40 px move reads "mouse.move
            // 40".
            sent.add(action + (action.equals("mouse.move") ? " " + intent.getIntExtra(RemoteService.class.getName() + "_x", 0) : ""));
        }
        return sent;
    }

    @Test
    public void keyButtonTapSendsItsKeyAndAnEmptyTileOpensThePicker() {
        KeyButton button = new KeyButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.key, String.valueOf(RemoteKey.FN_VOLUME_UP.getId())).build());
        button.setOnKeyListener(recorder);
        // A tap's click is posted by the framework, so the tile sits in a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(button);
        final List<KeyButton> picked = new ArrayList<>();
        button.setOnPickKeyListener(new KeyButton.OnPickKeyListener() {
            @Override
            public void onPickKey(KeyButton b) {
                picked.add(b);
            }
        });

        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        run(0);
        assertEquals(1, keys.size());
        assertEquals(RemoteKey.FN_VOLUME_UP, keys.get(0));

        // Once the key is cleared, a click must go to the pick listener instead, so keys stays at
        // one and picked gains the tile.
        button.setKey(null);
        button.performClick();
        assertEquals(1, keys.size());
        assertEquals(1, picked.size());
    }

    @Test
    public void holdingAnArrowRepeatsItsToggleUntilRelease() {
        ArrowButton arrow = new ArrowButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mode, "hold").addAttribute(R.attr.arrow, "top").build());
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals but still has to count.
        final int[] toggles = {0};
        arrow.setOnToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean justPressed) {
                toggles[0]++;
            }
        });

        // A quick tap (released before 60 ms) toggles nothing.
        touch(arrow, MotionEvent.ACTION_DOWN, 5, 5);
        touch(arrow, MotionEvent.ACTION_UP, 5, 5);
        run(150);
        assertEquals(0, toggles[0]);

        // Press, two slow pulses, then the fast repeat every 50 ms.
        touch(arrow, MotionEvent.ACTION_DOWN, 5, 5);
        run(1600);
        // This is only a lower bound, because fake time in run() advances at most half as fast as
        // wall time, so the exact count depends on scheduling.
        assertTrue("repeats while held: " + toggles[0], toggles[0] >= 6);
        touch(arrow, MotionEvent.ACTION_UP, 5, 5);
        // The 100 ms after release lets a pulse that is already in flight finish. The count taken
        // then must stay the same through a further 400 ms.
        run(100);
        int afterRelease = toggles[0];
        run(400);
        assertEquals(afterRelease, toggles[0]);
    }

    @Test
    public void touchpadTurnsTapsAndSwipesIntoKeysAndCursorMovesIntoMouseCalls() {
        TouchpadPaneLayout pane = new TouchpadPaneLayout(context);
        pane.setUdn("uuid:tv");
        View gestures = pane.findViewById(R.id.gestures);
        sentToService();

        // Gestures mode: a tap is OK, a double tap RETURN, a quick swipe down a repeating DOWN.
        touch(gestures, MotionEvent.ACTION_DOWN, 100, 100);
        touch(gestures, MotionEvent.ACTION_UP, 100, 100);
        run(300);
        touch(gestures, MotionEvent.ACTION_DOWN, 100, 100);
        touch(gestures, MotionEvent.ACTION_UP, 100, 100);
        touch(gestures, MotionEvent.ACTION_DOWN, 100, 100);
        touch(gestures, MotionEvent.ACTION_UP, 100, 100);
        run(300);
        touch(gestures, MotionEvent.ACTION_DOWN, 100, 100);
        // A 60 px drop from y 100 to 160, released after only 50 ms, is the quick swipe, and the
        // 300 ms that follow let its repeats arrive.
        touch(gestures, MotionEvent.ACTION_MOVE, 100, 160);
        run(50);
        touch(gestures, MotionEvent.ACTION_UP, 100, 160);
        run(300);
        List<String> sent = sentToService();
        assertEquals("FN_OK", sent.get(0));
        assertEquals("FN_RETURN", sent.get(1));
        // The number of repeats varies with timing, so only the entries from index 2 on are
        // checked, and each one must be FN_DOWN.
        assertTrue(sent.toString(), sent.size() >= 3);
        for (String key : sent.subList(2, sent.size())) assertEquals("FN_DOWN", key);

        // A swipe that starts after a long press sends the key the device keeps in that slot.
        SessionManager.getInstance().setDevice(new Device()
                .setKeys(new KeyCollection().put(101, RemoteKey.FN_HOME).put(103, RemoteKey.FN_SETTINGS)));
        touch(gestures, MotionEvent.ACTION_DOWN, 100, 100);
        // The 600 ms hold makes this a long press before the 60 px move. By the assertion below,
        // an upward swipe sends slot 101 (FN_HOME) and a leftward one sends slot 103
        // (FN_SETTINGS).
        run(600);
        touch(gestures, MotionEvent.ACTION_MOVE, 100, 40);
        touch(gestures, MotionEvent.ACTION_UP, 100, 40);
        touch(gestures, MotionEvent.ACTION_DOWN, 100, 100);
        run(600);
        touch(gestures, MotionEvent.ACTION_MOVE, 40, 100);
        touch(gestures, MotionEvent.ACTION_UP, 40, 100);
        run(0);
        assertEquals(Arrays.asList("FN_HOME", "FN_SETTINGS"), sentToService());

        // The toggle switches to cursor mode: moves become relative mouse moves, a tap a click.
        pane.findViewById(R.id.btn_cursor).performClick();
        View cursor = pane.findViewById(R.id.cursor);
        assertEquals(View.VISIBLE, ((View) cursor.getParent()).getVisibility());
        touch(cursor, MotionEvent.ACTION_DOWN, 100, 100);
        touch(cursor, MotionEvent.ACTION_MOVE, 140, 100);
        touch(cursor, MotionEvent.ACTION_UP, 140, 100);
        touch(cursor, MotionEvent.ACTION_DOWN, 140, 100);
        touch(cursor, MotionEvent.ACTION_UP, 140, 100);
        run(400);
        sent = sentToService();
        // The 40 is the x delta of the move (140 minus 100), and the tap after it must end the
        // list as mouse.click.
        assertEquals("mouse.move 40", sent.get(0));
        assertEquals("mouse.click", sent.get(sent.size() - 1));
    }
}
