/*
 * Runs a long device scan as a started Android service that splits a fixed list of scan strategies
 * into slices and runs them one at a time by starting ScanService with each slice's duration. A
 * single event-bus subscription drives the sequence: tick or error events advance to the next
 * slice, and delay events restart a one-second progress timer. The same handler removes duplicate
 * device and service sightings before passing them on. When no slices remain, it posts 100 percent
 * and an end timestamp, then stops itself. Start and stop requests arrive as intents through the
 * static helpers.
 */
package com.lorlezo.remote.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.scan.ScanSlice;
import com.lorlezo.remote.model.scan.ScanStrategy;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.rx.MainThreadScheduler;
import com.lorlezo.remote.rx.bus.EventBusProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LongScanService extends Service {

    public static final String ACTION_START = "com.lorlezo.remote.scanner.long.start";
    public static final String ACTION_STOP = "com.lorlezo.remote.scanner.long.stop";

    /**
     * Holds the event-bus subscription made in onCreate, so that onDestroy can dispose of it.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Set when a scan starts, so that a second start request during a scan is ignored.
     */
    private boolean running = false;
    /**
     * Slices still to run. runNextStep removes them from the front, so they run in list order.
     */
    private List<ScanSlice> pendingSteps = null;
    /**
     * Total scan time used as the progress denominator, taken from ScanSlice.sumShares over all
     * slices.
     */
    private int totalDurationMs;
    private int elapsedMs;
    private int lastProgress = 0;
    private Timer progressTimer = null;

    /**
     * Each set holds the ids already forwarded, so every device or service is announced at most
     * once per set.
     */
    private Set<String> seenDeviceIds = new HashSet<>();
    private Set<String> seenClingIds = new HashSet<>();
    private Set<String> seenOtherClingIds = new HashSet<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service and must send commands with
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("-------------------- onCreate");

        // The handler observes on the main thread, so the step list and id sets are only touched
        // there.
        subscriptions.add(EventBusProvider.getInstance().toObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(MainThreadScheduler.mainThread()) // in Main Thread
            .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) {
                        if (obj instanceof RemoteEvents.DelayEvent) {
                            // Cancelling before restarting keeps at most one timer adding to
                            // elapsedMs. The progress timer only starts when a delay event
                            // arrives.
                            stopProgressTimer();
                            startProgressTimer(); // restart the timer
                        } else if (obj instanceof RemoteEvents.DeviceTimedEvent) {
                            Device device = ((RemoteEvents.DeviceTimedEvent) obj).getDevice();
                            // Devices are matched by UDN, and only the first sighting is re-posted
                            // as a DeviceEvent.
                            if (!seenDeviceIds.contains(device.getUdn())) {
                                seenDeviceIds.add(device.getUdn());
                                EventBusProvider.getInstance().post(new RemoteEvents.DeviceEvent(device));
                            }
                        } else if (obj instanceof RemoteEvents.ServiceSessionEvent) { // cling services received
                            CastListener httpDevice = ((RemoteEvents.ServiceSessionEvent) obj).getService();
                            if (!seenClingIds.contains((httpDevice.getId()))) {
                                seenClingIds.add(httpDevice.getId());
                                EventBusProvider.getInstance().post(new RemoteEvents.ServiceEvent(httpDevice));
                            }
                        } else if (obj instanceof RemoteEvents.ServiceTimedEvent) { // cling services received
                            CastListener httpDevice = ((RemoteEvents.ServiceTimedEvent) obj).getService();
                            if (!seenOtherClingIds.contains((httpDevice.getId()))) {
                                seenOtherClingIds.add(httpDevice.getId());
                                EventBusProvider.getInstance().post(new RemoteEvents.ServiceEventBase(httpDevice));
                            }
                        } else if (obj instanceof RemoteEvents.TickEvent) { // end of a step
                            // A finished step and a failed step are handled the same way: the
                            // timer stops and the next slice runs, so one failure does not end the
                            // scan.
                            stopProgressTimer();
                            runNextStep();
                        } else if (obj instanceof RemoteEvents.ErrorEvent) { // step in failure
                            stopProgressTimer();
                            runNextStep();
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        stopProgressTimer();
        // After dispose, bus events no longer reach the handler.
        subscriptions.dispose();
        Logger2.debug("-------------------- onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // event null or missing required params do nothing
        if (intent == null || intent.getAction() == null) {
            // START_NOT_STICKY tells the system not to recreate the service with a null intent
            // after it is killed.
            return START_NOT_STICKY;
        }

        Logger2.debug("-------------------- onStartCommand action=" + intent.getAction() + " extras=" + intent.getExtras());

        switch (intent.getAction()) {
            case ACTION_START:
                if (!running) {
                    running = true;
                    totalDurationMs = 0;
                    seenDeviceIds.clear();
                    seenClingIds.clear();

                    // Posts the scan start time before the first slice runs.
                    EventBusProvider.getInstance().post(new RemoteEvents.TimeEvent(System.currentTimeMillis()));

                    pendingSteps = ScanSlice.split(buildScanStrategies(getApplicationContext()));
                    totalDurationMs = ScanSlice.sumShares(pendingSteps);
                    elapsedMs = 0;

                    runNextStep();
                }
                break;
            case ACTION_STOP:
                // Stopping ends the ScanService for the current slice and then this service,
                // without waiting for the remaining slices.
                ScanService.stopScanService(this);
                running = false;
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }

    private void runNextStep() {
        // When no slices remain, including a null list, the run finishes by posting 100 percent
        // and the end time, then stopping the service.
        if (pendingSteps == null || pendingSteps.size() == 0) {
            EventBusProvider.getInstance().post(new RemoteEvents.CountEvent(100));
            EventBusProvider.getInstance().post(new RemoteEvents.ElapsedEvent(System.currentTimeMillis()));
            stopSelf();
        } else if (pendingSteps.size() > 0) {
            ScanSlice step = pendingSteps.remove(0);

            EventBusProvider.getInstance().post(new RemoteEvents.TripleStringEvent(
                            step.getTitle(), step.getDescription(), step.getColor()));
            EventBusProvider.getInstance().post(new RemoteEvents.IndexEvent(step.getIndex()));

            // Slices with zero or negative duration are skipped by recursing at once. A run of
            // such slices at the end falls through to the finish branch.
            if (step.getDuration() > 0) {
                ScanService.startScanService(this, step.getDuration());
            } else {
                runNextStep();
            }
        }
    }

    // Ticks once a second and publishes the overall progress in percent whenever it changes
    private void startProgressTimer() {
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. The first tick comes one second after scheduling
                // and then every second after that.
                elapsedMs += 1000;

                // The percentage uses float math and is truncated. For example, if the total were
                // 20000 ms, three ticks give 3000*100/20000 = 15. A new CountEvent is only sent
                // when this value changes.
                final int progress = (int) ((elapsedMs * 100f) / totalDurationMs);
                if (lastProgress != progress) {
                    lastProgress = progress;

                    // Posting is passed to the UI thread because this code runs on the timer
                    // thread.
                    DeviceUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBusProvider.getInstance().post(new RemoteEvents.CountEvent(lastProgress));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            // After cancel, no further ticks run. Setting the field to null makes later stop calls
            // do nothing until the timer is restarted.
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public static void startScan(Context context) {
        // Start sends an empty Bundle as extras, while stop sends none.
        sendCommand(context, ACTION_START, new Bundle());
    }

    public static void stopScan(Context context) {
        sendCommand(context, ACTION_STOP, null);
    }

    private static void sendCommand(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, LongScanService.class);

        if (action != null) {
            intent.setAction(action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }

        // The intent is delivered to onStartCommand. The service is created first if it is not
        // already running.
        context.startService(intent);
    }

    /***
     * ScanStrategy Builder
     */

    private static List<ScanStrategy> buildScanStrategies(Context context) {
        // Six strategies are built in this fixed order. The first five share one color and the
        // last uses another, and each has its own duration and round count.
        List<ScanStrategy> result = new ArrayList<>();

        result.add(new ScanStrategy().setTitle(context.getString(R.string.scanning_title))
                .setDescription(context.getString(R.string.scanning_step1_description)).setColor("#007fff").setDuration(15000).setRounds(3).setWeight(1));
        result.add(new ScanStrategy().setTitle(context.getString(R.string.scanning_title))
                .setDescription(context.getString(R.string.scanning_step2_description)).setColor("#007fff").setDuration(5000).setRounds(1).setWeight(1));
        result.add(new ScanStrategy().setTitle(context.getString(R.string.scanning_title))
                .setDescription(context.getString(R.string.scanning_step3_description)).setColor("#007fff").setDuration(10000).setRounds(2).setWeight(1));
        result.add(new ScanStrategy().setTitle(context.getString(R.string.scanning_title))
                .setDescription(context.getString(R.string.scanning_step4_description)).setColor("#007fff").setDuration(10000).setRounds(2).setWeight(1));
        result.add(new ScanStrategy().setTitle(context.getString(R.string.scanning_title))
                .setDescription(context.getString(R.string.scanning_step5_description)).setColor("#007fff").setDuration(10000).setRounds(2).setWeight(1));
        result.add(new ScanStrategy().setTitle(context.getString(R.string.scanning_title))
                .setDescription(context.getString(R.string.scanning_step6_description)).setColor("#ff123a").setDuration(10000).setRounds(2).setWeight(1));

        return result;
    }
}
