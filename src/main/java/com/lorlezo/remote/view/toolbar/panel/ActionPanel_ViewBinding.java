/*
 * Binds ActionPanel's title, icon and action views by id from source, casting each to its field
 * type, and clears all three on unbind.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ActionPanel_ViewBinding<T extends ActionPanel> implements Unbinder {
  protected T target;

  public ActionPanel_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the view is absent or has another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvAction = null;

    this.target = null;
  }
}
