/*
 * Finds the title TextView in the given row view and assigns it to the single-select holder's
 * tvTitle; unbind() nulls that field and the stored target, so it can run only once.
 */
package com.lorlezo.remote.adapter.select.example;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class SingleSelectRecyclerAdapter$ItemViewHolder_ViewBinding<T extends SingleSelectRecyclerAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public SingleSelectRecyclerAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the row view has no view with this id.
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
