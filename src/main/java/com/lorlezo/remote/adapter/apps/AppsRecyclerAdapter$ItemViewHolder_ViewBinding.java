/*
 * Fills the icon, title and anchor fields of an AppsRecyclerAdapter.ItemViewHolder from its
 * inflated row view, throwing if any required view id is missing, and unbind clears them again.
 */
package com.lorlezo.remote.adapter.apps;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class AppsRecyclerAdapter$ItemViewHolder_ViewBinding<T extends AppsRecyclerAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public AppsRecyclerAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.anchor = null;

    // Dropping target marks this binding as used, so it holds no reference to the holder.
    this.target = null;
  }
}
