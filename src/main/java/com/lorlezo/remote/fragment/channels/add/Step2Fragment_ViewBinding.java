/*
 * Finds the single text input of Step2Fragment in the inflated layout, failing if it is missing or
 * of the wrong type. unbind nulls the field and the target.
 */
package com.lorlezo.remote.fragment.channels.add;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.LineInputLayout;

public class Step2Fragment_ViewBinding<T extends Step2Fragment> implements Unbinder {

    protected T target;

    public Step2Fragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lineInput = Utils.findRequiredViewAsType(source, R.id.vg_line_input, "field 'lineInput'",
                LineInputLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled below, calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.lineInput = null;

        this.target = null;
    }

}
