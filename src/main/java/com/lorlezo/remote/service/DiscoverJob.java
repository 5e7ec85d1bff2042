/*
 * Runs as a scheduled job that looks for remote-control devices not seen before and notifies the
 * user about them. onStartJob goes on only when the app is in the background and the last
 * discovery timestamp is more than six hours old. It then loads the known device map from the
 * database and starts the UPnP search only after that load succeeds, so found devices are compared
 * against the stored set. Devices found during the search are collected by UDN, and when the
 * search stops a notification lists them and the timestamp is updated.
 */
package com.lorlezo.remote.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.devices.DevicesActivity;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.network.cling.UpnpDiscovery;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.util.AppNotification;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.util.RemoteFunctions;
import com.lorlezo.remote.rx.EmptyObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoverJob extends JobService {

    /**
     * Holds the database subscription. It is created in onCreate and disposed in onDestroy, which
     * drops a load still pending when the job is destroyed.
     */
    private CompositeDisposable disposable;

    /**
     * Replaced by the database result before discovery starts; keyed by UDN, like newDevices.
     */
    private Map<String, Device> knownDevices = new HashMap<>();
    /**
     * Keyed by UDN, so a device reported several times during one search is counted once.
     */
    private HashMap<String, Device> newDevices = new HashMap<>();

    private void loadKnownDevices() {
        MediaMeta meta = SessionManager.getInstance().getSession();
        // Passes meta.getSize() to the load. Discovery starts only from onSuccess.
        disposable.add(
                DatabaseManager.getInstance(this).loadDeviceMap(meta.getSize()).subscribeWith(
                        new EmptyObserver<Map<String, Device>>() {

                            @Override
                            public void onSuccess(Map<String, Device> deviceMap) {
                                knownDevices = deviceMap;
                                discoverDevices();
                            }
                        }));
    }

    private void discoverDevices() {

        UpnpDiscovery discovery = new UpnpDiscovery();
        discovery.setListener(new UpnpDiscovery.DiscoveryListener() {

            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onSearchStopped() {
                // The timestamp moves only when something new was found. After a search with no
                // new devices, the next job is free to search again.
                if (newDevices.size() > 0) {
                    new NewDevicesNotifier(getApplicationContext()).showNotification(
                            new ArrayList<>(newDevices.values()));

                    Prefs.setLastDiscoveryTimestamp(getApplicationContext(), System.currentTimeMillis());
                }
            }

            @Override
            public void onRemoteFound(Device device) {
                // A device is kept only if it is neither stored nor already collected and also
                // passes RemoteFunctions.isNotSamsungJSeries.
                if (!knownDevices.containsKey(device.getUdn()) && !newDevices.containsKey(device.getUdn()) &&
                        RemoteFunctions.isNotSamsungJSeries(device)) {
                    newDevices.put(device.getUdn(), device);
                }
            }

            @Override
            public void onMediaRendererFound(CastListener castListener) {
            }

            @Override
            public void onChromecastFound(CastListener castListener) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        discovery.start(8000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("-------------------- onCreate");
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }

        Logger2.debug("-------------------- onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger2.debug("-------------------- onStartJob");

        // discover at most once every six hours
        if (System.currentTimeMillis() - 21600000L > Prefs.getLastDiscoveryTimestamp(
                getApplicationContext()) && DeviceUtils.isAppInBackground(getApplicationContext())) {
            loadKnownDevices();
        }
        // Returns true in both branches, telling the scheduler that work may still be running.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        Logger2.debug("-------------------- onStopJob");
        // Returning true asks the scheduler to reschedule the job when it is stopped early.
        return true;
    }

    private static class NewDevicesNotifier {

        private Context context;

        public NewDevicesNotifier(Context context) {
            // Keeps the application context, so the notifier holds no reference to the job
            // service.
            this.context = context.getApplicationContext();
        }

        private static PendingIntent createDevicesIntent(Context context, ArrayList<Device> devices) {
            Intent intent = new Intent(context, DevicesActivity.class);
            intent.putExtra("animate_icon", false);
            intent.putExtra("long_scan", false);
            intent.putParcelableArrayListExtra("devices", devices);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent with this
            // device list, and FLAG_ONE_SHOT lets the intent be sent only once.
            return PendingIntent
                    .getActivity(context, 0, intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        public void showNotification(ArrayList<Device> devices) {
            String title = context.getString(R.string.new_devices_found);

            StringBuilder content = new StringBuilder();
            // Device names go one per line; a newline is added before every name but the first.
            for (int i = 0; i < devices.size(); i++) {
                if (i > 0) {
                    content.append("\n");
                }
                content.append(devices.get(i).getName());
            }

            AppNotification.NotificationBuilder builder =
                    new AppNotification.NotificationBuilder(context,
                            "com.lorlezo.remote.discover",
                            "com.lorlezo.remote.discover");

            builder.setLargeIconResource(R.drawable.svg_ic_logo)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLights(Color.WHITE, 1500, 1500)
                    .setTicker(context.getString(R.string.app_name))
                    .setColor(context.getResources().getColor(R.color.color_azure))
                    .setContentTitle(title)
                    .setContentText(content.toString())
                    .setContentIntent(createDevicesIntent(context, devices))
                    .setVisibility(Notification.VISIBILITY_PRIVATE)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setImportance(NotificationManager.IMPORTANCE_MIN)
                    .setDefaults(0)
                    .setNumber(0)
                    .setAutoCancel(true);

            builder.build().show(40962);
        }
    }
}
