/*
 * Looks up the four views of TextInputLayout by id and assigns them to its package-private fields,
 * and unbind clears them again. Utils.findRequiredViewAsType throws, naming the field, when an id
 * is absent or the view has another type, so the inflated layout must contain all four ids.
 */
package com.lorlezo.remote.view;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class TextInputLayout_ViewBinding<T extends TextInputLayout> implements Unbinder {
  protected T target;

  public TextInputLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.vgContainer = Utils.findRequiredViewAsType(source, R.id.vg_container, "field 'vgContainer'", ViewGroup.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", ExtendedEditText.class);
    target.vgSend = Utils.findRequiredViewAsType(source, R.id.vg_send, "field 'vgSend'", ViewGroup.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vgContainer = null;
    target.etText = null;
    target.vgSend = null;
    target.ivSend = null;

    this.target = null;
  }
}
