/*
 * ButterKnife binding for IconedSelectorOptionView that resolves ivIcon, tvTitle and tvDescription
 * by id with type checks and clears them on unbind.
 */
package com.lorlezo.remote.view.settings;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

@SuppressWarnings("SpellCheckingInspection")
public class IconedSelectorOptionView_ViewBinding<T extends IconedSelectorOptionView> implements Unbinder {

    protected T target;

    public IconedSelectorOptionView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of another class fails, with the quoted
        // field name in the error.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared binding has a null target, so calling unbind again throws
        // IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvDescription = null;

        this.target = null;
    }
}
