/*
 * Finds the line view and the numpad in the inflated layout and assigns them to the Step1Fragment
 * fields. Each lookup fails if its id is missing or the view has the wrong type. unbind nulls both
 * fields and drops the target.
 */
package com.lorlezo.remote.fragment.channels.add;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.LineViewLayout;
import com.lorlezo.remote.view.numpad.NumpadPaneLayout;

public class Step1Fragment_ViewBinding<T extends Step1Fragment> implements Unbinder {

    protected T target;

    public Step1Fragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lineView = Utils.findRequiredViewAsType(source, R.id.vg_line_view, "field 'lineView'",
                LineViewLayout.class);
        target.numpadPaneLayout = Utils.findRequiredViewAsType(source, R.id.vg_numpad_panel,
                "field 'numpadPaneLayout'", NumpadPaneLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a second call throws instead of silently doing
        // nothing. Each binding can therefore be cleared exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.lineView = null;
        target.numpadPaneLayout = null;

        this.target = null;
    }

}
