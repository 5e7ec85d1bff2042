/*
 * Looks up MultimediaPaneLayout's eight media buttons by id, each cast to FunButton, and assigns
 * them to the pane's fields; unbind sets all eight back to null and then drops its own reference
 * to the pane. It attaches no listeners, because the pane sets its toggle listeners after binding.
 */
package com.lorlezo.remote.view.remote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.FunButton;

public class MultimediaPaneLayout_ViewBinding<T extends MultimediaPaneLayout> implements Unbinder {
  protected T target;

  public MultimediaPaneLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a FunButton, stopping at the first
    // failure, so the fields after it stay unset.
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btnPrevious'", FunButton.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", FunButton.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", FunButton.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", FunButton.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", FunButton.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", FunButton.class);
    target.btnRewind = Utils.findRequiredViewAsType(source, R.id.btn_rewind, "field 'btnRewind'", FunButton.class);
    target.btnForward = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'btnForward'", FunButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.btnPrevious = null;
    target.btnNext = null;
    target.btnRecord = null;
    target.btnStop = null;
    target.btnPlay = null;
    target.btnPause = null;
    target.btnRewind = null;
    target.btnForward = null;

    this.target = null;
  }
}
