/*
 * Assigns the overlay layout's skip TextView by id to its tvSkip field and clears it on unbind; a
 * missing or wrongly typed view throws, and a second unbind throws because target is already null.
 */
package com.lorlezo.remote.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class VpnScreenOverlay$VpnScreenLayout_ViewBinding<T extends VpnScreenOverlay.VpnScreenLayout> implements Unbinder {
  protected T target;

  public VpnScreenOverlay$VpnScreenLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSkip = null;

    this.target = null;
  }
}
