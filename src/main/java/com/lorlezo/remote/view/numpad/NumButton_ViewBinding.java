/*
 * Binds NumButton's label: the constructor finds R.id.tv_num in source and stores it in
 * target.tvNum, and unbind clears both that field and the target.
 */
package com.lorlezo.remote.view.numpad;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class NumButton_ViewBinding<T extends NumButton> implements Unbinder {
  protected T target;

  public NumButton_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;

    this.target = null;
  }
}
