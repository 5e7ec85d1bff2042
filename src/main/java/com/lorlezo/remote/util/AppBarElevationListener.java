/*
 * Lifts and recolours an AppBarLayout as a NestedScrollWatcher reports scroll changes: scrolling
 * away sets 8dp elevation and animates colorStart to colorEnd, while returning to the top drops
 * elevation to 0 and animates the colours back.
 */
package com.lorlezo.remote.util;

import android.support.design.widget.AppBarLayout;

public final class AppBarElevationListener implements NestedScrollWatcher.NestedScrollListener {

    private final AppBarLayout appBar;
    private int colorStart, colorEnd;

    public AppBarElevationListener(AppBarLayout appbar, int colorStart, int colorEnd) {
        this.appBar = appbar;
        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
    }

    @Override
    public void onScrolledAway() {
        appBar.setElevation(DeviceUtils.dpToPx(8.0F));
        AnimationHelper.animateBackgroundColor(appBar, this.colorStart, this.colorEnd);
    }

    @Override
    public void onScrolledToTop() {
        appBar.setElevation(0);
        AnimationHelper.animateBackgroundColor(appBar, this.colorEnd, this.colorStart);
    }

}
