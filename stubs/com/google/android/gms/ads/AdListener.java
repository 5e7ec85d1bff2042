/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot be had here: only the
 * members the app calls. No ad is ever served: every load fails with no fill (error code 3),
 * reported on the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}
