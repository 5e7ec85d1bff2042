/*
 * Binds the toolbar and list views of a BaseSelectFragment on top of the bindings made by
 * BillingThemeFragment_ViewBinding, and clears both fields again on unbind.
 */
package com.lorlezo.remote.fragment.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class BaseSelectFragment_ViewBinding<T extends BaseSelectFragment> extends BillingThemeFragment_ViewBinding<T> {
  public BaseSelectFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view has another class.
    target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
    target.rvSelects = Utils.findRequiredViewAsType(source, R.id.rv_selects, "field 'rvSelects'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind, because the parent binding may clear its
    // own reference to it.
    T target = this.target;

    super.unbind();

    target.vgToolbar = null;
    target.rvSelects = null;
  }
}
