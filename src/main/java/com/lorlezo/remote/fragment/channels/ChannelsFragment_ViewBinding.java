/*
 * Binds the four views that ChannelsFragment needs. The constructor lets the superclass bind its
 * own views first, then looks each view up by id in source and assigns it to the fragment's field.
 * unbind calls super.unbind and then sets those fields back to null.
 */
package com.lorlezo.remote.fragment.channels;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class ChannelsFragment_ViewBinding<T extends ChannelsFragment> extends BillingThemeFragment_ViewBinding<T> {

    @SuppressWarnings("UnusedParameters")
    public ChannelsFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Fails with an error naming the field if the id is missing or the view is of the wrong
        // type.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
        target.rvChannels = Utils.findRequiredViewAsType(source, R.id.rv_channels, "field 'rvChannels'", RecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so these fields can still be cleared after super.unbind runs.
        ChannelsFragment target = (ChannelsFragment) this.target;

        super.unbind();

        target.appBarLayout = null;
        target.vgToolbar = null;
        target.rvChannels = null;
        target.ivEmpty = null;
    }

}
