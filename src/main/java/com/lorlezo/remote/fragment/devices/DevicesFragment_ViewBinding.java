/*
 * Binds DevicesFragment's toolbar, refresh layout, device list and icon views by id after the base
 * class binding, and sets them back to null on unbind.
 */
package com.lorlezo.remote.fragment.devices;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class DevicesFragment_ViewBinding<T extends DevicesFragment> extends BillingThemeFragment_ViewBinding<T> {

    public DevicesFragment_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup throws an exception naming the field if the layout lacks the id or the view
        // is of another type, so all four views must exist in the layout.
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'",
                FunctionalToolbar.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'",
                SwipeRefreshLayout.class);
        target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'",
                RecyclerView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'",
                AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the four fields can still be
        // cleared through it afterwards.
        T target = this.target;
        super.unbind();
        target.vgToolbar = null;
        target.srlRefresh = null;
        target.rvDevices = null;
        target.ivIcon = null;
    }
}
