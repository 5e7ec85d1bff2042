/*
 * Shows a scrollable help page with a toolbar that closes the screen and a standard banner ad.
 * Scrolling of nsvContainer is reported through a NestedScrollWatcher to an
 * AppBarElevationListener, which is built with the app bar and two colors read from the theme.
 */
package com.lorlezo.remote.fragment.devices;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.util.AppBarElevationListener;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.NestedScrollWatcher;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class HelpFragment extends BillingThemeFragment {

    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.nsv_container)
    NestedScrollView nsvContainer;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    protected void setupViews() {
        // Both colors are read from the current theme when the views are set up: the window
        // background and colorDialogBackground.
        final int primaryColor = Colors.resolveThemeColor(android.R.attr.colorBackground, getContext());
        final int accentColor = Colors.resolveThemeColor(R.attr.colorDialogBackground, getContext());
        new NestedScrollWatcher(new AppBarElevationListener(appBarLayout, primaryColor, accentColor)).setScrollView(nsvContainer);
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected AdSize getBannerAdSize() {
        return AdSize.BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_help);
    }
}
