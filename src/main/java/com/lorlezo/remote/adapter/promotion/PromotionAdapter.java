/*
 * Builds a pager page for each Promotion by creating a PromotionStep, giving it the promotion and
 * returning the view that bind produces.
 */
package com.lorlezo.remote.adapter.promotion;

import android.content.Context;
import android.view.View;

import com.lorlezo.remote.adapter.LoopPagerAdapter;
import com.lorlezo.remote.core.Promotion;
import com.lorlezo.remote.view.promotion.PromotionStep;

/**
 * Adapter that creates views from {@link Promotion}s.
 */
public class PromotionAdapter extends LoopPagerAdapter<Promotion> {

    @Override
    protected View createView(Context context, Promotion promotion) {
        return new PromotionStep(context).setPromotion(promotion).bind();
    }
}
