/*
 * Binds the overlay screen layout's container, back button, power group, power button and
 * connection panel by id onto its fields, each lookup failing when the view is missing or of the
 * wrong type. unbind clears all five fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.lorlezo.remote.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.toolbar.panel.ConnectionPanel;

public class ConnectionScreenOverlay$ConnectionScreenLayout_ViewBinding<T extends ConnectionScreenOverlay.ConnectionScreenLayout> implements Unbinder {
  protected T target;

  public ConnectionScreenOverlay$ConnectionScreenLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.vgContainer = Utils.findRequiredViewAsType(source, R.id.vg_container, "field 'vgContainer'", ViewGroup.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", FunButton.class);
    target.vgPower = Utils.findRequiredViewAsType(source, R.id.vg_power, "field 'vgPower'", ViewGroup.class);
    // The power button is typed as a plain ViewGroup; showPowerButton only sets a click listener
    // on it.
    target.btnPower = Utils.findRequiredViewAsType(source, R.id.btn_power, "field 'btnPower'", ViewGroup.class);
    target.connectionPane = Utils.findRequiredViewAsType(source, R.id.vg_connection_pane, "field 'connectionPane'", ConnectionPanel.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vgContainer = null;
    target.btnBack = null;
    target.vgPower = null;
    target.btnPower = null;
    target.connectionPane = null;

    this.target = null;
  }
}
