/*
 * Common base type for values handed to CommandCallback.onResult.
 */
package com.lorlezo.remote.webos;

public abstract class TvResponse {
    public TvResponse() {
    }
}
