/*
 * Binds the four AppsFragment view fields for ButterKnife: the constructor looks each up in the
 * source view by id, and unbind clears them again after the superclass has done its own unbinding.
 */
package com.lorlezo.remote.fragment.apps;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class AppsFragment_ViewBinding<T extends AppsFragment> extends BillingThemeFragment_ViewBinding<T> {

    public AppsFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup is required and typed, so a missing view or one of another class throws
        // instead of leaving the field null.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar,
                "field 'appBarLayout'", AppBarLayout.class);
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar,
                "field 'vgToolbar'", FunctionalToolbar.class);
        target.rvApps = Utils.findRequiredViewAsType(source, R.id.rv_apps,
                "field 'rvApps'", RecyclerView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress,
                "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The target is taken into a local before super.unbind runs, and the four fields are
        // cleared on that local afterwards.
        T target = this.target;

        super.unbind();

        target.appBarLayout = null;
        target.vgToolbar = null;
        target.rvApps = null;
        target.pbProgress = null;
    }
}
