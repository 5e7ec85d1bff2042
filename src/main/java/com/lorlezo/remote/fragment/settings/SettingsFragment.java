/*
 * Builds the settings screen, tying each option row to the current device's stored parameters.
 * setupViews asks SessionManager for the device and, inside that callback, sets each row from the
 * device params (using a per-key default) and installs listeners. Those listeners change the
 * params in place, persist the device through saveDevice and send an analytics event. saveDevice
 * writes to DatabaseManager, posts a DeviceAddedEvent when the write completes, and then runs an
 * optional follow-up. Values chosen on other screens come back through onActivityResult, keyed by
 * request code; each case fetches the device again, updates the row and saves, and the theme and
 * accent-color cases also close this screen once the save succeeds.
 */
package com.lorlezo.remote.fragment.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lorlezo.remote.R;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.ThemeStyle;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.bus.EventBusProvider;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.AppBarElevationListener;
import com.lorlezo.remote.util.ClipboardHelper;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.NestedScrollWatcher;
import com.lorlezo.remote.util.Snackbars;
import com.lorlezo.remote.view.settings.ButtonOptionView;
import com.lorlezo.remote.view.settings.BuyOptionView;
import com.lorlezo.remote.view.settings.ColorOptionView;
import com.lorlezo.remote.view.settings.SelectorOptionView;
import com.lorlezo.remote.view.settings.SwitchOptionView;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

import java.util.ArrayList;

public class SettingsFragment extends BillingThemeFragment {
    /**
     * SettingsFragment_ViewBinding fills these fields from the layout before setupViews uses them;
     * each id must exist in fragment_settings with a matching view type, or the binding throws.
     */
    @BindView(R.id.appbar) AppBarLayout appBarLayout;
    @BindView(R.id.vg_toolbar) FunctionalToolbar vgToolbar;
    @BindView(R.id.nsv_container) NestedScrollView nsvContainer;
    @BindView(R.id.vg_buy) BuyOptionView vgBuy;
    @BindView(R.id.vg_rate_app) ButtonOptionView vgRateApp;
    @BindView(R.id.vg_share_app) ButtonOptionView vgShareApp;
    @BindView(R.id.vg_email_support) ButtonOptionView vgEmailSupport;
    @BindView(R.id.vg_device_name) SelectorOptionView vgDeviceName;
    @BindView(R.id.vg_vibrations) SwitchOptionView vgVibrations;
    @BindView(R.id.vg_advanced_interface) SwitchOptionView vgAdvancedInterface;
    @BindView(R.id.vg_volume_on_the_right_side) SwitchOptionView vgVolumeOnTheRightSide;
    @BindView(R.id.vg_volume_buttons_control) SwitchOptionView vgVolumeButtonsControl;
    @BindView(R.id.vg_mute_on_incoming_call) SwitchOptionView vgMuteOnIncomingCall;
    @BindView(R.id.vg_notification_controls) SwitchOptionView vgNotificationControls;
    @BindView(R.id.vg_advanced_gestures) ButtonOptionView vgAdvancedGestures;
    @BindView(R.id.vg_interface_style) SelectorOptionView vgInterfaceStyle;
    @BindView(R.id.vg_accent_color) ColorOptionView vgAccentColor;
    /**
     * Container for the test rows below it; setupViews always sets it to GONE at the end.
     */
    @BindView(R.id.vg_test) ViewGroup vgTest;
    @BindView(R.id.vg_test_device) ButtonOptionView vgTestDevice;
    @BindView(R.id.vg_drop_ips) ButtonOptionView vgDropIps;
    @BindView(R.id.vg_clear_session_and_exit) ButtonOptionView vgClearSessionAndExit;

    /**
     * Lets a caller run follow-up work only after a save has completed; it is never invoked when
     * the save fails.
     */
    private interface SaveCallback {
        void onSaved();
    }

