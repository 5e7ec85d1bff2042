/*
 * Binds ConnectionPanel's title and action text views by id from source and clears both on unbind;
 * a missing or mistyped view fails with a message naming the field.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ConnectionPanel_ViewBinding<T extends ConnectionPanel> implements Unbinder {
  protected T target;

  public ConnectionPanel_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvAction = null;

    this.target = null;
  }
}
