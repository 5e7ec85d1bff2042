/*
 * Implements each RewardedVideoAdListener method as a no-op, so an event a subclass does not
 * handle, such as a load failure with its error code, is dropped silently.
 */
package com.lorlezo.remote.util;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Lets callers override only the rewarded-video callbacks they need.
 */
public abstract class RewardedAdListener implements RewardedVideoAdListener {

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    /**
     * A subclass that grants rewards must override this, because the default discards the
     * RewardItem.
     */
    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

}
