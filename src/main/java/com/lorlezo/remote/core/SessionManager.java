/*
 * Keeps one app-wide record of the current session, device and cast connection, and init must
 * create it before any getInstance call. The session is read from and written to preferences under
 * the key "session". The device and connection are set only by callers. requestDeviceUdn checks
 * the connection first and then falls back to requestDevice, which uses the cached device and
 * otherwise a database lookup keyed by the session's date-added value. An event-bus subscription
 * refreshes the cached device when a device with the same UDN is announced.
 */
package com.lorlezo.remote.core;

import android.content.Context;

import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.rx.MainThreadScheduler;
import com.lorlezo.remote.rx.bus.EventBusProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SessionManager {

    private final Context context;
    /**
     * volatile so that the main-thread bus handler and other threads see the latest reference; the
     * only writer is the synchronized setDevice.
     */
    private volatile Device device = null;
    private volatile CastListener connection = null;
    private MediaMeta session;
    private static volatile SessionManager instance;

    private SessionManager(Context appContext) {

        // Only the application context is kept, so this long-lived instance does not hold an
        // activity.
        context = appContext.getApplicationContext();

        session = Prefs.getObject(appContext, "session", MediaMeta.class);
        if (session == null) {
            session = newSession(0);
        } else {
            session.setDuration(System.currentTimeMillis());
        }
        // Saving right away persists a newly created session even if nothing changes it later.
        saveSession();

        // Keep the current device in sync with device events from the bus
        EventBusProvider.getInstance().toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    // Only additions whose UDN equals the cached device's UDN are applied; with no
                    // cached device, or for any other event type, nothing happens.
                    if (o instanceof RemoteEvents.DeviceAddedEvent) {
                        RemoteEvents.DeviceAddedEvent event = (RemoteEvents.DeviceAddedEvent) o;
                        if (device != null && device.getUdn().equals(event.getDevice().getUdn())) {
                            device.copyFrom(event.getDevice());
                        }
                    }
                }
            });
    }

    /**
     * Builds a fresh session with the argument passed to setSize, the default Language, count 0
     * and date-added -1; requestDevice reads -1 as "no device recorded".
     */
    private static MediaMeta newSession(long mainIpAddress) {
        return new MediaMeta()
                .setSize(mainIpAddress)
                .setSource(Language.DEFAULT)
                .setDateAdded(-1)
                .setCount(0);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(SessionManager.class.getSimpleName() +
                    " is null. It must have been created at application init");
        }
        return instance;
    }

    public static synchronized void init(Context appContext) {
        if (appContext == null) {
            throw new NullPointerException("Can't create instance with null context");
        } else if (instance != null) {
            throw new IllegalStateException("Can't be initialized twice");
        }
        instance = new SessionManager(appContext);
    }

    /**
     * Changes the session in memory only; it is persisted when saveSession runs, and resetSession
     * works the same way.
     */
    public SessionManager setSession(final MediaMeta session) {
        this.session = session;
        return this;
    }

    public synchronized SessionManager setDevice(final Device device) {
        this.device = device;
        return this;
    }

    public synchronized SessionManager setConnection(final CastListener connection) {
        this.connection = connection;
        return this;
    }

    public void requestDevice(final OnDeviceListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null!");
        }
        if (device == null) {
            // With no recorded device the listener gets onEmpty at once, without a database query.
            if (session.getDateAdded() == -1) {
                listener.onEmpty();
            } else {
                // The result arrives later through the observer, so the listener may be called
                // after requestDevice has returned.
                DatabaseManager
                    .getInstance(context)
                    .loadDevice(session.getDateAdded())
                    .subscribeWith(new EmptyObserver<Device>() {
                        @Override
                        public void onSuccess(Device device) {
                            // Caching the loaded device lets later calls answer straight from the
                            // field.
                            setDevice(device);
                            listener.onDevice(device);
                        }

                        @Override
                        public void onError(final Throwable throwable) {
                            Logger2.error("-------------------- onError: " + throwable);
                            // Any load error reaches the caller as onEmpty, and the cached device
                            // stays null.
                            listener.onEmpty();
                        }
                    });
            }
        } else {
            listener.onDevice(device);
        }
    }

    public void requestDeviceUdn(final UdnCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null!");
        }
        // An active connection's UDN takes priority over the cached or stored device.
        if (connection != null) {
            callback.onValue(connection.getUdn());
        } else {
            requestDevice(new OnDeviceListener() {
                @Override
                public void onEmpty() {
                    callback.onEmpty();
                }

                @Override
                public void onDevice(Device mostRecentDevice) {
                    callback.onValue(mostRecentDevice.getUdn());
                }
            });
        }
    }

    public MediaMeta getSession() {
        return session;
    }

    public SessionManager resetSession() {
        session = newSession(0);
        return this;
    }

    public synchronized Device getDevice() {
        return device;
    }

    /**
     * Both callback classes have empty default methods, so a caller overrides only the outcome it
     * needs.
     */
    public static class OnDeviceListener {
        public void onEmpty() {}
        public void onDevice(final Device device) {}
    }

    public static class UdnCallback {
        public void onEmpty() {}
        public void onValue(final String udn) {}
    }

    public SessionManager saveSession() {
        Prefs.putObject(context, "session", session);
        return this;
    }
}
