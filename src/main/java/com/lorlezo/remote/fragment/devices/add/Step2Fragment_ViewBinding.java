/*
 * Binds the model list of Step2Fragment to its rvModels field and clears it on unbind.
 */
package com.lorlezo.remote.fragment.devices.add;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class Step2Fragment_ViewBinding<T extends Step2Fragment> implements Unbinder {
    protected T target;

    public Step2Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the layout has no RecyclerView with this id.
        target.rvModels = Utils.findRequiredViewAsType(source, R.id.rv_models, "field 'rvModels'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvModels = null;

        this.target = null;
    }
}
