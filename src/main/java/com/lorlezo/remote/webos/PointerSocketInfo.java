/*
 * Wraps the reply to the pointer-socket request, keeping only the address that WebOsClient opens
 * as a second WebSocket.
 */
package com.lorlezo.remote.webos;

import org.json.JSONObject;

public class PointerSocketInfo extends TvResponse {
    private String socketPath;

    public PointerSocketInfo(JSONObject payload) {
        socketPath = payload.optString("socketPath");
    }

    public String getSocketPath() {
        return socketPath;
    }

    @Override
    public String toString() {
        return "socketPath: " + socketPath;
    }
}