    /**
     * Saves the whole device object, so any param or field the caller changed beforehand is
     * written together. The subscription is registered through addDisposable. Callers change the
     * in-memory device before calling this, so if the write fails, the in-memory device keeps the
     * new value while the stored copy does not.
     */
    private void saveDevice(Device device, final SaveCallback callback) {
        addDisposable(DatabaseManager.getInstance(getContext()).saveDevices(device).subscribeWith(new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                // The bus event is posted before the callback, so subscribers already see the
                // updated device when follow-ups such as finishScreen or the delayed toggle posts
                // run.
                EventBusProvider.getInstance().post(new RemoteEvents.DeviceAddedEvent(device));
                if (callback != null) {
                    callback.onSaved();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a toast is shown and the callback is skipped, so the theme and
                // color flows leave the screen open.
                Toast.makeText(getContext(), R.string.put_device_error, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "settings";
    }

    /**
     * Buy row visibility is the inverse of the ad flag. With showAds true the row is GONE; with
     * false it is shown and a tap calls buyAnnualSubscription. The super call runs first.
     */
    @Override
    protected void showAds(boolean showAds) {
        super.showAds(showAds);

        if (showAds) {
            vgBuy.setVisibility(View.GONE);
        } else {
            vgBuy.setVisibility(View.VISIBLE);
            vgBuy.setClickListener(new BuyOptionView.ClickListener() {
                @Override
                public void onClick() {
                    buyAnnualSubscription();
                }
            });
        }
    }

    @Override
    protected void setupViews() {
        // Tapping the toolbar closes the settings screen through finishScreen.
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        // Both colors come from the current theme: the window background and the dialog
        // background. They are passed to AppBarElevationListener, which the NestedScrollWatcher
        // drives as nsvContainer scrolls.
        int contentBgColor = Colors.resolveThemeColor(android.R.attr.colorBackground, getContext());
        int toolbarBgColor = Colors.resolveThemeColor(R.attr.colorDialogBackground, getContext());

        new NestedScrollWatcher(new AppBarElevationListener(appBarLayout, contentBgColor, toolbarBgColor)).setScrollView(nsvContainer);

        // Every row listener, even rate, share and email, which do not use the device, is
        // installed inside this callback. Until SessionManager delivers a device, none of these
        // rows respond to taps. The same device instance is captured by all the listeners and
        // changed in place by each of them.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(final Device device) {
                vgRateApp.setClickListener(new ButtonOptionView.ClickListener() {
                    @Override
                    public void onClick() {
                        Navigator.openGooglePlay(getActivity());
                    }
                });
                vgShareApp.setClickListener(new ButtonOptionView.ClickListener() {
                    @Override
                    public void onClick() {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
                        // A chooser lets the user pick the target app. The analytics event is sent
                        // right after startActivity, whether or not anything is actually shared.
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));

                        AnalyticsTracker.getInstance().trackEvent("app", "launch_share", null, null);
                    }
                });
                vgEmailSupport.setClickListener(new ButtonOptionView.ClickListener() {
                    @Override
                    public void onClick() {
                        // The support address is copied to the clipboard rather than opened in a
                        // mail app. The snackbar and the analytics event only happen when
                        // copyToClipboard returns true.
                        if (ClipboardHelper.copyToClipboard(getContext(), getString(R.string.app_name), getString(R.string.app_support_email))) {
                            Snackbars.makeSnackbar(getView(), R.string.email_copied, Snackbar.LENGTH_LONG).show();

                            AnalyticsTracker.getInstance().trackEvent("app", "email_copied", null, null);
                        }
                    }
                });

                // The row shows the name held in memory; edits made through the input screen
                // update it in onActivityResult.
                vgDeviceName.setValue(device.getName());
                vgDeviceName.setClickListener(new SelectorOptionView.ClickListener() {
                    @Override
                    public void onClick() {
                        // 194 is the request code that onActivityResult matches to read the edited
                        // name from the "text" extra. The current name pre-fills the input.
                        Navigator.openInputLine(getActivity(), 194, getString(R.string.device_name), device.getName(), null, null);

                        AnalyticsTracker.getInstance().trackEvent("settings", "device_name_clicked", null, null);
                    }
                });

                // Each switch reads its own key with its own default: vibration and volume-button
                // control default to true, and the rest to false. A device without a stored key
                // shows that default.
                vgVibrations.setChecked(device.getParams().getBoolean("vibration_enabled", true));
                vgVibrations.setValueChangeListener(new SwitchOptionView.ValueChangeListener() {
                    @Override
                    public void onValueChanged(boolean enabled) {
                        // The param is set before the save, and the save runs without a callback,
                        // so nothing else reacts to this change here.
                        device.getParams().putBoolean("vibration_enabled", enabled);
                        saveDevice(device, null);

                        AnalyticsTracker.getInstance().trackEvent("settings", "vibrations_changed", String.valueOf(enabled), null);
                    }
                });

                vgAdvancedInterface.setChecked(device.getParams().getBoolean("advanced_interface_enabled", false));
                vgAdvancedInterface.setValueChangeListener(new SwitchOptionView.ValueChangeListener() {
                    @Override
                    public void onValueChanged(final boolean enabled) {
                        device.getParams().putBoolean("advanced_interface_enabled", enabled);
                        // ToggleEvent is posted only after a successful save, and then only after
                        // a further 500 ms delay on the UI thread. If the save fails, no event is
                        // sent.
                        saveDevice(device, new SaveCallback() {
                            @Override
                            public void onSaved() {
                                DeviceUtils.runOnUiThreadDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusProvider.getInstance().post(new RemoteEvents.ToggleEvent(enabled));
                                    }
                                }, 500);
                            }
                        });

                        AnalyticsTracker.getInstance().trackEvent("settings", "advanced_interface_changed", String.valueOf(enabled), null);
                    }
                });

