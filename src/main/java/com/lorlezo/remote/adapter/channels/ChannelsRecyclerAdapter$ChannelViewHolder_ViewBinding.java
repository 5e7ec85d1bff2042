/*
 * Binds the channel row's number text, title text and menu anchor view into a ChannelViewHolder by
 * looking each one up by id in the row view, and clears those fields again on unbind.
 */
package com.lorlezo.remote.adapter.channels;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ChannelsRecyclerAdapter$ChannelViewHolder_ViewBinding<T extends ChannelsRecyclerAdapter.ChannelViewHolder> implements Unbinder {
  protected T target;

  public ChannelsRecyclerAdapter$ChannelViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNumber = null;
    target.tvTitle = null;
    target.anchor = null;

    this.target = null;
  }
}
