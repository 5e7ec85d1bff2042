package com.lorlezo.api;

/**
 * Replacement for the app maker's config client module (not available): result callback.
 */
public interface ApiCallback<T> {

    void onSuccess(T result);

    void onError(Throwable throwable);
}
