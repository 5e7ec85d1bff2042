/*
 * Fills BrowserFragment's seven view fields from the inflated layout for Butterknife and clears
 * them again on unbind. The parent binding handles BillingThemeFragment's fields first.
 */
package com.lorlezo.remote.fragment.browser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.CursorView;
import com.lorlezo.remote.view.TextInputLayout;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class BrowserFragment_ViewBinding<T extends BrowserFragment> extends BillingThemeFragment_ViewBinding<T> {
    /**
     * Each lookup finds the view by id and casts it to the field's type. Butterknife's
     * findRequiredViewAsType throws if the id is absent or the view has another type, so the
     * layout must contain all seven ids.
     */
    public BrowserFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
        target.tilText = Utils.findRequiredViewAsType(source, R.id.til_text, "field 'tilText'", TextInputLayout.class);
        target.vgTouchpad = Utils.findRequiredViewAsType(source, R.id.vg_touchpad, "field 'vgTouchpad'", ViewGroup.class);
        target.cursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'cursor'", CursorView.class);
        target.rvSearches = Utils.findRequiredViewAsType(source, R.id.rv_searches, "field 'rvSearches'", RecyclerView.class);
        target.tvCursorSpeed = Utils.findRequiredViewAsType(source, R.id.tv_cursor_speed, "field 'tvCursorSpeed'", TextView.class);
        target.sbCursorSpeed = Utils.findRequiredViewAsType(source, R.id.sb_cursor_speed, "field 'sbCursorSpeed'", SeekBar.class);
    }

    @Override
    public void unbind() {
        // Captures the target before calling super.unbind, then nulls each view field so the
        // fragment keeps no references to the old layout.
        BrowserFragment target = (BrowserFragment) this.target;

        super.unbind();

        target.vgToolbar = null;
        target.tilText = null;
        target.vgTouchpad = null;
        target.cursor = null;
        target.rvSearches = null;
        target.tvCursorSpeed = null;
        target.sbCursorSpeed = null;
    }
}
