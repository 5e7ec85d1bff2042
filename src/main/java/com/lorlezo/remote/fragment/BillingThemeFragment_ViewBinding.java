/*
 * Binds the optional vg_ads view into BillingThemeFragment.vgAds and clears it again on unbind.
 */
package com.lorlezo.remote.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class BillingThemeFragment_ViewBinding<T extends BillingThemeFragment> implements Unbinder {
  protected T target;

  public BillingThemeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // An optional lookup, so a layout without vg_ads leaves the field null instead of failing.
    target.vgAds = Utils.findOptionalViewAsType(source, R.id.vg_ads, "field 'vgAds'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vgAds = null;

    this.target = null;
  }
}
