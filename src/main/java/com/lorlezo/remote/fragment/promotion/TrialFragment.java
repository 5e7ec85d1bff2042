/*
 * Shows a trial offer in a scrolling layout whose app bar reacts to scrolling. A buy button starts
 * the annual subscription, and a trial button simply closes the screen. showAds closes the screen
 * when called with true.
 */
package com.lorlezo.remote.fragment.promotion;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.util.AppBarElevationListener;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.NestedScrollWatcher;

public class TrialFragment extends BillingThemeFragment {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.nsv_container)
    NestedScrollView nsvContainer;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_trial)
    TextView tvTrial;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trial;
    }

    @Override
    protected void showAds(boolean isAllowed) {
        if (isAllowed)
            finishScreen();
    }

    @Override
    protected void setupViews() {
        // Both colors are resolved from the current theme and handed to the elevation listener.
        // The scroll watcher then drives that listener from the nested scroll view's scrolling.
        int background = Colors.resolveThemeColor(android.R.attr.colorBackground, getContext());
        int dialog = Colors.resolveThemeColor(R.attr.colorDialogBackground, getContext());
        AppBarElevationListener listener = new AppBarElevationListener(appBarLayout, background, dialog);
        new NestedScrollWatcher(listener).setScrollView(nsvContainer);

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyAnnualSubscription();
            }
        });

        tvTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the trial only closes this screen. Nothing is bought or recorded here.
                finishScreen();
            }
        });
        // The trial text uses a fixed color resource rather than a theme attribute, so it looks
        // the same in every theme.
        tvTrial.setTextColor(getResources().getColor(R.color.color_dogwood_rose));
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "trial";
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected boolean isInterstitialEnabled() {
        return false;
    }
}
