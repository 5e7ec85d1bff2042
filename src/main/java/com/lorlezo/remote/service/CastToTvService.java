/*
 * Casts a queue of media to a UPnP renderer as a started service driven by intent actions. The
 * static helpers pack their arguments into a Bundle and start the service with an action, and
 * onStartCommand dispatches on that action. The first start command creates a Cling cast session,
 * which selects the discovered device whose UDN matches SessionManager's and, once ready, builds
 * the playback listener and controller. Media, toggle and seek commands are ignored until then. A
 * media query stores the queue and plays the current item, and playNext moves on when audio or
 * video finishes or a 15-second image timer fires. State changes are posted as events on
 * EventBusProvider.
 */
package com.lorlezo.remote.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.lorlezo.remote.App;
import com.lorlezo.remote.core.CastDevice;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.RemoteEvents.DurationEvent;
import com.lorlezo.remote.core.RemoteEvents.FlagEvent;
import com.lorlezo.remote.core.RemoteEvents.UriEvent;
import com.lorlezo.remote.core.RemoteEvents.UriIntEvent;
import com.lorlezo.remote.core.RemoteEvents.UriServiceEvent;
import com.lorlezo.remote.model.media.Audio;
import com.lorlezo.remote.model.media.Image;
import com.lorlezo.remote.model.media.Media;
import com.lorlezo.remote.model.media.Video;
import com.lorlezo.remote.network.cling.CastSession;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.network.cling.ClingManager;
import com.lorlezo.remote.network.cling.PlaybackController;
import com.lorlezo.remote.network.cling.PlaybackListener;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.network.cling.device.DeviceEventListener;
import com.lorlezo.remote.network.server.ControlPointSession;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.rx.bus.EventBusProvider;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.fourthline.cling.android.AndroidUpnpService;

public class CastToTvService extends BaseService {

    /**
     * Released in onDestroy when set; release stops the service's foreground notification.
     */
    private ServiceHolder serviceHolder = null;
    private CastSession castSession = null;

    /**
     * Control point session from the cast manager. Its base URL is passed to Media.toDidl whenever
     * media is loaded, and it is stopped in onDestroy.
     */
    private ControlPointSession session;

    private PlaybackController playbackController = null;
    private PlaybackListener playbackListener = null;
    /**
     * Becomes true at the end of onReady. From then on a start command only re-posts a
     * DurationEvent instead of creating another session.
     */
    private boolean ready = false;

    /**
     * Items to cast, taken from the last media query. queueIndex points into this list, and
     * advanceIndex keeps it in range.
     */
    private ArrayList<? extends Media> mediaQueue = null;
    private int queueIndex;
    private CastDevice queueMode = CastDevice.LINEAR;

    private boolean autoSwitch = true;

    private Timer imageTimer = null;
    private Media currentMedia = null;

    /**
     * True from a media query until the next transport-state callback. While it is true,
     * onTrackFinished does not advance, so a finish report that arrives before the new item
     * reports its state cannot move the queue past that item.
     */
    private boolean queryPending = false;

    //region static

    private static long getDurationSeconds(Media media) {
        // Truncates milliseconds to whole seconds, so 125900 ms gives 125. Images and any other
        // non-audio, non-video media give 0, so a seek on them computes zero seconds.
        long seconds = 0;

        if (media instanceof Audio) {
            seconds = ((Audio) media).getDurationMs() / 1000;
        } else if (media instanceof Video) {
            seconds = ((Video) media).getDurationMs() / 1000;
        }
        return seconds;
    }

    public static void startCasting() {
        sendCommand(App.instance, "com.lorlezo.remote.casttotv.start", null);
    }

    public static void seekTo(int progress) {
        Bundle args = new Bundle();
        args.putInt("progress", progress);

        sendCommand(App.instance, "com.lorlezo.remote.casttotv.media.seekto", args);
    }

    /**
     * Does nothing when the context is null. Otherwise startService delivers the intent to
     * onStartCommand, creating the service first if it is not running.
     */
    private static void sendCommand(Context context, String action, Bundle args) {
        if (context != null) {
            Intent intent = new Intent(context, CastToTvService.class);
            if (action != null) {
                intent.setAction(action);
            }
            if (args != null) {
                intent.putExtras(args);
            }
            context.startService(intent);
        }
    }

