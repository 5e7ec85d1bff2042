package com.lorlezo.remote.network.cling;

import android.os.Handler;
import android.os.Looper;

import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.TransportState;

import java.util.Locale;

/**
 * Turns the renderer's polled AVTransport state and position into callbacks, delivered on the main
 * thread. PLAYING becomes PLAY, PAUSED_PLAYBACK PAUSE, STOPPED and NO_MEDIA_PRESENT STOP; other
 * states are ignored. A change from PLAY to STOP reports the track as finished.
 */
public class PlaybackListener {

    /**
     * Callbacks always run on the main looper, whatever thread reports the state, so a callback
     * may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackCallback callback;
    /**
     * Volatile because the reporting thread writes it and getState may read it from another
     * thread. It starts as STOP, so a first PLAY is reported and a first STOPPED is not.
     */
    private volatile CastStatus.TransportState state = CastStatus.TransportState.STOP;

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public CastStatus.TransportState getState() {
        return state;
    }

    /**
     * Forgets the last state, so the state of newly set media is reported even when it is the same.
     */
    void reset() {
        state = CastStatus.TransportState.STOP;
    }

    /**
     * Locale.US keeps the digits ASCII. For example, (1, 2, 3) gives "01:02:03". A value of 100 or
     * more takes more than two digits.
     */
    public static String formatTime(long h, long m, long s) {
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    void onTransportState(TransportState transportState) {
        final CastStatus.TransportState newState;
        switch (transportState) {
            case PLAYING:
                newState = CastStatus.TransportState.PLAY;
                break;
            case PAUSED_PLAYBACK:
                newState = CastStatus.TransportState.PAUSE;
                break;
            case STOPPED:
            case NO_MEDIA_PRESENT:
                newState = CastStatus.TransportState.STOP;
                break;
            default:
                return;
        }
        // Captured before the update, so the posted runnable compares against the state this
        // change replaced, not against any later one.
        final CastStatus.TransportState oldState = state;
        // Repeated polls of an unchanged state give no callback.
        if (newState == oldState)
            return;
        state = newState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the runnable runs, so a callback set or cleared in the
                // meantime applies.
                if (callback == null)
                    return;
                // The finished track is reported before the state that follows it.
                if (oldState == CastStatus.TransportState.PLAY && newState == CastStatus.TransportState.STOP)
                    callback.onTrackFinished();
                callback.onTransportState(newState);
            }
        });
    }

    void onPosition(final PositionInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null)
                    return;
                // Any URI starting with "http" counts, so https counts too. A null URI counts as
                // not network.
                callback.onNetworkUri(info.getTrackURI() != null && info.getTrackURI().startsWith("http"));
                callback.onDuration((int) info.getTrackDurationSeconds());
                // For example, 95 seconds gives 95000.
                callback.onDurationMillis(info.getTrackDurationSeconds() * 1000);
                callback.onProgress(info.getElapsedPercent());
            }
        });
    }

    public interface PlaybackCallback {

        void onTransportState(CastStatus.TransportState state);

        void onDuration(int duration);

        void onNetworkUri(boolean isNetworkUri);

        void onProgress(int progress);

        void onDurationMillis(long duration);

        void onTrackFinished();
    }
}
