/*
 * Manages one casting session over UPnP. bind starts the connection to UpnpService. When it
 * connects, the session stores the service in Manager, creates a ControlPointSession, registers a
 * registry listener, replays devices already in the registry through that listener, and starts a
 * search. Registry callbacks are posted to the main looper, where each DeviceEventListener
 * receives a fresh CastListener wrapping the device. selectDevice keeps the first non-null device
 * and fires onReady once. Until the service connects, Manager's getters return null.
 */
package com.lorlezo.remote.network.cling;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.network.cling.device.DeviceEventListener;
import com.lorlezo.remote.network.server.ControlPointSession;

import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * A casting session: binds UpnpService, serves the phone's media while connected and reports the
 * renderers it finds. The listener is told it is ready once a device has been selected.
 */
public class CastSession {

    /**
     * The constructor's context is the one given to ControlPointSession; bind uses the context
     * passed to it instead.
     */
    private final Context context;
    private final Manager manager = new Manager();
    /**
     * Posts registry events to the main thread so device listeners always run there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CastSessionListener listener;
    /**
     * Set by the first successful selectDevice and never cleared afterwards.
     */
    private CastListener selectedDevice;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder is an AndroidUpnpService and throws ClassCastException
            // otherwise.
            manager.upnpService = (AndroidUpnpService) service;
            manager.controlPointSession = new ControlPointSession(context);
            Registry registry = manager.upnpService.getRegistry();
            registry.addListener(manager.registryListener);
            // Devices found before the listener was registered would never be reported, so they
            // are pushed through the same callback by hand before the new search begins.
            for (RemoteDevice device : registry.getRemoteDevices()) {
                manager.registryListener.remoteDeviceAdded(registry, device);
            }
            manager.upnpService.getControlPoint().search();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is dropped; getUpnpService returns null after this.
            manager.upnpService = null;
        }
    };

    public CastSession(Context context) {
        this.context = context;
    }

    public void setListener(CastSessionListener listener) {
        this.listener = listener;
    }

    public Manager getManager() {
        return manager;
    }

    /**
     * Only the first selection counts; it makes the session ready.
     */
    public void selectDevice(CastListener device) {
        // Later calls are ignored, even with a different device, and null is ignored too. If no
        // listener is set at that moment, onReady is never delivered for this session.
        if (selectedDevice == null && device != null) {
            selectedDevice = device;
            if (listener != null)
                listener.onReady();
        }
    }

    public CastListener getSelectedDevice() {
        return selectedDevice;
    }

    public void bind(Context context) {
        // BIND_AUTO_CREATE creates the service if it is not already running, and
        // onServiceConnected follows asynchronously.
        context.bindService(new Intent(context, UpnpService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public interface CastSessionListener {
        void onReady();
    }

    public class Manager {

        /**
         * volatile, so the reference written by the connection callback is visible to readers on
         * other threads.
         */
        private volatile AndroidUpnpService upnpService;
        private ControlPointSession controlPointSession;
        /**
         * Appended without de-duplication, so a listener added twice is notified twice per event.
         */
        private final List<DeviceEventListener> deviceListeners = new ArrayList<>();

        private final DefaultRegistryListener registryListener = new DefaultRegistryListener() {
            @Override
            public void remoteDeviceAdded(Registry registry, final RemoteDevice device) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each listener gets its own CastListener instance for the same device.
                        for (DeviceEventListener deviceListener : deviceListeners)
                            deviceListener.onDeviceAdded(new CastListener(device));
                    }
                });
            }

            @Override
            public void remoteDeviceRemoved(Registry registry, final RemoteDevice device) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DeviceEventListener deviceListener : deviceListeners)
                            deviceListener.onDeviceRemoved(new CastListener(device));
                    }
                });
            }
        };

        public ControlPointSession getControlPointSession() {
            return controlPointSession;
        }

        public AndroidUpnpService getUpnpService() {
            return upnpService;
        }

        public void addDeviceListener(DeviceEventListener listener) {
            deviceListeners.add(listener);
        }
    }
}
