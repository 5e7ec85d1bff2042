/*
 * Connects LineViewLayout's container, TextView and clear-icon fields to the views with those ids
 * under source, failing when one is missing or of another type. unbind() nulls the fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.lorlezo.remote.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class LineViewLayout_ViewBinding<T extends LineViewLayout> implements Unbinder {
  protected T target;

  public LineViewLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.vgContainer = Utils.findRequiredViewAsType(source, R.id.vg_container, "field 'vgContainer'", ViewGroup.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vgContainer = null;
    target.tvText = null;
    target.ivClear = null;

    this.target = null;
  }
}
