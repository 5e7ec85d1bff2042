/*
 * ButterKnife binding that assigns GestureOptionView's tvTitle, tvLabel and ivMenu by id, checking
 * each view's class, and nulls all three on unbind.
 */
package com.lorlezo.remote.view.settings;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

@SuppressWarnings("SpellCheckingInspection")
public class GestureOptionView_ViewBinding<T extends GestureOptionView> implements Unbinder {

    protected T target;

    public GestureOptionView_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a wrong view class fails here, naming the field in the quoted text.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so a repeated call throws instead of
        // passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvLabel = null;
        target.ivMenu = null;

        this.target = null;
    }
}
