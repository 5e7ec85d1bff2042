/*
 * Binds LogoPanel's ivLogo to the iv_logo view inside source as an AppCompatImageView and clears
 * it on unbind.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class LogoPanel_ViewBinding<T extends LogoPanel> implements Unbinder {
  protected T target;

  public LogoPanel_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;

    this.target = null;
  }
}
