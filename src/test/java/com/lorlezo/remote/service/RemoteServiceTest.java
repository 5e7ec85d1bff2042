/*
 * Creates one RemoteService with setupService and hands it every intent started on the application
 * through deliver. The static helpers such as connect, executeKey and sendText reach the service
 * only through those intents. StandInTv logs each command it receives as a line of text; awaitTv
 * waits for those lines. Connection states are read from ConnectionStates by UDN, and bus events
 * are collected by a subscription made in setUp. tearDown sends a stop and delivers it before the
 * TV goes away, then resets the SessionManager singleton so the next test starts with no session.
 */
package com.lorlezo.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlezo.remote.App;
import com.lorlezo.remote.R;
import com.lorlezo.remote.connection.RemoteConnection.ConnectionState;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.ConnectionStates;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyBatch;
import com.lorlezo.remote.model.ParamCollection;
import com.lorlezo.remote.rx.bus.EventBusProvider;
import com.lorlezo.stub.tv.StandInTv;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Drives RemoteService through its static helpers, as the screens do, against the stand-in TV on
 * 127.0.0.1; the intents the app starts are handed to one service instance, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    private Application app;
    /**
     * A CopyOnWriteArrayList, so the list can be read by posted while events are still being
     * added.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private StandInTv tv;
    private RemoteService service;
    private Disposable subscription;

    @Before
    public void setUp() throws Exception {
        app = App.instance;
        tv = new StandInTv().start();
        // The single instance every delivered intent goes to; it is destroyed by hand in tearDown.
        service = Robolectric.setupService(RemoteService.class);
        subscription = EventBusProvider.getInstance().toObservable().subscribe(events::add);
    }

    @After
    public void tearDown() throws Exception {
        RemoteService.stop();
        // Delivers the stop intent so the service closes its connections while the TV still
        // answers.
        deliver();
        tv.stop();
        subscription.dispose();
        service.onDestroy();
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
    }

    private void deliver() {
        Intent intent;
        // Drains every started intent, including any the service starts while handling one, and
        // passes each with start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    /**
     * Up to 300 rounds of delivering intents, 100 ms of main-looper time and a 20 ms sleep, which
     * gives about 30 s of looper time. On timeout the TV's command log is shown.
     */
    private void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            deliver();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what + "; TV got " + tv.commands());
    }

    private void awaitTv(String... commands) throws InterruptedException {
        // containsAll ignores order and repeats; keyBatchSendsDigitsInOrder checks order itself.
        await(Arrays.toString(commands), () -> tv.commands().containsAll(Arrays.asList(commands)));
    }

    private ConnectionState state(Device device) {
        return ConnectionStates.getInstance().getState(device.getUdn());
    }

    private Device connect(TvPlatform platform) throws InterruptedException {
        // nanoTime makes each UDN new, e.g. "uuid:LG_TV_WEBOS-123", so states and pairing keys
        // from earlier connects in the same test never match.
        Device device = new Device().setUdn("uuid:" + platform + "-" + System.nanoTime())
                .setIp("127.0.0.1").setProtocol(platform).setParams(new ParamCollection());
        RemoteService.connect(device);
        await(platform + " connected", () -> state(device) == ConnectionState.CONNECTED);
        // webOS opens its pointer socket after connecting; waiting for it keeps later pointer and
        // key checks from racing it.
        if (platform == TvPlatform.LG_TV_WEBOS) {
            await("pointer socket", () -> tv.commands().contains("webos pointer open"));
        }
        return device;
    }

    private <T> List<T> posted(Class<T> type) {
        List<T> found = new CopyOnWriteArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) found.add(type.cast(event));
        }
        return found;
    }

    @Test
    public void connectPairsReusesKeyAndReportsLoss() throws Exception {
        Device webOs = connect(TvPlatform.LG_TV_WEBOS);
        // The pairing key is stored in the default shared preferences under a name ending in the
        // UDN; the TV must have logged that key as a new registration.
        String key = android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .getString("web_os_client_key_for_" + webOs.getUdn(), null);
        assertTrue(tv.commands().contains("webos register new " + key));

        RemoteService.disconnect(webOs.getUdn());
        await("disconnected", () -> state(webOs) == ConnectionState.DISCONNECTED);
        connect(TvPlatform.SAMSUNG_TV_TIZEN);
        connect(TvPlatform.SAMSUNG_TV_ORSAY);
        // Reconnecting the same UDN after other TVs were connected must reuse the stored key, not
        // register again.
        RemoteService.connect(webOs);
        awaitTv("webos register reuse " + key);
        await("reconnected", () -> state(webOs) == ConnectionState.CONNECTED);
        assertTrue(tv.commands().contains("orsay auth LorleZo com.lorlezo.remote 127.0.0.1"));

        // Once the TV stops answering, the webOS connection moves to NOT_RESPONDING.
        tv.stop();
        await("not responding", () -> state(webOs) == ConnectionState.NOT_RESPONDING);
    }

    @Test
    public void keyReachesEachTvAndThrottleDropsRepeat() throws Exception {
        Device orsay = connect(TvPlatform.SAMSUNG_TV_ORSAY);
        // The connects run in list order, so webOS and Tizen connect before any key is sent; Orsay
        // was connected first.
        for (Device device : Arrays.asList(connect(TvPlatform.LG_TV_WEBOS), connect(TvPlatform.SAMSUNG_TV_TIZEN), orsay)) {
            RemoteService.executeKey(device.getUdn(), RemoteKey.FN_VOLUME_UP, CommandType.KEY);
        }
        // Orsay's window is 220 ms: a key right after the last one is dropped.
        RemoteService.executeKey(orsay.getUdn(), RemoteKey.FN_MUTE, CommandType.KEY);
        awaitTv("webos ssap://audio/volumeUp", "tizen key KEY_VOLUP", "orsay key KEY_VOLUP");
        // One NamedChannelEvent per key that was sent: three, with the dropped mute posting none.
        await("responses", () -> posted(RemoteEvents.NamedChannelEvent.class).size() == 3);
        assertTrue(tv.commands().toString(), !tv.commands().contains("orsay key KEY_MUTE"));
    }

    @Test
    public void keyBatchSendsDigitsInOrder() throws Exception {
        Device device = connect(TvPlatform.SAMSUNG_TV_TIZEN);
        RemoteService.executeKeys(device.getUdn(),
                new KeyBatch(Arrays.asList(RemoteKey.FN_1, RemoteKey.FN_0, RemoteKey.FN_5)), CommandType.KEY);
        // Waits for the last digit, then checks that the three newest commands are 1, 0, 5 in that
        // order.
        awaitTv("tizen key KEY_5");
        List<String> commands = tv.commands();
        assertEquals(Arrays.asList("tizen key KEY_1", "tizen key KEY_0", "tizen key KEY_5"),
                commands.subList(commands.size() - 3, commands.size()));
    }

    @Test
    public void textReachesEachTv() throws Exception {
        for (Device device : Arrays.asList(connect(TvPlatform.LG_TV_WEBOS),
                connect(TvPlatform.SAMSUNG_TV_TIZEN), connect(TvPlatform.SAMSUNG_TV_ORSAY))) {
            RemoteService.sendText(device.getUdn(), "news", CommandType.KEY);
        }
        // webOS gets an insert of the text and an enter key, Tizen the text and an end of input,
        // Orsay only the text.
        awaitTv("webos ssap://com.webos.service.ime/insertText {\"text\":\"news\",\"replace\":0}",
                "webos ssap://com.webos.service.ime/sendEnterKey", "tizen text news", "tizen input end",
                "orsay text news");
    }

    @Test
    public void appListIsPostedAndAppStarts() throws Exception {
        Device webOs = connect(TvPlatform.LG_TV_WEBOS);
        Device tizen = connect(TvPlatform.SAMSUNG_TV_TIZEN);
        RemoteService.requestApps(webOs.getUdn());
        RemoteService.requestApps(tizen.getUdn());
        // One PlaylistEvent and two NamedServiceEvents are expected from the two requests.
        await("apps", () -> posted(RemoteEvents.PlaylistEvent.class).size() == 1
                && posted(RemoteEvents.NamedServiceEvent.class).size() == 2);
        // Tizen is asked for its installed apps once and for app icons twice.
        assertEquals(1, tv.commands().stream().filter(c -> c.startsWith("tizen ed.installedApp.get to host")).count());
        assertEquals(2, tv.commands().stream().filter(c -> c.startsWith("tizen ed.apps.icon to host")).count());

        RemoteService.startApp(webOs.getUdn(), "com.webos.app.browser", CommandType.KEY);
        RemoteService.startApp(tizen.getUdn(), "org.tizen.browser", CommandType.KEY);
        awaitTv("webos ssap://system.launcher/launch {\"id\":\"com.webos.app.browser\"}",
                "tizen ed.apps.launch to host {\"appId\":\"org.tizen.browser\",\"deepLink\":\"youtube\","
                        + "\"checkUpdate\":false,\"action_type\":\"DEEP_LINK\"}");
    }

    @Test
    public void pointerMovesAndClicks() throws Exception {
        for (Device device : Arrays.asList(connect(TvPlatform.LG_TV_WEBOS), connect(TvPlatform.SAMSUNG_TV_TIZEN))) {
            // Moves by 12 across and -7 down, then clicks with no argument given.
            RemoteService.moveMouse(device.getUdn(), 12, -7);
            RemoteService.clickMouse(device.getUdn(), null);
        }
        awaitTv("webos pointer type:move dx:12 dy:-7 down:0", "webos pointer type:click",
                "tizen move 12 -7", "tizen mouse LeftClick");
    }

    @Test
    public void tvKeyboardAndTouchPushesArePosted() throws Exception {
        connect(TvPlatform.SAMSUNG_TV_TIZEN);
        for (String event : Arrays.asList("ms.remote.imeStart", "ms.remote.imeEnd",
                "ms.remote.touchEnable", "ms.remote.touchDisable")) {
            // Each of the four pushes must lead to its own bus event type, one of each.
            tv.push(event);
        }
        await("events", () -> posted(RemoteEvents.TokenEvent.class).size() == 1
                && posted(RemoteEvents.MessageEvent.class).size() == 1
                && posted(RemoteEvents.TextEvent.class).size() == 1
                && posted(RemoteEvents.NameEvent.class).size() == 1);
    }

    @Test
    public void notificationButtonsSendKeys() throws Exception {
        Device device = connect(TvPlatform.SAMSUNG_TV_TIZEN);
        // The flag lives in the device's params and is set before the notification is asked for.
        device.getParams().putBoolean("notification_controls_enabled", true);
        RemoteService.setNotificationVisible(device.getUdn(), true);
        // Delivered at once so the foreground notification can be read straight after.
        deliver();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(40961, shadowOf(service).getLastForegroundNotificationId());

        // Inflates the notification's RemoteViews into a FrameLayout so its buttons can be clicked
        // as real views.
        View controls = notification.contentView.apply(app, new FrameLayout(app));
        controls.findViewById(R.id.vg_volume_down).performClick();
        awaitTv("tizen key KEY_VOLDOWN");

        RemoteService.setNotificationVisible(device.getUdn(), false);
        deliver();
        // Hiding the notification takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
