/*
 * Assigns PipPaneLayout's seven FunButton fields from the given view by id and nulls them in
 * unbind. The constructor runs once per bind; unbind clears the pane's fields first and then its
 * own target reference, which makes any later unbind throw.
 */
package com.lorlezo.remote.view.remote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.FunButton;

public class PipPaneLayout_ViewBinding<T extends PipPaneLayout> implements Unbinder {
  protected T target;

  public PipPaneLayout_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup checks both presence and type: a missing id or a view that is not a FunButton
    // throws, naming the field in the message.
    target.btnPip = Utils.findRequiredViewAsType(source, R.id.btn_pip, "field 'btnPip'", FunButton.class);
    target.btnPipChannelUp = Utils.findRequiredViewAsType(source, R.id.btn_pip_channel_up, "field 'btnPipChannelUp'", FunButton.class);
    target.btnPipChannelDown = Utils.findRequiredViewAsType(source, R.id.btn_pip_channel_down, "field 'btnPipChannelDown'", FunButton.class);
    target.btnPipTopLeft = Utils.findRequiredViewAsType(source, R.id.btn_pip_top_left, "field 'btnPipTopLeft'", FunButton.class);
    target.btnPipTopRight = Utils.findRequiredViewAsType(source, R.id.btn_pip_top_right, "field 'btnPipTopRight'", FunButton.class);
    target.btnPipBottomLeft = Utils.findRequiredViewAsType(source, R.id.btn_pip_bottom_left, "field 'btnPipBottomLeft'", FunButton.class);
    target.btnPipBottomRight = Utils.findRequiredViewAsType(source, R.id.btn_pip_bottom_right, "field 'btnPipBottomRight'", FunButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.btnPip = null;
    target.btnPipChannelUp = null;
    target.btnPipChannelDown = null;
    target.btnPipTopLeft = null;
    target.btnPipTopRight = null;
    target.btnPipBottomLeft = null;
    target.btnPipBottomRight = null;

    // Cleared last, so the null check above is what tells a first unbind from a repeat.
    this.target = null;
  }
}
