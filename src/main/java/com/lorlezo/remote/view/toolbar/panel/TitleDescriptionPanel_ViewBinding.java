/*
 * Binds TitleDescriptionPanel's title and description views by id from source and nulls both on
 * unbind, after which the panel's setters must not be called.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class TitleDescriptionPanel_ViewBinding<T extends TitleDescriptionPanel> implements Unbinder {
  protected T target;

  public TitleDescriptionPanel_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDescription = null;

    this.target = null;
  }
}
