/*
 * Controls one renderer's AVTransport service, which setDevice locates. setMedia sends the media
 * URI with its DIDL-Lite metadata and plays once the renderer accepts it. togglePlayback pauses or
 * plays based on the listener's last reported state, while seekTo and stop each send a single
 * action. start runs a one-second Timer that requests transport info and position and passes the
 * results to the listener; release cancels it. Each public action returns silently when no service
 * was found, and action failures are only logged.
 */
package com.lorlezo.remote.network.cling;

import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.network.cling.didl.DidlObject;
import com.lorlezo.remote.util.Logger2;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.avtransport.callback.GetPositionInfo;
import org.jupnp.support.avtransport.callback.GetTransportInfo;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.SeekMode;
import org.jupnp.support.model.TransportInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives the AVTransport service of one renderer and, once started, polls its transport state and
 * position every second into the PlaybackListener.
 */
public class PlaybackController {

    private final ControlPoint controlPoint;
    private final PlaybackListener listener;
    /**
     * Null until setDevice finds an AVTransport service; while it is null, every action is a
     * no-op.
     */
    private Service service;
    /**
     * Null while not polling; start replaces any existing timer.
     */
    private Timer pollTimer;

    public PlaybackController(ControlPoint controlPoint, PlaybackListener listener) {
        this.controlPoint = controlPoint;
        this.listener = listener;
    }

    public void setDevice(CastListener device) {
        // A null device, or a device without an AVTransport service, leaves service null.
        service = device != null ? device.getRemoteDevice().findService(new UDAServiceType("AVTransport")) : null;
    }

    /**
     * Sends the item's first resource with its DIDL-Lite metadata, then starts playing it.
     */
    public void setMedia(DidlObject media) {
        if (service == null)
            return;
        // The listener is reset before anything else, even if building the metadata then fails.
        listener.reset();
        DIDLContent content = new DIDLContent();
        content.addItem(media.getItem());
        String metadata;
        try {
            // If generation throws, the error is logged and no request reaches the renderer.
            metadata = new DIDLParser().generate(content);
        } catch (Exception ex) {
            Logger2.error("---------- didl: " + ex);
            return;
        }
        // Only the first resource's URI is sent; any other resources stay in the metadata only.
        controlPoint.execute(new SetAVTransportURI(service, media.getItem().getFirstResource().getValue(), metadata) {
            @Override
            public void success(ActionInvocation invocation) {
                // Play is chained to success so it goes out only after the renderer has accepted
                // the new URI.
                play();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                logFailure(defaultMsg);
            }
        });
    }

    public void togglePlayback() {
        if (service == null)
            return;
        // Uses the state from the most recent poll. Any state other than PLAY, including before
        // the first poll, sends Play.
        if (listener.getState() == CastStatus.TransportState.PLAY) {
            controlPoint.execute(new Pause(service) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    logFailure(defaultMsg);
                }
            });
        } else {
            play();
        }
    }

    /**
     * time is "HH:MM:SS" from the start of the track.
     */
    public void seekTo(String time) {
        if (service == null)
            return;
        // Seeks relative to the track start. Example: "00:01:30" jumps to 90 seconds into the
        // track.
        controlPoint.execute(new Seek(service, SeekMode.REL_TIME, time) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                logFailure(defaultMsg);
            }
        });
    }

    public void start() {
        // Cancelling first means a second start leaves a single timer polling, not two.
        release();
        pollTimer = new Timer();
        // The first poll runs immediately, then every 1000 ms on the Timer's own thread. Results
        // reach the listener on the ControlPoint's callback threads, not on the main thread.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                poll();
            }
        }, 0, 1000);
    }

    public void stop() {
        if (service == null)
            return;
        // Sending Stop does not end polling; only release cancels the timer.
        controlPoint.execute(new Stop(service) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                logFailure(defaultMsg);
            }
        });
    }

    public void release() {
        if (pollTimer != null) {
            // cancel discards future runs, but a poll already in progress still completes.
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Does not check service itself; its callers do that first.
     */
    private void play() {
        controlPoint.execute(new Play(service) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                logFailure(defaultMsg);
            }
        });
    }

    private void poll() {
        if (service == null)
            return;
        // Transport state and position are two independent requests, so their results can arrive
        // in either order.
        controlPoint.execute(new GetTransportInfo(service) {
            @Override
            public void received(ActionInvocation<?> invocation, TransportInfo transportInfo) {
                listener.onTransportState(transportInfo.getCurrentTransportState());
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                logFailure(defaultMsg);
            }
        });
        controlPoint.execute(new GetPositionInfo(service) {
            @Override
            public void received(ActionInvocation<?> invocation, PositionInfo positionInfo) {
                listener.onPosition(positionInfo);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                logFailure(defaultMsg);
            }
        });
    }

    private static void logFailure(String message) {
        Logger2.error("---------- avtransport: " + message);
    }
}
