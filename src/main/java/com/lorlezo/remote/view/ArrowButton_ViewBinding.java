/*
 * Looks up the container and image views of an ArrowButton by id and stores them in its fields,
 * failing when either is missing or of the wrong type; unbind clears both fields and throws if
 * called a second time.
 */
package com.lorlezo.remote.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ArrowButton_ViewBinding<T extends ArrowButton> implements Unbinder {
  protected T target;

  public ArrowButton_ViewBinding(T target, View source) {
    this.target = target;

    target.vgContainer = Utils.findRequiredViewAsType(source, R.id.vg_container, "field 'vgContainer'", ViewGroup.class);
    target.ivButton = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'ivButton'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vgContainer = null;
    target.ivButton = null;

    this.target = null;
  }
}
