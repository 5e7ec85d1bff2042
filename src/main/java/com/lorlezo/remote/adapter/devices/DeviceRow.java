/*
 * Abstract base for rows in the device list, adding nothing to AdapterItem.
 */
package com.lorlezo.remote.adapter.devices;

import com.lorlezo.remote.adapter.AdapterItem;

public abstract class DeviceRow extends AdapterItem {

    public DeviceRow() {

    }

}
