/*
 * Device-list row for one Device, with selected and compatible flags; compatibility is recomputed
 * with RemoteFunctions.isNotSamsungJSeries whenever the device is set.
 */
package com.lorlezo.remote.adapter.devices;

import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.util.RemoteFunctions;

class DeviceEntry extends DeviceRow {

  private boolean compatible = true;
  private boolean selected = false;


  private Device device;

  DeviceEntry(Device device) {
    this.device = device;
    // A device with a null id gets view type 17, otherwise 16; setDevice repeats this so the type
    // follows the new device.
    this.viewType = device.getId() == null ? 17 : 16;
    this.compatible = RemoteFunctions.isNotSamsungJSeries(this.device);
  }

  public void setDevice(Device device) {
    this.device = device;
    this.viewType = device.getId() == null ? 17 : 16;
    this.compatible = RemoteFunctions.isNotSamsungJSeries(this.device);
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public Device getDevice() {
    return device;
  }

  public boolean isCompatible() {
    return compatible;
  }

  public boolean isSelected() {
    return selected;
  }

}
