/*
 * Fills and clears the two text view fields of a SelectorOptionView: the constructor looks each
 * view up by id in the source view and stores it on the target, and unbind sets both fields and
 * the kept target to null.
 */
package com.lorlezo.remote.view.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class SelectorOptionView_ViewBinding<T extends SelectorOptionView> implements Unbinder {
    protected T target;

    public SelectorOptionView_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvLabel = null;

        this.target = null;
    }
}
