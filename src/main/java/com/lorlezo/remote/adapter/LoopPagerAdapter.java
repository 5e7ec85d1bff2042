/*
 * Pager adapter that loops its items without end. getCount reports Integer.MAX_VALUE whenever
 * there are items, instantiateItem maps each page to an item with position modulo the item count,
 * and getVirtualPosition gives a starting page far enough in to allow scrolling backwards.
 * Subclasses supply only createView. setItems swaps the list and notifies the pager.
 */
package com.lorlezo.remote.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * Pager adapter that repeats its items endlessly.
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter {

    protected List<T> items;
    private View currentView;

    public LoopPagerAdapter() {

    }

    /**
     * Needs items to be set. With 5 items and external position 2 it returns 5 * 32 + 2 = 162; 162
     * % 5 = 2, so that page shows item 2 with 160 pages available to the left.
     */
    public int getVirtualPosition(int externalPosition) {
        return items.size() * 32 + externalPosition;
    }

    @Override
    public int getCount() {
        // Return a large value is filling whole view pager in Infinity scroll mode
        return count() == 0 ? 0 : Integer.MAX_VALUE;
    }

    protected abstract View createView(Context context, T item);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps any page index to an item. This divides by items.size(), which getCount
        // keeps from being reached while the list is empty.
        View view = createView(container.getContext(), items.get(position % items.size()));

        container.addView(view);
        // Also updated here, so currentView can briefly be an off-screen neighbour until
        // setPrimaryItem runs.
        this.currentView = view;
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        View view = (View) object;

        // Tracks the page the pager reports as primary; this class never reads the field back.
        if (view != currentView) {
            this.currentView = view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setItems(List<T> items) {
        // The list is stored by reference, so later changes to it by the caller show up in this
        // adapter.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Wraps the array with Arrays.asList, giving a fixed-size list backed by that array.
     */
    public void setItems(T... modifications) {
        setItems(Arrays.asList(modifications));
    }

    /**
     * Treats a null list as empty, so getCount returns 0 until items are set.
     */
    public int count() {
        return items == null ? 0 : items.size();
    }
}
