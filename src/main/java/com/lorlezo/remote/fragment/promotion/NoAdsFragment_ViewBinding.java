/*
 * Binds NoAdsFragment's buy and cancel text views after the superclass bindings, and clears them
 * again on unbind.
 */
package com.lorlezo.remote.fragment.promotion;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;

public class NoAdsFragment_ViewBinding<T extends NoAdsFragment> extends BillingThemeFragment_ViewBinding<T> {
    public NoAdsFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the two fields below can still be reset afterwards.
        T target = this.target;
        super.unbind();

        target.tvBuy = null;
        target.tvCancel = null;
    }
}
