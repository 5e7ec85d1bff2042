/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot be had here: only the
 * members the app calls. No ad is ever served: every load fails with no fill (error code 3),
 * reported on the main looper.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Collects nothing: the stand-in serves no ads, so targeting and test devices do not matter. */
    public static final class Builder {

        /**
         * Ignores the id; the real builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
