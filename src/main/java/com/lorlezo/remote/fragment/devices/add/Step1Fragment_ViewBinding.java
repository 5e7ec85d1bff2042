/*
 * Binds the line input of Step1Fragment to its lineInput field and clears it on unbind.
 */
package com.lorlezo.remote.fragment.devices.add;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.LineInputLayout;

public class Step1Fragment_ViewBinding<T extends Step1Fragment> implements Unbinder {
    protected T target;

    public Step1Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the layout has no LineInputLayout with this id.
        target.lineInput = Utils.findRequiredViewAsType(source, R.id.vg_line_input, "field 'lineInput'", LineInputLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lineInput = null;

        this.target = null;
    }
}
