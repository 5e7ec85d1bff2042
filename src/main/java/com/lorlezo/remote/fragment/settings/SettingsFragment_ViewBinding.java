/*
 * Connects SettingsFragment's view fields to the views in its layout and releases them again. The
 * constructor first lets the BillingThemeFragment binding handle its own fields. It then looks up
 * each id in source and casts the view to the field's type; a missing view or a wrong type makes
 * findRequiredViewAsType throw, using the quoted field description in the message. unbind calls
 * the base unbind and then sets every field back to null.
 */
package com.lorlezo.remote.fragment.settings;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.settings.ButtonOptionView;
import com.lorlezo.remote.view.settings.BuyOptionView;
import com.lorlezo.remote.view.settings.ColorOptionView;
import com.lorlezo.remote.view.settings.SelectorOptionView;
import com.lorlezo.remote.view.settings.SwitchOptionView;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

/**
 * The type parameter lets this binding serve SettingsFragment or any subclass of it while keeping
 * the base binding's type.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> extends BillingThemeFragment_ViewBinding<T> {
  /**
   * source is the inflated root view. Every lookup below searches it, so all of these ids must be
   * present for the constructor to finish.
   */
  public SettingsFragment_ViewBinding(T target, View source) {
    super(target, source);

    // The string argument names the field only for the error message. The class argument is the
    // type the found view is cast to.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
    target.nsvContainer = Utils.findRequiredViewAsType(source, R.id.nsv_container, "field 'nsvContainer'", NestedScrollView.class);
    target.vgBuy = Utils.findRequiredViewAsType(source, R.id.vg_buy, "field 'vgBuy'", BuyOptionView.class);
    target.vgRateApp = Utils.findRequiredViewAsType(source, R.id.vg_rate_app, "field 'vgRateApp'", ButtonOptionView.class);
    target.vgShareApp = Utils.findRequiredViewAsType(source, R.id.vg_share_app, "field 'vgShareApp'", ButtonOptionView.class);
    target.vgEmailSupport = Utils.findRequiredViewAsType(source, R.id.vg_email_support, "field 'vgEmailSupport'", ButtonOptionView.class);
    target.vgDeviceName = Utils.findRequiredViewAsType(source, R.id.vg_device_name, "field 'vgDeviceName'", SelectorOptionView.class);
    target.vgVibrations = Utils.findRequiredViewAsType(source, R.id.vg_vibrations, "field 'vgVibrations'", SwitchOptionView.class);
    target.vgAdvancedInterface = Utils.findRequiredViewAsType(source, R.id.vg_advanced_interface, "field 'vgAdvancedInterface'", SwitchOptionView.class);
    target.vgVolumeOnTheRightSide = Utils.findRequiredViewAsType(source, R.id.vg_volume_on_the_right_side, "field 'vgVolumeOnTheRightSide'", SwitchOptionView.class);
    target.vgVolumeButtonsControl = Utils.findRequiredViewAsType(source, R.id.vg_volume_buttons_control, "field 'vgVolumeButtonsControl'", SwitchOptionView.class);
    target.vgMuteOnIncomingCall = Utils.findRequiredViewAsType(source, R.id.vg_mute_on_incoming_call, "field 'vgMuteOnIncomingCall'", SwitchOptionView.class);
    target.vgNotificationControls = Utils.findRequiredViewAsType(source, R.id.vg_notification_controls, "field 'vgNotificationControls'", SwitchOptionView.class);
    target.vgAdvancedGestures = Utils.findRequiredViewAsType(source, R.id.vg_advanced_gestures, "field 'vgAdvancedGestures'", ButtonOptionView.class);
    target.vgInterfaceStyle = Utils.findRequiredViewAsType(source, R.id.vg_interface_style, "field 'vgInterfaceStyle'", SelectorOptionView.class);
    target.vgAccentColor = Utils.findRequiredViewAsType(source, R.id.vg_accent_color, "field 'vgAccentColor'", ColorOptionView.class);
    // vgTest is bound as a plain ViewGroup, so any container type in the layout satisfies the
    // cast.
    target.vgTest = Utils.findRequiredViewAsType(source, R.id.vg_test, "field 'vgTest'", ViewGroup.class);
    target.vgTestDevice = Utils.findRequiredViewAsType(source, R.id.vg_test_device, "field 'vgTestDevice'", ButtonOptionView.class);
    target.vgDropIps = Utils.findRequiredViewAsType(source, R.id.vg_drop_ips, "field 'vgDropIps'", ButtonOptionView.class);
    target.vgClearSessionAndExit = Utils.findRequiredViewAsType(source, R.id.vg_clear_session_and_exit, "field 'vgClearSessionAndExit'", ButtonOptionView.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind runs, so clearing the fields below does
    // not depend on this.target after the base has unbound.
    T target = this.target;
    super.unbind();

    // After this, each view field reads null until a new binding is created.
    target.appBarLayout = null;
    target.vgToolbar = null;
    target.nsvContainer = null;
    target.vgBuy = null;
    target.vgRateApp = null;
    target.vgShareApp = null;
    target.vgEmailSupport = null;
    target.vgDeviceName = null;
    target.vgVibrations = null;
    target.vgAdvancedInterface = null;
    target.vgVolumeOnTheRightSide = null;
    target.vgVolumeButtonsControl = null;
    target.vgMuteOnIncomingCall = null;
    target.vgNotificationControls = null;
    target.vgAdvancedGestures = null;
    target.vgInterfaceStyle = null;
    target.vgAccentColor = null;
    target.vgTest = null;
    target.vgTestDevice = null;
    target.vgDropIps = null;
    target.vgClearSessionAndExit = null;
  }
}
