/*
 * Binds the suggestion row holder's title TextView by id when the holder is created and sets it
 * back to null on unbind.
 */
package com.lorlezo.remote.adapter.input;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class SearchesRecyclerAdapter$ItemViewHolder_ViewBinding<T extends SearchesRecyclerAdapter.ItemViewHolder>
        implements Unbinder {

    protected T target;

    public SearchesRecyclerAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the row layout lacks a TextView with this id.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;

        this.target = null;
    }

}
