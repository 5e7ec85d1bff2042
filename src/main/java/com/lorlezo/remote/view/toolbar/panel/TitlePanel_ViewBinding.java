/*
 * Binds TitlePanel's tvTitle to the tv_title view in source and clears it on unbind.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class TitlePanel_ViewBinding<T extends TitlePanel> implements Unbinder {
  protected T target;

  public TitlePanel_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    this.target = null;
  }
}
