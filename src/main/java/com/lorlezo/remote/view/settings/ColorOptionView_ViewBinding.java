/*
 * ButterKnife binding for ColorOptionView. The constructor resolves tvTitle, ivIcon and tvLabel by
 * id with type checks, and unbind nulls them so the views can be released.
 */
package com.lorlezo.remote.view.settings;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ColorOptionView_ViewBinding<T extends ColorOptionView> implements Unbinder {

    protected T target;

    public ColorOptionView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails, with the quoted field name, if the id is missing from the layout or
        // the view has the wrong class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivIcon = null;
        target.tvLabel = null;

        this.target = null;
    }
}
