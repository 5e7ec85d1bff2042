/*
 * Binds AllowControlFragment's toolbar and continue text view directly as an Unbinder, with no
 * base binding, and allows only one unbind.
 */
package com.lorlezo.remote.fragment.devices;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class AllowControlFragment_ViewBinding<T extends AllowControlFragment> implements Unbinder {

    /**
     * The fragment whose view fields are set; unbind sets this to null when it finishes.
     */
    protected T target;

    public AllowControlFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'",
                FunctionalToolbar.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.vgToolbar = null;
        target.tvContinue = null;

        this.target = null;
    }
}
