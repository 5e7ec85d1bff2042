/*
 * Binds and releases a GroupViewHolder's title view: the constructor looks up the tv_title view in
 * the row and stores it in the holder, and unbind clears it again.
 */
package com.lorlezo.remote.adapter.keycodes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class KeycodesRecyclerAdapter$GroupViewHolder_ViewBinding<T extends KeycodesRecyclerAdapter.GroupViewHolder> implements Unbinder {
  protected T target;

  public KeycodesRecyclerAdapter$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    this.target = null;
  }
}
