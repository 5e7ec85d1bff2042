/*
 * ButterKnife binding that sets DividerOptionView.tvTitle from the view tree, requiring a TextView
 * with id tv_title, and clears it on unbind. unbind throws if called after the bindings were
 * already cleared.
 */
package com.lorlezo.remote.view.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

@SuppressWarnings("SpellCheckingInspection")
public class DividerOptionView_ViewBinding<T extends DividerOptionView> implements Unbinder {

    protected T target;

    public DividerOptionView_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;

        this.target = null;
    }
}
