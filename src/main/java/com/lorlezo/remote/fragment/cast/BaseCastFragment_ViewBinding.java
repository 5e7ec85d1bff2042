/*
 * Binds BaseCastFragment's four view fields (app bar, toolbar, media list and empty image) after
 * the parent binding runs, and nulls them on unbind.
 */
package com.lorlezo.remote.fragment.cast;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class BaseCastFragment_ViewBinding<T extends BaseCastFragment> extends BillingThemeFragment_ViewBinding<T> {
    /**
     * Every view is required: findRequiredViewAsType throws when an id is missing or the view has
     * another type. Both the gallery and list layouts chosen in getLayoutId must therefore contain
     * all four ids.
     */
    public BaseCastFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
        target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", RecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // Nulls this class's four fields after the parent's unbind, so the fragment keeps no views
        // from the old layout.
        BaseCastFragment target = (BaseCastFragment) this.target;

        super.unbind();

        target.appBarLayout = null;
        target.vgToolbar = null;
        target.rvGallery = null;
        target.ivEmpty = null;
    }
}
