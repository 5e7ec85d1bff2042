/*
 * Binds the scan status row's title, subtitle, progress text and add button into an
 * InfoViewHolder; unbind nulls the four fields and then the target.
 */
package com.lorlezo.remote.adapter.devices;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class DevicesRecyclerAdapter$InfoViewHolder_ViewBinding<T extends DevicesRecyclerAdapter.InfoViewHolder> implements Unbinder {
  protected T target;

  public DevicesRecyclerAdapter$InfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // ivAdd is bound as a plain View, since the adapter only sets its click listener.
    target.ivAdd = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvProgress = null;
    target.ivAdd = null;

    this.target = null;
  }
}
