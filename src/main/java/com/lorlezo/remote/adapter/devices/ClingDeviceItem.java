/*
 * Device-list row of view type 18 that wraps a CastListener, given at construction and read back
 * through getClingDevice.
 */
package com.lorlezo.remote.adapter.devices;

import com.lorlezo.remote.network.cling.cast.CastListener;

public class ClingDeviceItem extends DeviceRow {

    private CastListener clingDevice;

    ClingDeviceItem(CastListener clingDevice) {
        this.clingDevice = clingDevice;
        this.viewType = 18;
    }

    public CastListener getClingDevice() {
        return clingDevice;
    }

}
