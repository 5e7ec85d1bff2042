/*
 * Device-list row that exposes a CastListener through getClingDevice.
 */
package com.lorlezo.remote.adapter.devices;

import com.lorlezo.remote.network.cling.cast.CastListener;

public class DeviceItem extends DeviceRow {

    private CastListener clingDevice;

    public CastListener getClingDevice() {
        return clingDevice;
    }

}
