/*
 * Resolves ColorsPaneLayout's four colour buttons by id from the given view, casting each to
 * KeyButton, and nulls them again on unbind. The constructor runs from ButterKnife.bind inside the
 * pane's constructor, before the pane touches any button.
 */
package com.lorlezo.remote.view.remote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.KeyButton;

public class ColorsPaneLayout_ViewBinding<T extends ColorsPaneLayout> implements Unbinder {
  protected T target;

  public ColorsPaneLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a KeyButton; the quoted field name goes into
    // that error message.
    target.btnRed = Utils.findRequiredViewAsType(source, R.id.btn_red, "field 'btnRed'", KeyButton.class);
    target.btnGreen = Utils.findRequiredViewAsType(source, R.id.btn_green, "field 'btnGreen'", KeyButton.class);
    target.btnYellow = Utils.findRequiredViewAsType(source, R.id.btn_yellow, "field 'btnYellow'", KeyButton.class);
    target.btnBlue = Utils.findRequiredViewAsType(source, R.id.btn_blue, "field 'btnBlue'", KeyButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.btnRed = null;
    target.btnGreen = null;
    target.btnYellow = null;
    target.btnBlue = null;

    this.target = null;
  }
}
