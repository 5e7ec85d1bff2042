package com.lorlezo.remote.adapter;

/**
 * Item showed in {@link android.support.v7.widget.RecyclerView.Adapter}.
 */
public abstract class AdapterItem {

    /**
     * Set by subclasses; the adapter uses it as the RecyclerView view type.
     */
    protected int viewType;

    public int getViewType() {
        return viewType;
    }
}
