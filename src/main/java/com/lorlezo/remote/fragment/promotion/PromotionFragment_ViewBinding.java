/*
 * Binds PromotionFragment's pager, indicator, buy and cancel views on top of the superclass
 * bindings. Each view is looked up by id and must be of the stated type. unbind resets all four
 * fields after the superclass has unbound.
 */
package com.lorlezo.remote.fragment.promotion;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.CarouselViewPagerIndicator;

public class PromotionFragment_ViewBinding<T extends PromotionFragment> extends BillingThemeFragment_ViewBinding<T> {
    public PromotionFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vpIndicator'", CarouselViewPagerIndicator.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so this class can still reach the fragment and clear its own
        // fields.
        T target = this.target;
        super.unbind();

        target.vpPager = null;
        target.vpIndicator = null;
        target.tvBuy = null;
        target.tvCancel = null;
    }
}
