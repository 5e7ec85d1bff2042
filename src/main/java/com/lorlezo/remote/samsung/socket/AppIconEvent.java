/*
 * Holds an app icon reply, with the icon path it answers and the image as Base64 text, set through
 * setters that return this so calls chain.
 */
package com.lorlezo.remote.samsung.socket;

public class AppIconEvent extends Event {
  private String iconPath;
  private String imageBase64;

  public AppIconEvent setIconPath(String iconPath) {
    this.iconPath = iconPath;
    return this;
  }

  public String getIconPath() {
    return iconPath;
  }

  public AppIconEvent setImageBase64(String imageBase64) {
    this.imageBase64 = imageBase64;
    return this;
  }

  public String getImageBase64() {
    return imageBase64;
  }
}
