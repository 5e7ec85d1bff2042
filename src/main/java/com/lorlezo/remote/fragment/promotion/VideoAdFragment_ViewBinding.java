/*
 * Binds VideoAdFragment's buy, now and later text views after the superclass bindings, and clears
 * them on unbind.
 */
package com.lorlezo.remote.fragment.promotion;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;

public class VideoAdFragment_ViewBinding<T extends VideoAdFragment> extends BillingThemeFragment_ViewBinding<T> {
    public VideoAdFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
        target.tvLater = Utils.findRequiredViewAsType(source, R.id.tv_later, "field 'tvLater'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the three fields can still be set to null
        // afterwards.
        T target = this.target;
        super.unbind();

        target.tvBuy = null;
        target.tvNow = null;
        target.tvLater = null;
    }
}
