/*
 * Binds TrialFragment's app bar, scroll container and two text views after the superclass
 * bindings, and fails when a required view is absent from the layout. unbind sets those four
 * fields back to null.
 */
package com.lorlezo.remote.fragment.promotion;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;

public class TrialFragment_ViewBinding<T extends TrialFragment> extends BillingThemeFragment_ViewBinding<T> {
    public TrialFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'", NestedScrollView.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        target.tvTrial = Utils.findRequiredViewAsType(source, R.id.tv_trial, "field 'tvTrial'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so these fields can be reset once the superclass has
        // finished.
        T target = this.target;
        super.unbind();

        target.appBarLayout = null;
        target.nsvContainer = null;
        target.tvBuy = null;
        target.tvTrial = null;
    }
}
