/*
 * Gets the client key that WebOsClient reads from each "registered" reply.
 */
package com.lorlezo.remote.webos;

public interface RegistrationListener {
    void onRegistered(String clientKey);
}
