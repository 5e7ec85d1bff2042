/*
 * Replacement for the app maker's config client module (not available): result callback.
 */
package com.lorlezo.api;

public interface ApiCallback<T> {

    void onSuccess(T result);

    void onError(Throwable throwable);
}
