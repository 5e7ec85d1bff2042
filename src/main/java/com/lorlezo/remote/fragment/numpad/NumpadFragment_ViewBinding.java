/*
 * Binds NumpadFragment's toolbar and numpad views on top of the superclass bindings, and clears
 * them again on unbind.
 */
package com.lorlezo.remote.fragment.numpad;

import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.numpad.NumpadPaneLayout;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class NumpadFragment_ViewBinding<T extends NumpadFragment> extends BillingThemeFragment_ViewBinding<T> {
    public NumpadFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
        target.numpadPaneLayout = Utils.findRequiredViewAsType(source, R.id.vg_numpad_panel, "field 'numpadPaneLayout'", NumpadPaneLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so these fields can still be cleared after the
        // superclass's own teardown.
        T target = this.target;
        super.unbind();

        target.vgToolbar = null;
        target.numpadPaneLayout = null;
    }
}
