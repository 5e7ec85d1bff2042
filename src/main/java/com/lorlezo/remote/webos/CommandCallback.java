/*
 * Public callback through which WebOsClient commands report a result or a failure.
 */
package com.lorlezo.remote.webos;

public interface CommandCallback {
    void onResult(TvResponse result);
    void onError(Throwable exc);
}
