/*
 * Resolves the title and description TextViews and the menu icon from a test row and stores them
 * in the ItemViewHolder fields that onBindViewHolder fills and wires up. unbind() clears all three
 * and the target, so it must be called at most once.
 */
package com.lorlezo.remote.adapter.test;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class TestRecyclerAdapter$ItemViewHolder_ViewBinding<T extends TestRecyclerAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public TestRecyclerAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The menu icon must be an AppCompatImageView for this lookup to succeed.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDescription = null;
    target.ivMenu = null;

    this.target = null;
  }
}
