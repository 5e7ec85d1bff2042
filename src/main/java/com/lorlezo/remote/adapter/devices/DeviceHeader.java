/*
 * Device-list header row that only fixes its view type at 3.
 */
package com.lorlezo.remote.adapter.devices;

class DeviceHeader extends DeviceRow {

    DeviceHeader() {
        this.viewType = 3;
    }

}
