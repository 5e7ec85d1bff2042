/*
 * WebOsClient calls onConnected after sending registration, and onDisconnected when its main
 * socket closes or fails.
 */
package com.lorlezo.remote.webos;

public interface ConnectionListener {
    void onConnected();
    void onDisconnected();
}
