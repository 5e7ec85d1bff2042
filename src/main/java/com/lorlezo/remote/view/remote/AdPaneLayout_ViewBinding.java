/*
 * Fills AdPaneLayout's progress bar field from the given view in the constructor and clears it
 * again in unbind.
 */
package com.lorlezo.remote.view.remote;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class AdPaneLayout_ViewBinding<T extends AdPaneLayout> implements Unbinder {
  protected T target;

  public AdPaneLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws here; callers must unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.pbProgress = null;

    this.target = null;
  }
}
