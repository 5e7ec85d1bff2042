/*
 * Connects InputNumberFragment's three view fields to the views in its layout and later detaches
 * them. The constructor looks up each view by id and required type. unbind sets the fields back to
 * null. The fields are package-private, which is why this class shares the fragment's package.
 */
package com.lorlezo.remote.fragment.numpad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.LineViewLayout;
import com.lorlezo.remote.view.numpad.NumpadPaneLayout;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class InputNumberFragment_ViewBinding<T extends InputNumberFragment> implements Unbinder {
    protected T target;

    public InputNumberFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
        target.lineView = Utils.findRequiredViewAsType(source, R.id.vg_line_view, "field 'lineView'", LineViewLayout.class);
        target.numpadPaneLayout = Utils.findRequiredViewAsType(source, R.id.vg_numpad_panel, "field 'numpadPaneLayout'", NumpadPaneLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vgToolbar = null;
        target.lineView = null;
        target.numpadPaneLayout = null;

        this.target = null;
    }
}
