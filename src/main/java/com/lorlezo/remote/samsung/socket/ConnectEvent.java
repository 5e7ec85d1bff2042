/*
 * Marks the channel connect reply and carries a token field.
 */
package com.lorlezo.remote.samsung.socket;

public class ConnectEvent extends Event {
  private String token;

  public ConnectEvent setToken(String token) {
    this.token = token;
    return this;
  }

}
