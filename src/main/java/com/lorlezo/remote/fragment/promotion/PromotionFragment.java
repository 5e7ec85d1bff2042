/*
 * Presents a swipeable carousel of every Promotion value, with buy and cancel actions, and opens
 * on the promotion passed in the arguments. The argument int is turned into a Promotion, logged as
 * an analytics event and used in the screen name. "UNKNOWN" stands in when it does not resolve.
 * The pager gets a cover-flow look and an indicator, and showAds closes the screen when called
 * with true.
 */
package com.lorlezo.remote.fragment.promotion;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.promotion.PromotionAdapter;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.Promotion;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.view.CarouselViewPagerIndicator;

public class PromotionFragment extends BillingThemeFragment {

    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.vp_indicator)
    CarouselViewPagerIndicator vpIndicator;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private Promotion promotion = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promotion;
    }

    @Override
    protected void onArgumentsReceived(Bundle args) {
        // A missing "promotion" argument becomes -1. Every later use of promotion checks for null.
        promotion = Promotion.fromInt(args.getInt("promotion", -1));
        AnalyticsTracker.getInstance().trackEvent("promotion", "promote", promotion != null ? promotion.name() : "UNKNOWN", null);
    }

    @Override
    protected void showAds(boolean isAllowed) {
        if (isAllowed)
            finishScreen();
    }

    @Override
    protected void setupViews() {
        final PromotionAdapter adapter = new PromotionAdapter();
        adapter.setItems(Promotion.values());
        vpPager.setAdapter(adapter);

        vpIndicator.setViewPager(vpPager);

        (new me.crosswall.lib.coverflow.CoverFlow.Builder()).with(vpPager)
                .pagerMargin(0.0f)
                .scale(0.3f)
                .spaceSize(0.0f)
                .rotationY(0.0f)
                .build();

        // Pages are addressed through getVirtualPosition rather than by raw index. Without a known
        // promotion the carousel opens on the first item.
        if (promotion == null) {
            vpPager.setCurrentItem(adapter.getVirtualPosition(0));
        } else {
            vpPager.setCurrentItem(adapter.getVirtualPosition(Promotion.getIndex(promotion)));
        }

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyAnnualSubscription();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishScreen();
            }
        });
        // The cancel text color is resolved from a theme attribute at runtime, so it follows the
        // active theme.
        tvCancel.setTextColor(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected String getScreenName() {
        // For example, a null promotion gives "promotion [UNKNOWN]".
        return "promotion [" + (promotion != null ? promotion.name() : "UNKNOWN") + "]";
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
