/*
 * Assigns the two child views of a CustomSeekBarReversed from a source view and clears them again
 * on unbind.
 */
package com.lorlezo.remote.view;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class CustomSeekBarReversed_ViewBinding<T extends CustomSeekBarReversed> implements Unbinder {
  protected T target;

  public CustomSeekBarReversed_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or, for the
    // SeekBar, of the wrong type.
    target.vProgress = Utils.findRequiredView(source, R.id.v_progress, "field 'vProgress'");
    target.sbSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'sbSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vProgress = null;
    target.sbSeekBar = null;

    this.target = null;
  }
}
