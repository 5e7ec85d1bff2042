/*
 * Assigns the icon image view of a FunButton from a source view and clears it when unbound.
 */
package com.lorlezo.remote.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class FunButton_ViewBinding<T extends FunButton> implements Unbinder {
  protected T target;

  public FunButton_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view is not an
    // AppCompatImageView.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;

    this.target = null;
  }
}
