/*
 * Package-private callback through which WebOsClient routes a reply payload or a failure to the
 * request it belongs to.
 */
package com.lorlezo.remote.webos;

import org.json.JSONObject;

interface ResponseCallback {
    void onFailure(Throwable exc);
    void onSuccess(JSONObject payload);
}
