/*
 * Looks up the joystick and gestures buttons as FunButton for ControlTypePaneLayout and clears
 * both in unbind; it attaches no listeners, since the pane sets its click handlers itself.
 */
package com.lorlezo.remote.view.remote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.FunButton;

public class ControlTypePaneLayout_ViewBinding<T extends ControlTypePaneLayout> implements Unbinder {
  protected T target;

  public ControlTypePaneLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.btnJoystick = Utils.findRequiredViewAsType(source, R.id.btn_joystick, "field 'btnJoystick'", FunButton.class);
    target.btnGestures = Utils.findRequiredViewAsType(source, R.id.btn_gestures, "field 'btnGestures'", FunButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulled target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.btnJoystick = null;
    target.btnGestures = null;

    this.target = null;
  }
}