                vgVolumeOnTheRightSide.setChecked(device.getParams().getBoolean("volume_on_the_right_side", false));
                vgVolumeOnTheRightSide.setValueChangeListener(new SwitchOptionView.ValueChangeListener() {
                    @Override
                    public void onValueChanged(final boolean enabled) {
                        device.getParams().putBoolean("volume_on_the_right_side", enabled);
                        // Follows the same flow as the advanced-interface switch, but posts a
                        // StateEvent carrying the new value after the save and the 500 ms delay.
                        saveDevice(device, new SaveCallback() {
                            @Override
                            public void onSaved() {
                                DeviceUtils.runOnUiThreadDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusProvider.getInstance().post(new RemoteEvents.StateEvent(enabled));
                                    }
                                }, 500);
                            }
                        });

                        AnalyticsTracker.getInstance().trackEvent("settings", "volume_on_the_right_side_changed", String.valueOf(enabled), null);
                    }
                });

                vgVolumeButtonsControl.setChecked(device.getParams().getBoolean("volume_buttons_control_enabled", true));
                vgVolumeButtonsControl.setValueChangeListener(new SwitchOptionView.ValueChangeListener() {
                    @Override
                    public void onValueChanged(boolean enabled) {
                        device.getParams().putBoolean("volume_buttons_control_enabled", enabled);
                        saveDevice(device, null);

                        AnalyticsTracker.getInstance().trackEvent("settings", "volume_buttons_control_changed", String.valueOf(enabled), null);
                    }
                });

                vgMuteOnIncomingCall.setChecked(device.getParams().getBoolean("mute_on_incoming_call_enabled", false));
                vgMuteOnIncomingCall.setValueChangeListener(new SwitchOptionView.ValueChangeListener() {
                    @Override
                    public void onValueChanged(boolean enabled) {
                        // Turning this on requires READ_PHONE_STATE and PROCESS_OUTGOING_CALLS.
                        // The param is stored as true only once TedPermission reports the grant.
                        // On denial the switch is reset to unchecked and nothing is saved. The
                        // analytics event below records the requested value, not the outcome.
                        if (enabled) {
                            PermissionListener permissionListener = new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    device.getParams().putBoolean("mute_on_incoming_call_enabled", true);
                                    saveDevice(device, null);
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                    vgMuteOnIncomingCall.setChecked(false);
                                }
                            };

                            new TedPermission(getContext())
                                    .setPermissionListener(permissionListener)
                                    .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS)
                                    .check();
                        } else {
                            // Turning the option off needs no permission, so false is stored and
                            // saved at once.
                            device.getParams().putBoolean("mute_on_incoming_call_enabled", false);
                            saveDevice(device, null);
                        }

                        AnalyticsTracker.getInstance().trackEvent("settings", "mute_on_incoming_calls_changed", String.valueOf(enabled), null);
                    }
                });

                vgNotificationControls.setChecked(device.getParams().getBoolean("notification_controls_enabled", false));
                vgNotificationControls.setValueChangeListener(new SwitchOptionView.ValueChangeListener() {
                    @Override
                    public void onValueChanged(boolean enabled) {
                        device.getParams().putBoolean("notification_controls_enabled", enabled);
                        saveDevice(device, null);

                        // The device's notification, looked up by its UDN, is hidden and then
                        // shown again 500 ms later. This sequence does not wait for the save,
                        // which runs without a callback.
                        RemoteService.setNotificationVisible(device.getUdn(), false);

                        DeviceUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RemoteService.setNotificationVisible(device.getUdn(), true);
                            }
                        }, 500);

                        AnalyticsTracker.getInstance().trackEvent("settings", "notification_controls_changed", String.valueOf(enabled), null);
                    }
                });

                vgAdvancedGestures.setClickListener(new ButtonOptionView.ClickListener() {
                    @Override
                    public void onClick() {
                        Navigator.openAdvancedGestures(getActivity());

                        AnalyticsTracker.getInstance().trackEvent("settings", "advanced_gestures_clicked", null, null);
                    }
                });

                // The row shows the localized title string of the device's current theme;
                // onActivityResult case 200 updates it after a new pick.
                vgInterfaceStyle.setValue(getString(device.getTheme().getTitleId()));
                vgInterfaceStyle.setClickListener(new SelectorOptionView.ClickListener() {
                    @Override
                    public void onClick() {
                        Navigator.openThemeSelect(getActivity());

                        AnalyticsTracker.getInstance().trackEvent("settings", "interface_style_clicked", null, null);
                    }
                });

                // The swatch starts from the device's stored accent color; onActivityResult case
                // 201 replaces it.
                vgAccentColor.setAccentColor(device.getAccentColor());
                vgAccentColor.setClickListener(new ColorOptionView.ClickListener() {
                    @Override
                    public void onClick() {
                        Navigator.openColorPicker(getActivity());

                        AnalyticsTracker.getInstance().trackEvent("settings", "accent_color_clicked", null, null);
                    }
                });
            }
        });

        // Runs after the requestDevice call returns, so the test section is hidden whether or not
        // the device has been delivered yet.
        vgTest.setVisibility(View.GONE);
    }

    /**
     * Only RESULT_OK results are handled, and each case fetches the device again from
     * SessionManager instead of reusing the one captured in setupViews. For example, the name
     * input returning requestCode 194 with text "Living room" updates the row, sets the device
     * name and saves, and the screen stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("-------------------- onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 194:
                    if (data.hasExtra("text")) {
                        final String text = data.getStringExtra("text");
                        // A present but null "text" extra is ignored, so the name is never set to
                        // null.
                        if (text != null) {
                            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                                @Override
                                public void onDevice(Device device) {
                                    vgDeviceName.setValue(text);
                                    device.setName(text);
                                    saveDevice(device, null);
                                }
                            });
                        }
                    }
                    break;

                case 200:
                    if (data.hasExtra("theme")) {
                        // A missing extra becomes -1, and a null result from fromInt is ignored,
                        // so no theme change happens.
                        final ThemeStyle theme = ThemeStyle.fromInt(data.getIntExtra("theme", -1));
                        if (theme != null) {
                            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                                @Override
                                public void onDevice(Device device) {
                                    vgInterfaceStyle.setValue(getContext().getString(theme.getTitleId()));
                                    device.setTheme(theme);
                                    // The screen closes only after the theme is saved; if the save
                                    // fails, the toast is shown and the screen stays open.
                                    saveDevice(device, new SaveCallback() {
                                        @Override
                                        public void onSaved() {
                                            finishScreen();
                                        }
                                    });
                                }
                            });
                        }
                    }
                    break;

                case 201:
                    if (data.hasExtra("color")) {
                        // -1 marks "no color", so a result whose ARGB int is -1 (opaque white,
                        // 0xFFFFFFFF) is ignored like a missing extra.
                        final int color = data.getIntExtra("color", -1);
                        if (color != -1) {
                            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                                @Override
                                public void onDevice(Device device) {
                                    vgAccentColor.setAccentColor(color);
                                    device.setAccentColor(color);
                                    // Like the theme case, the screen closes only after a
                                    // successful save of the new accent color.
                                    saveDevice(device, new SaveCallback() {
                                        @Override
                                        public void onSaved() {
                                            finishScreen();
                                        }
                                    });
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }
}
