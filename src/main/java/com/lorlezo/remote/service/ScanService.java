/*
 * Runs one UPnP discovery at a time for a duration taken from the start intent and relays each
 * discovery callback as a timestamped event on the app event bus, logging analytics for start,
 * error, each found remote and completion. A start request stops any running scan before creating
 * a fresh UpnpDiscovery; a stop request, an error or the end of the search stops the service. The
 * service never calls startForeground and is always started with startService.
 */
package com.lorlezo.remote.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.network.cling.UpnpDiscovery;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.rx.bus.EventBusProvider;

/**
 * Service to scan network devices.
 * <p>
 * The service will start over a scan what finds all matching devices.
 */
public class ScanService extends Service {

    /**
     * Both actions come only from the static helpers below; onStartCommand ignores any other
     * action.
     */
    private static final String ACTION_SCAN_START = "com.lorlezo.remote.scanner.start";
    private static final String ACTION_SCAN_STOP = "com.lorlezo.remote.scanner.stop";

    /**
     * Read in onStartCommand with a default of 5000 when the extra is absent.
     */
    private static final String EXTRA_DURATION = "duration";

    /**
     * Non-null only while a scan is running; stopScan resets it so that startScan's null check
     * lets a new discovery begin.
     */
    private UpnpDiscovery discovery;


    private void stopScan() {
        if (discovery != null) {
            discovery.stop();
            discovery = null;
        }
    }

    /**
     * The null check keeps a running discovery from being replaced here, which is why
     * onStartCommand calls stopScan first to force a restart.
     */
    private void startScan(int duration) {
        if (discovery == null) {
            discovery = new UpnpDiscovery();
            discovery.setListener(new UpnpDiscovery.DiscoveryListener() {
                @Override
                public void onError(Throwable error) {
                    AnalyticsTracker.getInstance().trackEvent("scan", "scan_error", error.toString(), null);
                    // The error is forwarded to subscribers before the service stops, so they
                    // learn why the scan ended.
                    EventBusProvider.getInstance().post(new RemoteEvents.ErrorEvent(System.currentTimeMillis(), error));
                    stopSelf();
                }

                @Override
                public void onMediaRendererFound(CastListener service) {
                    // Media renderers and Chromecasts go out as different event types,
                    // ServiceSessionEvent and ServiceTimedEvent, so subscribers tell them apart by
                    // the event class.
                    EventBusProvider.getInstance().post(new RemoteEvents.ServiceSessionEvent(System.currentTimeMillis(), service));
                }

                @Override
                public void onChromecastFound(CastListener service) {
                    EventBusProvider.getInstance().post(new RemoteEvents.ServiceTimedEvent(System.currentTimeMillis(), service));
                }

                @Override
                public void onRemoteFound(Device device) {
                    AnalyticsTracker.getInstance().trackEvent("scan", "scan_found", device.getProtocol().toString(), null);
                    EventBusProvider.getInstance().post(new RemoteEvents.DeviceTimedEvent(System.currentTimeMillis(), device));
                }

                @Override
                public void onSearchStarted() {
                    AnalyticsTracker.getInstance().trackEvent("scan", "scan_start", null, null);
                    EventBusProvider.getInstance().post(new RemoteEvents.DelayEvent(System.currentTimeMillis()));
                }

                @Override
                public void onSearchStopped() {
                    AnalyticsTracker.getInstance().trackEvent("scan", "scan_complete", null, null);
                    // A TickEvent marks a finished search; the service then stops because nothing
                    // else is pending.
                    EventBusProvider.getInstance().post(new RemoteEvents.TickEvent(System.currentTimeMillis()));
                    stopSelf();
                }
            });
            discovery.start(duration);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("-------------------- onCreate");
    }

    @Override
    public void onDestroy() {
        Logger2.debug("-------------------- onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getAction() != null) {

            switch (intent.getAction()) {
                case ACTION_SCAN_START:
                    // An intent built without startScanService, and so without the extra, scans
                    // for the default of 5000.
                    int delay = intent.getIntExtra(EXTRA_DURATION, 5000);
                    stopScan();
                    startScan(delay);
                    break;

                // Ends the service even when no scan is running, since stopScan does nothing when
                // discovery is null.
                case ACTION_SCAN_STOP:
                    stopScan();
                    stopSelf();
                    break;

            }
        }
        return START_NOT_STICKY;
    }

    public static void stopScanService(Context context) {
        startServiceWith(context, ACTION_SCAN_STOP, new Bundle());
    }

    public static void startScanService(Context context, int delay) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_DURATION, delay);
        startServiceWith(context, ACTION_SCAN_START, extras);
    }

    /**
     * Both helpers pass a non-null Bundle, so the extras are always attached.
     */
    private static void startServiceWith(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, ScanService.class);
        if (action != null) {
            intent.setAction(action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }

}
