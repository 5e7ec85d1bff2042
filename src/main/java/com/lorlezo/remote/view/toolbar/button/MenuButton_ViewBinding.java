/*
 * Binds MenuButton's ivIcon to the iv_icon view inside source, cast to AppCompatImageView, and
 * clears that field again on unbind.
 */
package com.lorlezo.remote.view.toolbar.button;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class MenuButton_ViewBinding<T extends MenuButton> implements Unbinder {
  protected T target;

  public MenuButton_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;

    this.target = null;
  }
}
