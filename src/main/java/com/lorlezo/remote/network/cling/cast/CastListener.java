package com.lorlezo.remote.network.cling.cast;

import org.jupnp.model.meta.RemoteDevice;

/**
 * A cast target found by discovery: wraps the UPnP renderer (or DIAL device) it was built from.
 */
public class CastListener {

    private final RemoteDevice device;

    public CastListener(RemoteDevice device) {
        this.device = device;
    }

    public RemoteDevice getRemoteDevice() {
        return device;
    }

    /**
     * Same value as getUdn; used as the dedupe key.
     */
    public String getId() {
        return getUdn();
    }

    /**
     * "uuid:&lt;id&gt;", the same form as Device.getUdn.
     */
    public String getUdn() {
        return device.getIdentity().getUdn().toString();
    }

    public String getName() {
        // Null while the device has no details yet.
        return device.getDetails() == null ? null : device.getDetails().getFriendlyName();
    }

    public boolean isFilled() {
        // True once jupnp has hydrated the device with its service descriptions.
        return device.isFullyHydrated();
    }

    public String getDeviceType() {
        return device.getType().toString();
    }
}
