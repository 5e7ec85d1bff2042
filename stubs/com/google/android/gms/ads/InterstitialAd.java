/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which cannot be had here: only the
 * members the app calls. No ad is ever served: every load fails with no fill (error code 3),
 * reported on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always fails with no fill, where the real one fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
