/*
 * Butter Knife binding for QuizFragment: it looks up the required vp_pager view as an
 * ExtendedViewPager, and unbind clears that field after the parent binding unbinds.
 */
package com.lorlezo.remote.fragment.quiz;

import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.ExtendedViewPager;

public class QuizFragment_ViewBinding<T extends QuizFragment> extends BillingThemeFragment_ViewBinding<T> {

    public QuizFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ExtendedViewPager.class);
    }

    @Override
    public void unbind() {
        // Read first because the parent's unbind may clear its stored target.
        T target = this.target;
        super.unbind();
        target.vpPager = null;
    }
}
