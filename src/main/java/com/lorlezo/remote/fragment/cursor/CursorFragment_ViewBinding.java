/*
 * Binds CursorFragment's four view fields by id after the base class binding, and sets them back
 * to null on unbind.
 */
package com.lorlezo.remote.fragment.cursor;

import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.CursorView;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class CursorFragment_ViewBinding<T extends CursorFragment> extends BillingThemeFragment_ViewBinding<T> {

    public CursorFragment_ViewBinding(T target, View source) {
        super(target, source);
        // Each required lookup throws an exception naming the field if the layout lacks the id or
        // the view has another type; the two buttons are looked up as plain View.
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'",
                FunctionalToolbar.class);
        target.cursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'cursor'",
                CursorView.class);
        target.btnExit = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit'");
        target.btnReturn = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind(), so the nulling below works through
        // that local rather than the inherited field.
        CursorFragment target = this.target;
        super.unbind();
        target.vgToolbar = null;
        target.cursor = null;
        target.btnExit = null;
        target.btnReturn = null;
    }
}
