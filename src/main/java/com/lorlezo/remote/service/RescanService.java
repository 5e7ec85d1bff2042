/*
 * On its check action, loads the stored devices for the current session, runs a UPnP discovery,
 * and collects found remotes whose UDN is already stored but whose IP has changed, updating each
 * stored record's IP. The changed records are saved, announced on the event bus and disconnected,
 * then reconnected through RemoteService one second later, after which the service stops itself. A
 * load, save or discovery error, or a scan with no changed devices, also ends in stopSelf. On API
 * 26 and later the service goes foreground in onCreate, matching the startForegroundService call
 * used by start.
 */
package com.lorlezo.remote.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.network.cling.UpnpDiscovery;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.util.AppNotification.NotificationBuilder;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.NetworkUtils;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.rx.bus.EventBus;
import com.lorlezo.remote.rx.bus.EventBusProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Foreground service to rescan network devices.
 * <p>
 * The service will start over a scan what finds all matching devices.
 * The devices will be selectively stored in the local database.
 */
public class RescanService extends Service {

    /**
     * The only action onStartCommand reacts to; intents with any other action or none do nothing.
     */
    private static final String ACTION_CHECK_CONNECTIONS = "com.lorlezo.remote.connections.check";

    /**
     * Created in onCreate and disposed in onDestroy, so the database load and save subscriptions
     * end with the service.
     */
    private CompositeDisposable subscriptions;
    /**
     * Stored devices keyed by UDN, set by rescanConnections before searchDevices runs;
     * onRemoteFound reads and mutates entries of this map.
     */
    private Map<String, Device> knownDevices;

    /**
     * The session's media size selects which stored map to load. Discovery starts only once the
     * map has arrived, so the lookups in onRemoteFound have data; a load error stops the service
     * without scanning.
     */
    private void rescanConnections() {
        MediaMeta selectedMedia = SessionManager.getInstance().getSession();
        DatabaseManager db = DatabaseManager.getInstance(this);
        subscriptions.add(
                db.loadDeviceMap(selectedMedia.getSize())
                        .subscribeWith(new EmptyObserver<Map<String, Device>>() {
                            @Override
                            public void onError(Throwable e) {
                                stopSelf();
                            }

                            @Override
                            public void onSuccess(Map<String, Device> devices) {
                                knownDevices = devices;
                                searchDevices();
                            }
                        }));
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("-------------------- onCreate");
        // A service started with startForegroundService on Android O or later must call
        // startForeground, so the notification is built only on those versions. The "@name"
        // placeholder in the description is replaced with the current Wi-Fi SSID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationBuilder builder = new NotificationBuilder(this, "com.lorlezo.remote.rescan", "Rescan Devices");
            Notification notification = builder.setSmallIcon(R.drawable.svg_ic_logo)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setNumber(1)
                    .setLockscreenVisibility(Notification.VISIBILITY_SECRET)
                    .makeSilent()
                    .disableLights()
                    .disableVibration()
                    .setStyle(
                            new NotificationCompat.BigTextStyle()
                                    .setBigContentTitle(getString(R.string.notification_rescan_title))
                                    .bigText(getString(R.string.notification_rescan_descrption).replace("@name", NetworkUtils.getWifiSsid())))
                    .build().getNotification();
            startForeground(40963, notification);
        }
        // onCreate runs before onStartCommand, so rescanConnections always finds this container
        // already created.
        subscriptions = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.dispose();
        }
        Logger2.debug("-------------------- onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_CHECK_CONNECTIONS:
                    rescanConnections();
                    break;

            }
        }
        // Not sticky: a killed process is not restarted with a null intent, so a rescan only runs
        // when it is requested explicitly.
        return START_NOT_STICKY;
    }

    /**
     * The save must complete first; only then is each device posted as a DeviceAddedEvent and
     * disconnected. The one-second wait separates the disconnects from the reconnects, and the
     * service stops after the last connect call. On a save error the service stops without
     * touching any connection.
     */
    private void reconnectDevices(List<Device> devices) {
        final List<Device> devices2 = devices;  // finally reference
        DatabaseManager db = DatabaseManager.getInstance(this);
        Logger2.debug("------ update devices");
        subscriptions.add(
                db.saveDevices(devices)
                        .subscribeWith(new EmptyCompletableObserver() {
                            @Override
                            public void onComplete() {
                                Logger2.debug("------ devices updated, now reconnect");
                                // notify devices list
                                EventBus bus = EventBusProvider.getInstance();
                                for (Device device : devices2) {
                                    bus.post(new RemoteEvents.DeviceAddedEvent(device));
                                    RemoteService.disconnect(device.getUdn());
                                }
                                Logger2.debug("------ devices disconnected");
                                // then connect device
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (Device device : devices2) {
                                            RemoteService.connect(device);
                                        }
                                        Logger2.debug("------ devices connected");
                                        stopSelf();
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onError(Throwable e) {
                                stopSelf();
                            }
                        }));
    }

    /**
     * Only known devices with a new IP are collected; unknown UDNs, media renderers and Chromecast
     * results are ignored. The list is read in onSearchStopped once the discovery started with
     * 8000 ends.
     */
    private void searchDevices() {
        final List<Device> devices = new ArrayList<>();
        UpnpDiscovery discovery = new UpnpDiscovery();
        discovery.setListener(new UpnpDiscovery.DiscoveryListener() {
            @Override
            public void onError(Throwable error) {
                // stop on error
                stopSelf();
            }

            @Override
            public void onMediaRendererFound(CastListener castListener) {
            }

            @Override
            public void onChromecastFound(CastListener castListener) {
            }

            @Override
            public void onRemoteFound(Device device) {
                Logger2.debug("------ onFound: udn=" + device.getUdn() + " ip=" + device.getIp() + " model=" + device.getModel());
                Device previous = knownDevices.get(device.getUdn());
                Logger2.debug("------ previous: " + ((previous != null) ? "udn=" + previous.getUdn() + " ip=" + previous.getIp() + " model=" + previous.getModel() : "null"));
                if (previous != null) {
                    if (!previous.getIp().equals(device.getIp())) {
                        // yes, it is a device with an new ip, so reconnect
                        Logger2.debug("------- set new ip!!!");
                        // The stored Device object is changed in place and queued, so the saved
                        // record keeps all its other stored fields.
                        previous.setIp(device.getIp());
                        devices.add(previous);
                    }
                }
            }

            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onSearchStopped() {
                // An empty list means no IP changed, so nothing is saved or reconnected.
                if (devices.size() > 0) {
                    // save into database here and connect
                    reconnectDevices(devices);
                } else {
                    Logger2.debug("----- no devices to update, stop");
                    stopSelf();
                }
            }
        });
        discovery.start(8000);

    }

    /**
     * Static entry point for callers; it sends the check action with an empty Bundle.
     */
    public static void start(Context context) {
        startServiceWith(context, ACTION_CHECK_CONNECTIONS, new Bundle());
    }

    /**
     * On Android O and later this uses startForegroundService, which onCreate answers with
     * startForeground; older versions use startService and show no notification.
     */
    private static void startServiceWith(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, RescanService.class);
        if (action != null) {
            intent.setAction(action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

}
