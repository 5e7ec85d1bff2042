/*
 * Does the same at-top tracking as NestedScrollWatcher, but for a RecyclerView: a scroll listener
 * re-checks the vertical offset, and the callback fires only when the flag flips.
 * addOnScrollListener lets this listener sit beside others. setRecyclerView removes it from the
 * previous view before attaching it to a new one.
 */
package com.lorlezo.remote.util;

import android.support.v7.widget.RecyclerView;

public class RecyclerScrollWatcher {

    private final RecyclerScrollListener callback;
    private boolean scrolled;

    private RecyclerView recyclerView = null;

    public RecyclerScrollWatcher(RecyclerScrollListener callback) {
        this.callback = callback;
    }

    private void attachListener() {
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void detachListener() {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView also calls onScrolled with dx and dy of 0 after a layout changes the
            // visible range, so the state stays current when items change.
            updateScrollState();
        }
    };

    private boolean updateScrollState() {
        boolean movedDown = recyclerView.computeVerticalScrollOffset() > 0;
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

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) detachListener();
            this.recyclerView = recyclerView;

            if (this.recyclerView != null) {
                attachListener();
                // Checks at once, so a list that is already scrolled triggers onScrolledAway
                // without waiting for a scroll.
                updateScrollState();
            }
        }
    }


    public interface RecyclerScrollListener {
        void onScrolledAway();

        void onScrolledToTop();
    }

}
