/*
 * Describes one call to the TV: a target URI, whether it stays registered as a subscription, an
 * optional JSON payload built up key by key, and the callback that WebOsClient invokes when a
 * reply or an error carrying its id arrives. The builder-style setters return this, so a request
 * can be assembled in one chained expression.
 */
package com.lorlezo.remote.webos;

import com.lorlezo.remote.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRequest {
    private final String uri;
    private final boolean subscribe;
    /**
     * Stays null until a non-null key and value are put, so a request with no parameters carries a
     * null payload, and org.json's put then leaves the "payload" field out of the message.
     */
    private JSONObject payload;
    private ResponseCallback callback;

    public ServiceRequest(String uri) {
        this(uri, false);
    }

    public ServiceRequest(String uri, boolean subscribe) {
        this.uri = uri;
        this.subscribe = subscribe;
    }

    public ServiceRequest withCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public ServiceRequest putPayload(String key, Integer value) {
        // A null key or a null value is ignored without any error.
        if (key != null && value != null) {
            if (this.payload == null) {
                this.payload = new JSONObject();
            }
            try {
                this.payload.put(key, value.intValue());
            } catch (JSONException exc) {
            	Logger2.logException(exc);
            }
        }
        return this;
    }

    public ServiceRequest putPayload(String key, Object value) {
        if (key != null && value != null) {
            if (this.payload == null) {
                this.payload = new JSONObject();
            }
            try {
                this.payload.put(key, value);
            } catch (JSONException exc) {
            	Logger2.logException(exc);
            }
        }
        return this;
    }

    public String getUri() {
        return uri;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public ResponseCallback getCallback() {
        return callback;
    }
}
