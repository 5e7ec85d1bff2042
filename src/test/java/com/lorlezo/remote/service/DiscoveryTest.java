/*
 * Runs discovery services inside ServiceHost with the phone on 127.0.0.1. StandInRenderer serves
 * webos, tizen and orsay TV descriptions and a plain renderer. Results are read from bus events,
 * from the RemoteService intents the host keeps in otherIntents, from the device database and from
 * notifications. The long scan also runs StandInTv, while the orsay test runs none, so there a
 * Samsung description with no Tizen port answering is classed as Orsay. Saved TVs are written
 * through DatabaseManager before the service under test starts, so it can match them by UDN.
 */
package com.lorlezo.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.ParamCollection;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.RemoteFunctions;
import com.lorlezo.stub.renderer.StandInRenderer;
import com.lorlezo.stub.tv.StandInTv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * UPnP discovery as the app runs it (Wi-Fi address 127.0.0.1) against the stand-in renderer's TV
 * descriptions: the long scan, the IP refresh of saved TVs and the background new-TV notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    private ServiceHost host;
    private StandInRenderer renderer;
    private StandInTv tv;

    @After
    public void tearDown() throws Exception {
        host.close();
        renderer.stop();
        if (tv != null) tv.stop();
    }

    private static String plain(Device device) {
        return device.getProtocol().name() + " " + device.getIp();
    }

    private void save(Device device) throws Exception {
        // A one-element array lets the lambda set the flag; the save finishes asynchronously, so
        // the host runs until it has.
        final boolean[] saved = {false};
        DatabaseManager.getInstance(host.app).saveDevice(device).subscribe(id -> saved[0] = true);
        host.await("saved", () -> saved[0], 10);
    }

    private static Device savedWebOs(String ip) {
        // The UDN is the same as the renderer's webos description, which lets a scan tie the
        // announced TV to this saved record.
        return new Device().setType(Device.DeviceType.TV).setProtocol(TvPlatform.LG_TV_WEBOS)
                .setUdn("uuid:stand-in-webos").setIp(ip).setName("LG TV").setModel("LG TV")
                .setTheme(Colors.getDefaultColorScheme()).setAccentColor(Colors.getDefaultAccentColor())
                .setKeys(RemoteFunctions.buildKeyMap(TvPlatform.LG_TV_WEBOS)).setParams(new ParamCollection());
    }

    @Test
    public void longScanFindsTvsAndRenderersWithProgress() throws Exception {
        tv = new StandInTv().start();
        renderer = new StandInRenderer("127.0.0.1").addTv("webos").addTv("tizen")
                .add("uuid:stand-in-plain", "Plain renderer", "Stand-in", "Renderer", null).start();
        // ScanService is run too, so any start of it during the long scan is served rather than
        // only stored in otherIntents.
        host = new ServiceHost(LongScanService.class, ScanService.class);

        LongScanService.startScan(host.app);
        // The scan ends with an ElapsedEvent.
        host.await("end of scan", () -> !host.posted(RemoteEvents.ElapsedEvent.class).isEmpty(), 60);

        Map<String, String> tvs = new TreeMap<>();
        for (RemoteEvents.DeviceEvent event : host.posted(RemoteEvents.DeviceEvent.class))
            tvs.put(event.getDevice().getUdn(), plain(event.getDevice()));
        // A TreeMap keyed by UDN gives a fixed order; the plain renderer posts no DeviceEvent, so
        // exactly the two TVs appear, each with its protocol.
        assertEquals("{uuid:stand-in-tizen=SAMSUNG_TV_TIZEN 127.0.0.1, uuid:stand-in-webos=LG_TV_WEBOS 127.0.0.1}", tvs.toString());
        assertEquals(2, host.posted(RemoteEvents.DeviceEvent.class).size());
        TreeSet<String> renderers = new TreeSet<>();
        for (RemoteEvents.ServiceEvent event : host.posted(RemoteEvents.ServiceEvent.class))
            renderers.add(event.getService().getUdn());
        // All three announced renderers, TVs included, post a ServiceEvent.
        assertEquals("[uuid:stand-in-plain, uuid:stand-in-tizen, uuid:stand-in-webos]", renderers.toString());
        assertEquals(3, host.posted(RemoteEvents.ServiceEvent.class).size());

        // Progress: a TimeEvent comes first, then 12 TripleStringEvents and 12 IndexEvents, and
        // the event just before the ElapsedEvent is a CountEvent of 100.
        assertTrue(host.events.get(0) instanceof RemoteEvents.TimeEvent);
        assertEquals(12, host.posted(RemoteEvents.TripleStringEvent.class).size());
        assertEquals(12, host.posted(RemoteEvents.IndexEvent.class).size());
        int end = host.events.indexOf(host.posted(RemoteEvents.ElapsedEvent.class).get(0));
        assertEquals(100, ((RemoteEvents.CountEvent) host.events.get(end - 1)).getCount());
    }

    @Test
    public void samsungWithoutTizenPortIsOrsay() throws Exception {
        renderer = new StandInRenderer("127.0.0.1").addTv("orsay").start();
        host = new ServiceHost(ScanService.class);

        ScanService.startScanService(host.app, 5000);
        // A TickEvent marks the end of one scan pass.
        host.await("end of pass", () -> !host.posted(RemoteEvents.TickEvent.class).isEmpty(), 30);

        List<RemoteEvents.DeviceTimedEvent> found = host.posted(RemoteEvents.DeviceTimedEvent.class);
        assertEquals(1, found.size());
        assertEquals("SAMSUNG_TV_ORSAY 127.0.0.1", plain(found.get(0).getDevice()));
    }

    @Test
    public void rescanStoresNewAddressAndReconnects() throws Exception {
        renderer = new StandInRenderer("127.0.0.2").addTv("webos").start();
        host = new ServiceHost(RescanService.class);
        save(savedWebOs("127.0.0.1"));

        RescanService.start(host.app);
        List<String> remote = new ArrayList<>();
        // RemoteService's extras are keyed by its class name plus an underscore, e.g.
        // "...RemoteService_udn".
        String extra = RemoteService.class.getName() + "_";
        host.await("reconnect", () -> {
            remote.clear();
            for (Intent intent : host.otherIntents)
                if (intent.getComponent().getClassName().equals(RemoteService.class.getName()))
                    remote.add(intent.getAction().replaceAll(".*\\.", "") + " " + (intent.hasExtra(extra + "udn")
                            ? intent.getStringExtra(extra + "udn") : plain(intent.<Device>getParcelableExtra(extra + "device"))));
            return remote.size() == 2;
        }, 40);

        assertEquals("[disconnect uuid:stand-in-webos, connect LG_TV_WEBOS 127.0.0.2]", remote.toString());
        assertEquals("127.0.0.2", host.posted(RemoteEvents.DeviceAddedEvent.class).get(0).getDevice().getIp());
        final Map<String, Device> stored = new TreeMap<>();
        DatabaseManager.getInstance(host.app).loadDeviceMap(0).subscribe(stored::putAll);
        host.await("load", () -> !stored.isEmpty(), 10);
        // The new address is also written to the database, not only posted.
        assertEquals("127.0.0.2", stored.get("uuid:stand-in-webos").getIp());
    }

    @Test
    public void discoverJobNotifiesNewTvOnlyInBackground() throws Exception {
        renderer = new StandInRenderer("127.0.0.1").addTv("webos").addTv("orsay").start();
        host = new ServiceHost();
        save(savedWebOs("127.0.0.1"));
        // The job is built directly and its onStartJob is called by hand with no JobParameters.
        DiscoverJob job = Robolectric.buildService(DiscoverJob.class).create().get();

        job.onStartJob(null);
        // A condition that never holds just lets the job run for one second.
        host.runUntil(() -> false, 1);
        assertTrue("no search while the app is in front", shadowOf(host.app).getBoundServiceConnections().isEmpty());

        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                host.app.getPackageName(), 1, new String[]{host.app.getPackageName()});
        // IMPORTANCE_CACHED marks the app's only process as in the background, which is when the
        // job may search.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        job.onStartJob(null);
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        host.await("notice", () -> shadowOf(notifications).getNotification(40962) != null, 30);
        // The host's close does not destroy the job, so it is destroyed here.
        job.onDestroy();

        Notification notice = shadowOf(notifications).getNotification(40962);
        assertEquals("UE40D5000", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ArrayList<Device> listed = shadowOf(notice.contentIntent).getSavedIntent().getParcelableArrayListExtra("devices");
        // The webOS TV is already saved, so the orsay TV is the one listed in the notice's content
        // intent.
        assertEquals("SAMSUNG_TV_ORSAY 127.0.0.1", plain(listed.get(0)));
    }
}
