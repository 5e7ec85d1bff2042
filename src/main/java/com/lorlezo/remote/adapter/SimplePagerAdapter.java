/*
 * Pager adapter that shows one view per item of a list, built by the subclass in createView. Pages
 * are added to and removed from the container directly, and each page object is its own view.
 * currentView follows the most recently created page or the primary page, and getCurrentView
 * exposes it.
 */
package com.lorlezo.remote.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * View pager adapter.
 */
public abstract class SimplePagerAdapter<T> extends PagerAdapter {

    private View currentView;
    protected List<T> items;

    public SimplePagerAdapter() {
    }

    protected abstract View createView(Context context, T item);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position indexes the list directly; getCount keeps positions within its size.
        View view = createView(container.getContext(), items.get(position));

        container.addView(view);
        // Also set here, so until setPrimaryItem runs getCurrentView can return a neighbour page
        // that was just created off screen.
        this.currentView = view;
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        View view = (View) object;

        // After setPrimaryItem, the field holds the page the pager shows as current.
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

    /**
     * The list is stored by reference; notifyDataSetChanged makes the pager read the new count.
     */
    public void setItems(List<T> themes) {
        this.items = themes;
        notifyDataSetChanged();
    }

    /**
     * Returns null until a page has been instantiated.
     */
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no page is created before setItems.
        return items == null ? 0 : items.size();
    }
}