    //endregion static

    public static void setCastQueue(CastDevice queueMode) {
        // A null mode leaves cast_queue out, so the service falls back to LINEAR.
        Bundle args = new Bundle();
        if (queueMode != null) {
            args.putInt("cast_queue", queueMode.toInt());
        }
        sendCommand(App.instance, "com.lorlezo.remote.casttotv.castqueue.update", args);
    }

    public static void updateAutoSwitch(Boolean enabled) {
        // A null flag leaves auto_switch out, so the service reads it as true.
        Bundle args = new Bundle();
        if (enabled != null) {
            args.putBoolean("auto_switch", enabled);
        }
        sendCommand(App.instance, "com.lorlezo.remote.casttotv.autoswitch.update", args);
    }

    public static void queryMedia(ArrayList<? extends Media> mediaList, int queueIndex, CastDevice queueMode,
                                  Boolean autoSwitch) {
        // The queue travels as a Parcelable list extra, and the service accepts it only once the
        // controller is ready.
        Bundle args = new Bundle();
        args.putInt("media_position", queueIndex);
        args.putParcelableArrayList("media_query", mediaList);

        if (queueMode != null) {
            args.putInt("cast_queue", queueMode.toInt());
        }
        if (autoSwitch != null) {
            args.putBoolean("auto_switch", autoSwitch);
        }

        sendCommand(App.instance, "com.lorlezo.remote.casttotv.media.query", args);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Returns null, so clients can only start the service with commands, not bind to it.
        return null;
    }

    public static void stopCasting() {
        sendCommand(App.instance, "com.lorlezo.remote.casttotv.stop", null);
    }

    public static void togglePlayback() {
        CastToTvService.sendCommand(App.instance, "com.lorlezo.remote.casttotv.media.toggle", null);
    }

    //region service

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("-------------------- onCreate");
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so a pending image switch cannot run playNext against a
        // controller that is being released.
        cancelImageTimer();

        if (playbackController != null) {
            playbackController.stop();
            playbackController.release();
            playbackController = null;
        }
        if (session != null) {
            session.stop();
            session = null;
        }
        if (serviceHolder != null) {
            serviceHolder.release();
            serviceHolder = null;
        }

