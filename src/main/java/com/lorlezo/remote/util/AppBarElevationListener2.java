/*
 * Restyles one AppBarLayout in response to scroll callbacks. When content scrolls away from the
 * top, the bar gets an 8 dp shadow and its background animates from the medium to the dialog
 * background theme color. Back at the top, the shadow is removed and the animation runs the other
 * way.
 */
package com.lorlezo.remote.util;

import android.support.design.widget.AppBarLayout;

import com.lorlezo.remote.R;

public final class AppBarElevationListener2 implements RecyclerScrollWatcher.RecyclerScrollListener {

    private final AppBarLayout appBar;

    public AppBarElevationListener2(AppBarLayout appBar) {
        this.appBar = appBar;
    }

    @Override
    public void onScrolledAway() {
        // dpToPx converts the 8 dp to pixels, since setElevation takes pixels.
        appBar.setElevation(DeviceUtils.dpToPx(8.0F));
        AnimationHelper.animateBackgroundColor(appBar,
                Colors.resolveThemeColor(R.attr.colorMediumBackground, appBar.getContext()),
                Colors.resolveThemeColor(R.attr.colorDialogBackground, appBar.getContext()));
    }

    @Override
    public void onScrolledToTop() {
        appBar.setElevation(0);
        AnimationHelper.animateBackgroundColor(appBar,
                Colors.resolveThemeColor(R.attr.colorDialogBackground, appBar.getContext()),
                Colors.resolveThemeColor(R.attr.colorMediumBackground, appBar.getContext()));
    }

}
