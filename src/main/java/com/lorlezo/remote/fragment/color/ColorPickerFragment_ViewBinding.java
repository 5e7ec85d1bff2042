/*
 * Finds the app bar, the toolbar and the color list in the inflated layout and assigns them to the
 * ColorPickerFragment fields. Each lookup fails if its id is missing or the view has the wrong
 * type. unbind nulls all three fields and the target.
 */
package com.lorlezo.remote.fragment.color;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class ColorPickerFragment_ViewBinding<T extends ColorPickerFragment> implements Unbinder {

    protected T target;

    public ColorPickerFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'",
                AppBarLayout.class);
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'",
                FunctionalToolbar.class);
        target.rvColors = Utils.findRequiredViewAsType(source, R.id.rv_colors, "field 'rvColors'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.appBarLayout = null;
        target.vgToolbar = null;
        target.rvColors = null;

        this.target = null;
    }

}
