/*
 * Fills the three view fields of a KeyboardFragment from its inflated layout and clears them again
 * on unbind. The constructor lets the parent binding run first, then looks up each view by id with
 * findRequiredViewAsType, which throws when a view is missing or has another type. unbind runs the
 * parent unbind before nulling the fields.
 */
package com.lorlezo.remote.fragment.keyboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.TextInputLayout;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class KeyboardFragment_ViewBinding<T extends KeyboardFragment> extends BillingThemeFragment_ViewBinding<T> {
    public KeyboardFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
        target.tilText = Utils.findRequiredViewAsType(source, R.id.til_text, "field 'tilText'", TextInputLayout.class);
        target.rvSearches = Utils.findRequiredViewAsType(source, R.id.rv_searches, "field 'rvSearches'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after the parent unbind has run.
        T target = this.target;

        super.unbind();

        target.vgToolbar = null;
        target.tilText = null;
        target.rvSearches = null;
    }
}
