/*
 * Binds and releases an ItemLabelViewHolder's views: the constructor looks up the label, the title
 * and the anchor view in the row and stores each in the holder, failing if the layout lacks any of
 * them, and unbind clears all three.
 */
package com.lorlezo.remote.adapter.keycodes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class KeycodesRecyclerAdapter$ItemLabelViewHolder_ViewBinding<T extends KeycodesRecyclerAdapter.ItemLabelViewHolder> implements Unbinder {
  protected T target;

  public KeycodesRecyclerAdapter$ItemLabelViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLabel = null;
    target.tvTitle = null;
    target.anchor = null;

    this.target = null;
  }
}
