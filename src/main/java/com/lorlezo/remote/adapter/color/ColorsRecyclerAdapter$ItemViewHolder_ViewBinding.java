/*
 * Binds the color row holder's container, color image and mark image fields to views found by id
 * in the inflated row, and sets those fields back to null on unbind.
 */
package com.lorlezo.remote.adapter.color;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ColorsRecyclerAdapter$ItemViewHolder_ViewBinding<T extends ColorsRecyclerAdapter.ItemViewHolder>
        implements Unbinder {

    protected T target;

    public ColorsRecyclerAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with that id is missing or of another type, so
        // the row layout must contain all three views.
        target.vgContainer = Utils.findRequiredViewAsType(source, R.id.vg_container, "field 'vgContainer'", ViewGroup.class);
        target.ivColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'ivColor'", AppCompatImageView.class);
        target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vgContainer = null;
        target.ivColor = null;
        target.ivMark = null;

        this.target = null;
    }

}
