/*
 * Carries the update_type string reported with an app update event.
 */
package com.lorlezo.remote.samsung.socket;

public class AppUpdateEvent extends Event {
  private String updateType;

  public AppUpdateEvent setUpdateType(String updateType) {
    this.updateType = updateType;
    return this;
  }
}
