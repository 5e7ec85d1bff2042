/*
 * Fills and clears the title and switch fields of a SwitchOptionView: the constructor looks each
 * view up by id in the source view and assigns it to the target, and unbind nulls both fields and
 * drops the target reference.
 */
package com.lorlezo.remote.view.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class SwitchOptionView_ViewBinding<T extends SwitchOptionView> implements Unbinder {
    protected T target;

    public SwitchOptionView_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.sSwitch = Utils.findRequiredViewAsType(source, R.id.s_switch, "field 'sSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.sSwitch = null;

        this.target = null;
    }
}
