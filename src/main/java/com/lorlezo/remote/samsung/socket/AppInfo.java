/*
 * Describes one installed app parsed from an installed-apps reply: its id, type, icon path, lock
 * flag and name, filled by setters that return this.
 */
package com.lorlezo.remote.samsung.socket;

public class AppInfo extends Event {
  private String appId;
  private String appType;
  private String icon;
  /**
   * EventParser sets this true only when the reply's is_lock field is exactly 1.
   */
  private boolean locked;
  private String name;

  public AppInfo setAppId(String appId) {
    this.appId = appId;
    return this;
  }

  public AppInfo setLocked(boolean locked) {
    this.locked = locked;
    return this;
  }

  public String getAppId() {
    return appId;
  }

  public AppInfo setAppType(String appType) {
    this.appType = appType;
    return this;
  }

  public String getIcon() {
    return icon;
  }

  /**
   * Holds the icon path that TvRemoteClient later sends back to request the image.
   */
  public AppInfo setIcon(String icon) {
    this.icon = icon;
    return this;
  }

  public String getName() {
    return name;
  }

  public AppInfo setName(String name) {
    this.name = name;
    return this;
  }
}
