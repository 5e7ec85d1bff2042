/*
 * Binds the holder's tvTitle field to the view with id tv_title and releases it on unbind. Because
 * the target is nulled after the first unbind, a repeated unbind throws.
 */
package com.lorlezo.remote.adapter.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ThemeSelectRecyclerAdapter$ItemViewHolder_ViewBinding<T extends ThemeSelectRecyclerAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ThemeSelectRecyclerAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no TextView with this id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    this.target = null;
  }
}
