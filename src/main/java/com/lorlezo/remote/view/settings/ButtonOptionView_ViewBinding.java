/*
 * ButterKnife binding that fills ButtonOptionView's tvTitle and ivIcon from the inflated hierarchy
 * and clears both on unbind.
 */
package com.lorlezo.remote.view.settings;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ButtonOptionView_ViewBinding<T extends ButtonOptionView> implements Unbinder {

    protected T target;

    public ButtonOptionView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not of the given class.
        // The quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivIcon = null;

        this.target = null;
    }
}
