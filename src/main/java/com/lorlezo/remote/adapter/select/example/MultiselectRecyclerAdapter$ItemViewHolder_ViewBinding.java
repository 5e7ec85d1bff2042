/*
 * Looks up the title TextView in a row view and stores it in the multi-select holder's tvTitle;
 * unbind() later clears that field and the target, so it can run only once.
 */
package com.lorlezo.remote.adapter.select.example;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class MultiselectRecyclerAdapter$ItemViewHolder_ViewBinding<T extends MultiselectRecyclerAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public MultiselectRecyclerAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    this.target = null;
  }
}
