/*
 * Adds the toolbar lookup to the base keycode binding. After the parent fields are bound,
 * vgToolbar is found by id and must exist with the right type; unbind clears it after the parent
 * unbind runs.
 */
package com.lorlezo.remote.fragment.keycodes;

import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class KeycodesFragment_ViewBinding<T extends KeycodesFragment> extends BaseKeycodesFragment_ViewBinding<T> {
    public KeycodesFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.vgToolbar = null;
    }
}
