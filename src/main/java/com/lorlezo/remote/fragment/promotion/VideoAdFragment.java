/*
 * Offers three ways past an ad gate: buy the annual subscription, watch a rewarded video now, or
 * defer once with "later". The later option works only while a stored flag is set.
 * onRewardFallback sets that flag and records the time when the rewarded video path reports an
 * error code, then closes the screen. Using later clears the flag, posts an empty event on the
 * app's event bus and closes the screen.
 */
package com.lorlezo.remote.fragment.promotion;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.rx.bus.EventBusProvider;

@Deprecated
public class VideoAdFragment extends BillingThemeFragment {

    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_later)
    TextView tvLater;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_ad;
    }

    @Override
    protected void onRewardFallback(int errorCode) {
        // System.currentTimeMillis gives wall-clock milliseconds, so the stored value can be
        // compared with other timestamps taken the same way.
        Prefs.setLastRewardAdShownTimestamp(getContext(), System.currentTimeMillis());
        Prefs.setRewardAdLaterEnabled(getContext(), true);
        finishScreen();
    }

    @Override
    protected void showAds(boolean isAllowed) {
        if (isAllowed)
            finishScreen();
    }

    @Override
    protected void setupViews() {
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyAnnualSubscription();
            }
        });

        tvNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedVideo();
            }
        });

        // The flag is read once, at setup, so a change while the screen is open does not re-enable
        // the button.
        if (Prefs.isRewardAdLaterEnabled(getContext())) {
            tvLater.setEnabled(true);
            tvLater.setTextColor(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));
            tvLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is cleared first, which makes later a one-time choice until
                    // something sets the flag again.
                    Prefs.setRewardAdLaterEnabled(getContext(), false);
                    EventBusProvider.getInstance().post(new RemoteEvents.EmptyEvent());
                    finishScreen();
                }
            });
        } else {
            tvLater.setEnabled(false);
            tvLater.setTextColor(Colors.resolveThemeColor(R.attr.colorContent25, getContext()));
        }
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "video_ad";
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected String getRewardedAdUnitId() {
        return getString(R.string.google_ad_reward_main);
    }

    @Override
    protected boolean isInterstitialEnabled() {
        return false;
    }
}
