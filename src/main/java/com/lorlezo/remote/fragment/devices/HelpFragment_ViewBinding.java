/*
 * Binds HelpFragment's app bar, toolbar and scroll container by id after the base class binding,
 * and sets them back to null on unbind.
 */
package com.lorlezo.remote.fragment.devices;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class HelpFragment_ViewBinding<T extends HelpFragment> extends BillingThemeFragment_ViewBinding<T> {

    public HelpFragment_ViewBinding(T target, View source) {
        super(target, source);
        // A missing id or wrong view type makes the lookup throw with the field name; the scroll
        // watcher in setupViews uses appBarLayout and nsvContainer as set here.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'",
                AppBarLayout.class);
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'",
                FunctionalToolbar.class);
        target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'",
                NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind(), so the fields can still be set to
        // null through it.
        T target = this.target;
        super.unbind();
        target.appBarLayout = null;
        target.vgToolbar = null;
        target.nsvContainer = null;
    }
}
