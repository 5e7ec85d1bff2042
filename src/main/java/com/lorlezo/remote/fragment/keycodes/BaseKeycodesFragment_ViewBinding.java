/*
 * Looks up the app bar and keycode list of a BaseKeycodesFragment by id after the parent binding
 * has run; findRequiredViewAsType throws when a view is missing or has another type. unbind nulls
 * both fields after the parent unbind. The KeycodesFragment binding chains onto this one.
 */
package com.lorlezo.remote.fragment.keycodes;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;

public class BaseKeycodesFragment_ViewBinding<T extends BaseKeycodesFragment> extends BillingThemeFragment_ViewBinding<T> {
    public BaseKeycodesFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.rvKeycodes = Utils.findRequiredViewAsType(source, R.id.rv_keycodes, "field 'rvKeycodes'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.appBarLayout = null;
        target.rvKeycodes = null;
    }
}
