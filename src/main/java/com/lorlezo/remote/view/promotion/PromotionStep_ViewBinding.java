/*
 * Binds PromotionStep's three child views. The constructor looks up iv_logo, tv_title and
 * tv_description in source, checks the type of each, and assigns it to the matching target field.
 * Unbind nulls those fields and the target.
 */
package com.lorlezo.remote.view.promotion;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class PromotionStep_ViewBinding<T extends PromotionStep> implements Unbinder {
  protected T target;

  public PromotionStep_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout missing
    // any of the three fails when the binding is made, not later in bind().
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling the target after the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDescription = null;

    this.target = null;
  }
}
