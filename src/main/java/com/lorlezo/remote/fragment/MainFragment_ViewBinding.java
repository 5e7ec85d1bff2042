/*
 * Binds the three cast buttons into MainFragment and clears them on unbind.
 */
package com.lorlezo.remote.fragment;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  public MainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the layout lacks any of these ids.
    // BillingThemeFragment's vg_ads binding, by contrast, may be absent.
    target.btnImages = Utils.findRequiredViewAsType(source, R.id.btn_images, "field 'btnImages'", AppCompatButton.class);
    target.btnVideos = Utils.findRequiredViewAsType(source, R.id.btn_videos, "field 'btnVideos'", AppCompatButton.class);
    target.btnMusic = Utils.findRequiredViewAsType(source, R.id.btn_music, "field 'btnMusic'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnImages = null;
    target.btnVideos = null;
    target.btnMusic = null;

    this.target = null;
  }
}
