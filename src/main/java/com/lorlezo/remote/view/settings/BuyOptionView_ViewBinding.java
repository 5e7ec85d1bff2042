/*
 * ButterKnife binding that looks up BuyOptionView's tvBuy, failing if the view is missing or is
 * not a TextView, and clears it on unbind.
 */
package com.lorlezo.remote.view.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class BuyOptionView_ViewBinding<T extends BuyOptionView> implements Unbinder {

    protected T target;

    public BuyOptionView_ViewBinding(T target, View source) {
        this.target = target;

        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvBuy = null;

        this.target = null;
    }
}
