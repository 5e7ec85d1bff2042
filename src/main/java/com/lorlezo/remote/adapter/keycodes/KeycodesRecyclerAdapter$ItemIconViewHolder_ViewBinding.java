/*
 * Binds and releases an ItemIconViewHolder's views: the constructor looks up the icon, the title
 * and the anchor view in the row and stores each in the holder's fields, failing if the layout
 * lacks any of them, and unbind clears all three.
 */
package com.lorlezo.remote.adapter.keycodes;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class KeycodesRecyclerAdapter$ItemIconViewHolder_ViewBinding<T extends KeycodesRecyclerAdapter.ItemIconViewHolder> implements Unbinder {
  protected T target;

  public KeycodesRecyclerAdapter$ItemIconViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.anchor = null;

    this.target = null;
  }
}
