/*
 * Tracks whether a NestedScrollView sits at its top and tells a NestedScrollListener only when
 * that changes. updateScrollState compares the vertical offset with the stored flag on every
 * scroll event and on attach. The flag starts false, so attaching an already scrolled view fires
 * onScrolledAway at once, while a view at the top fires nothing.
 */
package com.lorlezo.remote.util;

import android.support.v4.widget.NestedScrollView;

public class NestedScrollWatcher {

    private final NestedScrollListener callback;
    private boolean scrolled;

    private NestedScrollView scrollView = null;

    public NestedScrollWatcher(NestedScrollListener callback) {
        this.callback = callback;
    }

    private void attachListener() {
        // NestedScrollView holds a single scroll-change listener, so this replaces any listener
        // set on the view elsewhere.
        scrollView.setOnScrollChangeListener(scrollListener);
    }

    private final NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            updateScrollState();
        }
    };

    private boolean updateScrollState() {
        // Any offset above 0 counts as scrolled; e.g. offset 1 after offset 0 flips the flag and
        // calls onScrolledAway once.
        boolean movedDown = scrollView.computeVerticalScrollOffset() > 0;
        if (movedDown != scrolled) {
            scrolled = movedDown;
            if (scrolled) {
                if (callback != null) callback.onScrolledAway();
            } else {
                if (callback != null) callback.onScrolledToTop();
            }
        }
        return scrolled;
    }

    public void setScrollView(NestedScrollView scrollView) {
        // Setting the same view again is a no-op. Switching views, or passing null, detaches the
        // old view's listener.
        if (this.scrollView != scrollView) {
            if (this.scrollView != null) {
                this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            }
            this.scrollView = scrollView;

            if (this.scrollView != null) {
                attachListener();
                updateScrollState();
            }
        }
    }


    public interface NestedScrollListener {
        void onScrolledAway();

        void onScrolledToTop();
    }

}
