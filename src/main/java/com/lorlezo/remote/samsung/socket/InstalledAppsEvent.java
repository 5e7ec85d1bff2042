/*
 * Carries the list of installed apps parsed from an installed-apps reply.
 */
package com.lorlezo.remote.samsung.socket;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsEvent extends Event {
  /**
   * The list starts empty, so getApps returns null only if setApps was given null.
   */
  private List<AppInfo> apps = new ArrayList<>();

  public InstalledAppsEvent setApps(List<AppInfo> apps) {
    this.apps = apps;
    return this;
  }

  public List<AppInfo> getApps() {
    return apps;
  }
}