        Logger2.debug("-------------------- onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Intents without an action are ignored, and so is a null intent.
        if (intent != null && intent.getAction() != null) {

            Logger2.debug(
                    "-------------------- onStartCommand action=" + intent.getAction() + " extras=" +
                            intent.getExtras());

            switch (intent.getAction()) {
                case "com.lorlezo.remote.casttotv.start":
                    Logger2.debug("------- ready " + ready);

                    // When setup is already done, the DurationEvent is re-posted after one second
                    // through a Handler on the thread running onStartCommand.
                    if (ready) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusProvider.getInstance().post(
                                        new DurationEvent(System.currentTimeMillis()));
                            }
                        }, 1000);
                    } else {
                        initCastService();
                    }
                    break;

                case "com.lorlezo.remote.casttotv.stop":
                    stopSelf();
                    break;

                case "com.lorlezo.remote.casttotv.media.query":
                    // Until onReady has built the controller, listener and session, a query is
                    // dropped, not queued.
                    if (intent.getExtras() != null && playbackController != null && playbackListener != null &&
                            session != null) {
                        mediaQueue = intent.getParcelableArrayListExtra("media_query");
                        queueIndex = intent.getIntExtra("media_position", 0);
                        // Missing extras default to index 0, LINEAR order and auto-switch on.
                        queueMode = CastDevice.fromInt(intent.getIntExtra("cast_queue", CastDevice.LINEAR.toInt()));
                        autoSwitch = intent.getBooleanExtra("auto_switch", true);

                        // Set before playCurrent so a track-finished callback for the media being
                        // replaced does not advance the queue.
                        queryPending = true;

                        playCurrent();
                    }
                    break;

                case "com.lorlezo.remote.casttotv.media.toggle":
                    if (playbackController != null && playbackListener != null && session != null) {
                        playbackController.togglePlayback();
                    }
                    break;

                case "com.lorlezo.remote.casttotv.media.seekto":
                    Bundle args = intent.getExtras();
                    if (args != null && playbackController != null && playbackListener != null && session != null) {

                        // progress is a percentage of the current media's duration
                        double percent = 1 - (double) (100 - args.getInt("progress")) / 100;
                        long totalSeconds = (long) (percent * getDurationSeconds(currentMedia));

                        long h = (totalSeconds / 3600);
                        long m = (totalSeconds - (3600 * h)) / 60;
                        long s = (totalSeconds - (3600 * h) - (m * 60));

                        Logger2.debug("---------- seek: " + PlaybackListener.formatTime(h, m, s));

                        playbackController.seekTo(PlaybackListener.formatTime(h, m, s));
                    }
                    break;

                case "com.lorlezo.remote.casttotv.castqueue.update":
                    // Only changes the order used at the next advance; the item playing now is not
                    // reloaded.
                    if (intent.getExtras() != null) {
                        queueMode =
                                CastDevice.fromInt(intent.getIntExtra("cast_queue", CastDevice.LINEAR.toInt()));
                    }
                    break;

                case "com.lorlezo.remote.casttotv.autoswitch.update":
                    if (intent.getExtras() != null) {
                        autoSwitch = intent.getBooleanExtra("auto_switch", true);
                        // The timer is started or cancelled only while an image is current. For
                        // audio or video the flag takes effect at the next image.
                        if (currentMedia != null && currentMedia instanceof Image) {
                            if (autoSwitch) {
                                startImageTimer();
                            } else {
                                cancelImageTimer();
                            }
                        }
                        // Posted whenever extras are present, so listeners get the value now in
                        // effect.
                        EventBusProvider.getInstance().post(new FlagEvent(autoSwitch));
                    }
                    break;
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it until
        // another command arrives.
        return START_NOT_STICKY;
    }

    //endregion service

    private void initCastService() {
        // Guarded by castSession so repeated start commands before onReady do not create a second
        // session.
        if (castSession == null) {
            castSession = ClingManager.createSession(this);
            castSession.setListener(new CastSession.CastSessionListener() {

                @Override
                public void onReady() {
                    // Runs when the session is ready. Every field the media commands check for
                    // null is assigned here, and ready is set last.
                    session = castSession.getManager().getControlPointSession();

                    final AndroidUpnpService service = castSession.getManager().getUpnpService();

                    playbackListener = ClingManager.createPlaybackListener();
                    playbackListener.setCallback(new PlaybackListener.PlaybackCallback() {

                        @Override
                        public void onTransportState(CastStatus.TransportState state) {
                            // A transport state also ends the pending query, which re-enables
                            // advancing when a track finishes.
                            EventBusProvider.getInstance().post(
                                    new UriServiceEvent(currentMedia.getUri(), state));

                            queryPending = false;
                        }

                        @Override
                        public void onDuration(int duration) {
                        }

                        @Override
                        public void onNetworkUri(boolean isNetworkUri) {
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Progress is posted only for audio and video, tagged with the item's
                            // URI so listeners can match it to that item.
                            if (currentMedia != null && currentMedia instanceof Audio ||
                                    currentMedia instanceof Video) {
                                EventBusProvider.getInstance().post(
                                        new UriIntEvent(currentMedia.getUri(), progress));
                            }
                        }

                        @Override
                        public void onDurationMillis(long duration) {
                        }

                        @Override
                        public void onTrackFinished() {
                            Logger2.debug("------- onTrackFinished");

                            // Only audio and video advance here, since images advance by the
                            // timer. Nothing happens while a query is pending.
                            if (currentMedia != null
                                    && (currentMedia instanceof Audio || currentMedia instanceof Video) &&
                                    !queryPending) {
                                playNext();
                            }
                        }
                    });

                    // The controller drives the device selected in the cast session through the
                    // UPnP control point and reports to playbackListener.
                    playbackController = new PlaybackController(service.getControlPoint(), playbackListener);
                    playbackController.setDevice(castSession.getSelectedDevice());
                    playbackController.start();

                    Logger2.debug("-------------------- service controller ready");

                    ready = true;

                    // Tells listeners the controller is ready; a later start command re-posts the
                    // same event.
                    EventBusProvider.getInstance().post(new DurationEvent(System.currentTimeMillis()));
                }
            });
            castSession.getManager().addDeviceListener(new DeviceEventListener() {

                @Override
                public void onDeviceAdded(final CastListener castListener) {
                    Logger2.debug(
                            "-------- deviceAdded " + castListener.getName() + " filled: " + castListener.isFilled());

                    // DIAL devices and listeners that are not yet filled in are skipped. Any other
                    // device is selected only if its UDN matches the one SessionManager reports.
                    if (!castListener.getDeviceType().equals("urn:dial-multiscreen-org:device:dial:1") &&
                            castListener.isFilled()) {
                        SessionManager.getInstance().requestDeviceUdn(new SessionManager.UdnCallback() {

                            @Override
                            public void onValue(String udn) {
                                if (castListener.getUdn().equals(udn)) {
                                    castSession.selectDevice(castListener);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onDeviceRemoved(final CastListener castListener) {
                }
            });

            castSession.bind(this);
        }
    }

    /**
     * Moves the index according to queueMode, then loads the item there. Called when a track
     * finishes and from the image timer.
     */
    private void playNext() {
        advanceIndex();
        playCurrent();
    }

    /**
     * LINEAR wraps to the start, so with 3 items index 2 goes to 0. RANDOM draws until the index
     * differs from the current one, and a single-item queue stays where it is.
     */
    private void advanceIndex() {
        switch (queueMode) {
            case LINEAR:

                if (queueIndex < mediaQueue.size() - 1) {
                    queueIndex++;
                } else {
                    queueIndex = 0;
                }
                break;

            case RANDOM:

                if (mediaQueue.size() > 1) {
                    int rndIndex;
                    do {
                        rndIndex = DeviceUtils.randomInt(0, mediaQueue.size() - 1);
                    } while (rndIndex == queueIndex);

                    queueIndex = rndIndex;
                }

                break;
        }
    }

    private void playCurrent() {
        // If this item has the same URI as the one already loaded, only its transport state is
        // re-posted and nothing is reloaded. Otherwise the item becomes current, any image timer
        // is cancelled, the DIDL built from the session base URL is sent to the controller, and a
        // UriEvent is posted.
        final Media media = mediaQueue.get(queueIndex);
        if (media != null) {
            if (currentMedia != null && currentMedia.getUri().equals(media.getUri())) {
                EventBusProvider.getInstance().post(
                        new UriServiceEvent(currentMedia.getUri(), playbackListener.getState()));
            } else {
                currentMedia = media;
                cancelImageTimer();

                playbackController.setMedia(media.toDidl(session.getBaseUrl()));

                EventBusProvider.getInstance().post(new UriEvent(media.getUri()));

                // Only images with auto-switch on get the timer; audio and video advance from
                // onTrackFinished.
                if (media instanceof Image && autoSwitch) {
                    startImageTimer();
                }
            }
        }
    }

    /**
     * Cancels any earlier timer first, so at most one is pending. The Handler is created on the
     * calling thread, so playNext runs there, not on the Timer's own thread.
     */
    private void startImageTimer() {
        cancelImageTimer();

        final Handler handler = new Handler();

        imageTimer = new Timer();

        // images advance to the next queue item after 15 seconds
        imageTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playNext();
                    }
                });
            }
        }, 15000L);
    }

    /**
     * Does nothing when no timer is pending. Clearing the field makes the next start build a new
     * Timer.
     */
    private void cancelImageTimer() {
        if (imageTimer != null) {
            imageTimer.cancel();
            imageTimer = null;
        }
    }

    private class ServiceHolder {

        CastToTvService service;

        void release() {
            service.stopForegroundNotification();
        }
    }
}
