/*
 * Tests create it first, because the constructor sets the Wi-Fi address and registers the
 * UpnpService binder before any service runs, and call close in tearDown. deliver is the working
 * step: it destroys what has ended, then drains started intents into the services named or into
 * otherIntents. runUntil alternates deliver, 100 ms of main-looper time and a 20 ms sleep until
 * the condition holds or the wall-clock limit passes. The bus subscription starts with the host,
 * so posted sees every event since then.
 */
package com.lorlezo.remote.service;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Looper;

import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.network.cling.UpnpService;
import com.lorlezo.remote.rx.bus.EventBusProvider;

import io.reactivex.disposables.Disposable;

import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part for the app's services: gives the phone the Wi-Fi address 127.0.0.1,
 * runs the started services named (one instance per class, destroyed when it stops itself) and keeps
 * the intents for others, binds UpnpService (created on first use, destroyed after the last unbind),
 * and runs the main looper along with real time. Collects what the bus carries.
 */
public class ServiceHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Object> events = new CopyOnWriteArrayList<>();
    public final List<Intent> otherIntents = new CopyOnWriteArrayList<>();
    /**
     * Class names compared with each intent's component to decide whether the host runs that
     * service.
     */
    private final List<String> run = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    /**
     * Made at field initialisation, so events posted while the constructor runs are kept too.
     */
    private final Disposable subscription = EventBusProvider.getInstance().toObservable().subscribe(events::add);
    private final UpnpBinder upnp = new UpnpBinder();

    public ServiceHost(Class<?>... run) throws Exception {
        for (Class<?> c : run) this.run.add(c.getName());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Robolectric hands this binder to every bindService for UpnpService, whatever connection
        // asks.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpnpService.class), upnp);
    }

    /** What binding UpnpService hands out: the service is created when it is first used, destroyed after the last unbind. */
    private static class UpnpBinder extends Binder implements AndroidUpnpService {
        private UpnpService service;

        /**
         * Synchronized with destroy, so callers on several threads share one UpnpService; each
         * call asks that service's onBind for its binder, and all four interface methods go
         * through here.
         */
        private synchronized AndroidUpnpService bound() {
            if (service == null) service = Robolectric.buildService(UpnpService.class).create().get();
            return (AndroidUpnpService) service.onBind(null);
        }

        synchronized void destroy() {
            // Nulling the field makes a second destroy do nothing and makes the next use create a
            // fresh service.
            if (service != null) service.onDestroy();
            service = null;
        }

        public org.jupnp.UpnpService get() {
            return bound().get();
        }

        public UpnpServiceConfiguration getConfiguration() {
            return bound().getConfiguration();
        }

        public Registry getRegistry() {
            return bound().getRegistry();
        }

        public ControlPoint getControlPoint() {
            return bound().getControlPoint();
        }
    }

    @SuppressWarnings("unchecked")
    void deliver() throws Exception {
        Intent intent;
        do {
            // With no connection left bound, the UPnP service is torn down, so the next bind
            // starts a new one.
            if (shadowOf(app).getBoundServiceConnections().isEmpty()) upnp.destroy();
            // Iterates over a copy because stopped services are removed from the map inside the
            // loop.
            for (String name : new ArrayList<>(services.keySet())) {
                // A service that stopped itself is destroyed and dropped, so a later intent for
                // its class creates a new instance.
                if (shadowOf(services.get(name)).isStoppedBySelf()) services.remove(name).onDestroy();
            }
            intent = shadowOf(app).getNextStartedService();
            if (intent == null) break;
            String name = intent.getComponent().getClassName();
            // Intents for services the host does not run are kept for tests to inspect, and
            // draining goes on.
            if (!run.contains(name)) {
                otherIntents.add(intent);
                continue;
            }
            if (!services.containsKey(name))
                services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name)).create().get());
            services.get(name).onStartCommand(intent, 0, 1);
        } while (true);
    }

    /** Runs the app until the condition holds, with fake time passing about five times as fast as real time. */
    public boolean runUntil(BooleanSupplier condition, int seconds) throws Exception {
        // The limit is wall-clock time, whatever looper time has passed.
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            deliver();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public void await(String what, BooleanSupplier condition, int seconds) throws Exception {
        if (!runUntil(condition, seconds)) fail("timed out waiting for " + what + "; bus carried " + events);
    }

    public <T> List<T> posted(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object event : events) if (type.isInstance(event)) found.add(type.cast(event));
        return found;
    }

    public void close() throws Exception {
        // Destroys the services still running, then UpnpService, stops collecting events and
        // resets the SessionManager singleton for the next test.
        for (Service service : services.values()) service.onDestroy();
        upnp.destroy();
        subscription.dispose();
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
    }
}
