/*
 * Linear layout manager whose smoothScrollToPosition uses its own scroller. That scroller stops
 * with the target item's center on the center of the list, instead of at the nearest edge. It also
 * moves more slowly, at a fixed 100 ms per inch. Layout and plain scrolling are inherited
 * unchanged.
 */
package com.lorlezo.remote.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * {@link LinearLayoutManager} whose smooth scrolling moves the target item to the center.
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made on each call, because a smooth scroller is started once for a
        // single target position.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)  {
            // Returns the distance between the two midpoints and ignores snapPreference. For a box
            // of 0..1000 and a view at 100..300: 500 - (100 + 100) = 300, so the view moves 300 px
            // to center on 500. Integer halves round down, so odd sizes can be off by a pixel.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Gives milliseconds per pixel as 100 / dpi, which is 100 ms per inch on any screen.
            // For example, at 400 dpi each pixel takes 0.25 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
