/*
 * Connects KeyButton's four annotated view fields to the views with those ids in its inflated
 * layout, and disconnects them again. The constructor looks up and casts each view under source,
 * failing when one is missing or of another type; unbind() nulls the fields and the stored target.
 */
package com.lorlezo.remote.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class KeyButton_ViewBinding<T extends KeyButton> implements Unbinder {
  protected T target;

  public KeyButton_ViewBinding(T target, View source) {
    this.target = target;

    target.vgContainer = Utils.findRequiredViewAsType(source, R.id.vg_container, "field 'vgContainer'", ViewGroup.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vgContainer = null;
    target.ivIcon = null;
    target.tvLabel = null;
    target.tvHint = null;

    this.target = null;
  }
}
