/*
 * Binds the device row's title text, description text and anchor view into a DeviceViewHolder by
 * looking each one up by id in the row view, and nulls them again on unbind.
 */
package com.lorlezo.remote.adapter.devices;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class DevicesRecyclerAdapter$DeviceViewHolder_ViewBinding<T extends DevicesRecyclerAdapter.DeviceViewHolder> implements Unbinder {
  protected T target;

  public DevicesRecyclerAdapter$DeviceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDescription = null;
    target.anchor = null;

    this.target = null;
  }
}
