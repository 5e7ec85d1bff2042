/*
 * Shows an offer to remove ads. A buy button starts the annual subscription purchase, and a cancel
 * button closes the screen. showAds closes the screen whenever it is called with true.
 */
package com.lorlezo.remote.fragment.promotion;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment;

public class NoAdsFragment extends BillingThemeFragment {

    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_ads;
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

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the inherited adCountdown field to 1 before the screen closes.
                adCountdown = 1;
                finishScreen();
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "no_ads";
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every state, including for the back press.
        return true;
    }

    @Override
    protected boolean isInterstitialEnabled() {
        return false;
    }
}
