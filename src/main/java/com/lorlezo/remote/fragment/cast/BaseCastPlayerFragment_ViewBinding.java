/*
 * Binds BaseCastPlayerFragment's app bar and toolbar fields after the parent binding, and nulls
 * both on unbind.
 */
package com.lorlezo.remote.fragment.cast;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class BaseCastPlayerFragment_ViewBinding<T extends BaseCastPlayerFragment> extends BillingThemeFragment_ViewBinding<T> {
    public BaseCastPlayerFragment_ViewBinding(T target, View source) {
        // Both views are required. A layout without either id, or with a view of another type
        // there, makes findRequiredViewAsType throw.
        super(target, source);

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
    }

    @Override
    public void unbind() {
        BaseCastPlayerFragment target = (BaseCastPlayerFragment) this.target;

        super.unbind();

        target.appBarLayout = null;
        target.vgToolbar = null;
    }
}
