package com.lorlezo.remote.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.devices.DevicesActivity;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.ParamCollection;
import com.lorlezo.remote.service.LongScanService;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.service.ScanService;
import com.lorlezo.remote.service.ServiceHost;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.RemoteFunctions;
import com.lorlezo.stub.renderer.StandInRenderer;
import com.lorlezo.stub.tv.StandInTv;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The host's part of a run of the screens: the phone is on Wi-Fi at 127.0.0.1, where the stand-in
 * TV listens and the stand-in renderer announces it, the app's services run, and the screens the
 * app starts open, with their results going back to the screen that asked for them.
 */
public class Phone extends ServiceHost {

    /**
     * Both start when the fields are set, before the constructor body runs, so the TV is reachable
     * before any screen opens.
     */
    public final StandInTv tv = new StandInTv().start();
    private final StandInRenderer renderer = new StandInRenderer("127.0.0.1").addTv("webos").start();

    public Phone() throws Exception {
        super(RemoteService.class, LongScanService.class, ScanService.class);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same connected Wi-Fi info is set as the Wi-Fi network and as the active one, so code
        // asking either way sees Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The SSID is quoted, in the form Android reports a UTF-8 network name.
        shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setSSID("\"Stand-in\"");
    }

    @Override
    public void close() throws Exception {
        // The TV and renderer stop before the services they serve.
        tv.stop();
        renderer.stop();
        super.close();
        // Clears the database singleton, so the next Phone does not start with this test's
        // instance.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
    }

    public void run() throws Exception {
        // The condition holds at once, so this runs pending work a single time and does not wait.
        runUntil(() -> true, 1);
    }

    public void await(String what, BooleanSupplier condition) throws Exception {
        await(what, condition, 20);
    }

    public void awaitTv(String command) throws Exception {
        // The failure message lists the commands the TV did get, so a wrong or missing one shows
        // up.
        await(command + " on the TV, which got " + tv.commands(), () -> tv.commands().contains(command));
    }

    /** Saves a TV of the platform at 127.0.0.1, in easy or advanced mode, as the session's device. */
    public Device saveTv(TvPlatform platform, boolean advanced) throws Exception {
        ParamCollection params = new ParamCollection();
        params.putBoolean("advanced_interface_enabled", advanced);
        // The UDN carries the clock, so two TVs saved in one test never share one.
        Device device = new Device().setAccountId(0).setType(Device.DeviceType.TV).setProtocol(platform)
                .setUdn("uuid:tv-" + System.nanoTime()).setIp("127.0.0.1").setName("Stand-in " + platform)
                .setModel("Stand-in").setSerial("1").setIndex((int) (System.nanoTime() / 1000000))
                .setTheme(Colors.getDefaultColorScheme()).setAccentColor(Colors.getDefaultAccentColor()).setKeys(RemoteFunctions.buildKeyMap(platform))
                .setParams(params);
        // The save completes asynchronously; the id only arrives through the subscriber, hence the
        // wait below.
        DatabaseManager.getInstance(app).saveDevice(device).subscribe(device::setId);
        await("saved", () -> device.getId() != null);
        SessionManager session = SessionManager.getInstance();
        // The session is pointed at the saved device with a count of 1 and stored, so later
        // screens open this TV.
        session.setSession(session.getSession().setDateAdded(device.getId()).setCount(1)).saveSession();
        return device;
    }

    /** Picks the stand-in TV from the scan list, as a new user does, and goes on to the screen it opens. */
    public Activity pickFoundTv() throws Exception {
        RecyclerView list = start(DevicesActivity.class, new Intent()).findViewById(R.id.rv_devices);
        // The row appears only once the renderer's announcement has been picked up, which takes a
        // while.
        await("the stand-in TV found", () -> row(list, "LG TV") != null);
        row(list, "LG TV").performClick();
        run();
        // Tapping the found TV starts the allow-control screen; its continue button starts the
        // next one.
        Activity allow = open();
        allow.findViewById(R.id.tv_continue).performClick();
        run();
        return open();
    }

    /** Starts a screen as the system would, with the intent's extras. */
    public <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setClass lets callers pass a bare Intent; setup() takes the screen through create, start
        // and resume.
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        run();
        return activity;
    }

    /** Opens the screen the app started last; null when it started none within three seconds. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open() throws Exception {
        // Peeking waits for the start without consuming it; the next line takes the intent, so it
        // is never opened twice.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null
                : start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Gives the result a finished screen set back to the screen that started it. */
    public void returnResult(Activity from, Activity to) throws Exception {
        // The request is matched by the finished screen's own intent, which open() started with
        // the very intent the other screen sent.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        run();
    }

    /** A finger down on the view's centre, moved by (dx, dy) after the given hold, then lifted. */
    public void swipe(View view, int holdMillis, float dx, float dy) throws Exception {
        swipe(view, view.getWidth() / 2f, view.getHeight() / 2f, holdMillis, dx, dy);
    }

    private void swipe(View view, float x, float y, int holdMillis, float dx, float dy) throws Exception {
        // Every event shares this down time, so all of them form one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold passes on the main looper's clock and in real time alike, so a long press is
        // seen however the view times it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        Thread.sleep(holdMillis);
        // Ten equal steps; a dy of -120 moves the finger up 12 px per step.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Four rounds of pending work with 100 ms sleeps let work started by the moves finish
        // before the finger lifts.
        for (int i = 0; i < 4; i++) {
            run();
            Thread.sleep(100);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        run();
    }

    /** Drags the list's row at one position to another with a long press, as a finger would. */
    public void drag(RecyclerView list, int from, int to) throws Exception {
        View row = list.getLayoutManager().findViewByPosition(from);
        // A 700 ms hold starts the drag. The finger ends at the target row's far edge: rows 100 px
        // high, dragging 0 to 1, start at y 50 and move 150 to y 200.
        swipe(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f, 700, 0,
                list.getLayoutManager().findViewByPosition(to).getY() - row.getY() + Integer.signum(to - from) * row.getHeight() / 2f);
    }

    /** Drops what a drag carries, labelled as the app labelled it, on the view, as the system does. */
    public void drop(View target, String label) throws Exception {
        // DragEvent offers no public way to build one with an action and clip, so its fields are
        // set by reflection.
        DragEvent event = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
        ReflectionHelpers.setField(event, "mClipDescription",
                new ClipDescription(label, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}));
        // Started comes before drop, the order the system delivers them in.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            ReflectionHelpers.setField(event, "mAction", action);
            target.dispatchDragEvent(event);
        }
        run();
    }

    /** Picks the item of the menu that popped up last. */
    public void pickMenu(Predicate<MenuItem> which) throws Exception {
        // A popup menu opens in a window of its own; the wait lasts until the newest window holds
        // a list.
        await("a menu", () -> lastWindowList() != null);
        ListView list = lastWindowList();
        for (int i = 0; i < list.getCount(); i++) {
            if (which.test((MenuItem) list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                run();
                return;
            }
        }
        fail("no such menu item");
    }

    private static ListView lastWindowList() {
        // WindowManagerGlobal is a hidden class, so it is loaded and called by reflection; the
        // last window is the newest.
        List<View> windows = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(Phone.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"),
                "getWindowViews");
        return find(windows.get(windows.size() - 1), ListView.class);
    }

    /** The list's row that shows the text. */
    public static View row(RecyclerView list, String text) {
        // Only rows laid out on screen are searched; a row scrolled off yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // The whole text must match; a part of it does not count.
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth first, the view itself included; the first match wins, and null means none.
     */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so views with no text do not show up in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
