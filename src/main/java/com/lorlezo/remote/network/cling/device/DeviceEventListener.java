/*
 * Receives each CastListener as a device is reported added or removed.
 */
package com.lorlezo.remote.network.cling.device;

import com.lorlezo.remote.network.cling.cast.CastListener;

public interface DeviceEventListener {

    void onDeviceAdded(CastListener castListener);

    void onDeviceRemoved(CastListener castListener);
}
