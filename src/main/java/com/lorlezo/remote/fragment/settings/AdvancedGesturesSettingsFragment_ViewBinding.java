/*
 * Binds the app bar, toolbar, scroll container and twelve gesture option views of an
 * AdvancedGesturesSettingsFragment from the inflated layout, and sets all of them back to null on
 * unbind. The target fragment is kept between the two calls. unbind works only once: it clears
 * that reference, and a second call throws IllegalStateException.
 */
package com.lorlezo.remote.fragment.settings;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.settings.GestureOptionView;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

/**
 * Unlike the select-screen binding, this class implements Unbinder directly instead of extending a
 * parent binding, so it binds only the fields declared in AdvancedGesturesSettingsFragment.
 */
public class AdvancedGesturesSettingsFragment_ViewBinding<T extends AdvancedGesturesSettingsFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how a repeated unbind
   * is detected.
   */
  protected T target;

  public AdvancedGesturesSettingsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another class, so the
    // layout must contain all fifteen views for the constructor to finish.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
    target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'", NestedScrollView.class);
    target.vgLongPressThenSwipeUp = Utils.findRequiredViewAsType(source, R.id.vg_long_press_then_swipe_up, "field 'vgLongPressThenSwipeUp'", GestureOptionView.class);
    target.vgLongPressThenSwipeDown = Utils.findRequiredViewAsType(source, R.id.vg_long_press_then_swipe_down, "field 'vgLongPressThenSwipeDown'", GestureOptionView.class);
    target.vgLongPressThenSwipeLeft = Utils.findRequiredViewAsType(source, R.id.vg_long_press_then_swipe_left, "field 'vgLongPressThenSwipeLeft'", GestureOptionView.class);
    target.vgLongPressThenSwipeRight = Utils.findRequiredViewAsType(source, R.id.vg_long_press_then_swipe_right, "field 'vgLongPressThenSwipeRight'", GestureOptionView.class);
    target.vgLongPressOnVolumePanel = Utils.findRequiredViewAsType(source, R.id.vg_long_press_on_volume_panel, "field 'vgLongPressOnVolumePanel'", GestureOptionView.class);
    target.vgDoubleTapOnVolumePanel = Utils.findRequiredViewAsType(source, R.id.vg_double_tap_on_volume_panel, "field 'vgDoubleTapOnVolumePanel'", GestureOptionView.class);
    target.vgLongPressThenSwipeUpOnVolumePanel = Utils.findRequiredViewAsType(source, R.id.vg_long_press_then_swipe_up_on_volume_panel, "field 'vgLongPressThenSwipeUpOnVolumePanel'", GestureOptionView.class);
    target.vgLongPressThenSwipeDownOnVolumePanel = Utils.findRequiredViewAsType(source, R.id.vg_long_press_then_swipe_down_on_volume_panel, "field 'vgLongPressThenSwipeDownOnVolumePanel'", GestureOptionView.class);
    target.vgLongPressOnChannelPanel = Utils.findRequiredViewAsType(source, R.id.vg_long_press_on_channel_panel, "field 'vgLongPressOnChannelPanel'", GestureOptionView.class);
    target.vgDoubleTapOnChannelPanel = Utils.findRequiredViewAsType(source, R.id.vg_double_tap_on_channel_panel, "field 'vgDoubleTapOnChannelPanel'", GestureOptionView.class);
    target.vgLongPressThenSwipeUpOnChannelPanel = Utils.findRequiredViewAsType(source, R.id.vg_long_press_then_swipe_up_on_channel_panel, "field 'vgLongPressThenSwipeUpOnChannelPanel'", GestureOptionView.class);
    target.vgLongPressThenSwipeDownOnChannelPanel = Utils.findRequiredViewAsType(source, R.id.vg_long_press_then_swipe_down_on_channel_panel, "field 'vgLongPressThenSwipeDownOnChannelPanel'", GestureOptionView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the fragment's references to the views it was bound to.
    target.appBarLayout = null;
    target.vgToolbar = null;
    target.nsvContainer = null;
    target.vgLongPressThenSwipeUp = null;
    target.vgLongPressThenSwipeDown = null;
    target.vgLongPressThenSwipeLeft = null;
    target.vgLongPressThenSwipeRight = null;
    target.vgLongPressOnVolumePanel = null;
    target.vgDoubleTapOnVolumePanel = null;
    target.vgLongPressThenSwipeUpOnVolumePanel = null;
    target.vgLongPressThenSwipeDownOnVolumePanel = null;
    target.vgLongPressOnChannelPanel = null;
    target.vgDoubleTapOnChannelPanel = null;
    target.vgLongPressThenSwipeUpOnChannelPanel = null;
    target.vgLongPressThenSwipeDownOnChannelPanel = null;

    // The reference is cleared last, so the field resets above go through the local copy while
    // this.target still points at the fragment.
    this.target = null;
  }
}
