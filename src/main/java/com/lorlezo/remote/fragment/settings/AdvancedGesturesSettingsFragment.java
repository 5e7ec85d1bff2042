/*
 * Settings screen that assigns remote keys of the current device to twelve GestureOptionView
 * slots, named for long-press, swipe and double-tap gestures on the whole screen and on the volume
 * and channel panels. Each slot is tied to a fixed integer key id from 101 to 112. On setup, the
 * device's KeyCollection fills every slot, and tapping a slot opens a key menu built for the
 * device's platform. A chosen key updates the slot and the device's key map, then the device is
 * saved to the database and a DeviceAddedEvent is posted on the event bus.
 */
package com.lorlezo.remote.fragment.settings;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.DeviceFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyCollection;
import com.lorlezo.remote.util.AppBarElevationListener;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.NestedScrollWatcher;
import com.lorlezo.remote.util.RemoteFunctions;
import com.lorlezo.remote.ui.menu.MenuHelper;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.bus.EventBusProvider;
import com.lorlezo.remote.view.settings.GestureOptionView;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class AdvancedGesturesSettingsFragment extends DeviceFragment {

    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.nsv_container)
    NestedScrollView nsvContainer;
    @BindView(R.id.vg_long_press_then_swipe_up)
    GestureOptionView vgLongPressThenSwipeUp;
    @BindView(R.id.vg_long_press_then_swipe_down)
    GestureOptionView vgLongPressThenSwipeDown;
    @BindView(R.id.vg_long_press_then_swipe_left)
    GestureOptionView vgLongPressThenSwipeLeft;
    @BindView(R.id.vg_long_press_then_swipe_right)
    GestureOptionView vgLongPressThenSwipeRight;
    @BindView(R.id.vg_long_press_on_volume_panel)
    GestureOptionView vgLongPressOnVolumePanel;
    @BindView(R.id.vg_double_tap_on_volume_panel)
    GestureOptionView vgDoubleTapOnVolumePanel;
    @BindView(R.id.vg_long_press_then_swipe_up_on_volume_panel)
    GestureOptionView vgLongPressThenSwipeUpOnVolumePanel;
    @BindView(R.id.vg_long_press_then_swipe_down_on_volume_panel)
    GestureOptionView vgLongPressThenSwipeDownOnVolumePanel;
    @BindView(R.id.vg_long_press_on_channel_panel)
    GestureOptionView vgLongPressOnChannelPanel;
    @BindView(R.id.vg_double_tap_on_channel_panel)
    GestureOptionView vgDoubleTapOnChannelPanel;
    @BindView(R.id.vg_long_press_then_swipe_up_on_channel_panel)
    GestureOptionView vgLongPressThenSwipeUpOnChannelPanel;
    @BindView(R.id.vg_long_press_then_swipe_down_on_channel_panel)
    GestureOptionView vgLongPressThenSwipeDownOnChannelPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advanced_gestures_settings;
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });
        // The watcher reports scrolling of nsvContainer to an AppBarElevationListener, which gets
        // the app bar together with the plain background colour and the dialog background colour
        // resolved from the theme.
        int backgroundColor = Colors.resolveThemeColor(android.R.attr.colorBackground, getContext());
        int backgroundElevatedColor = Colors.resolveThemeColor(R.attr.colorDialogBackground, getContext());
        NestedScrollWatcher watcher = new NestedScrollWatcher(new AppBarElevationListener(appBarLayout, backgroundColor, backgroundElevatedColor));
        watcher.setScrollView(nsvContainer);
        // The slots are filled asynchronously; none of them shows a key from the device until this
        // callback runs.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                KeyCollection keys = device.getKeys();
                // Each slot's id here must equal the id its click handler passes to
                // chooseGestureKey, or a choice would be saved under a different id than the one
                // shown. The ids are not in field order: the volume panel uses 105 for long press,
                // 106 and 107 for long-press swipes up and down, and 108 for double tap.
                vgLongPressThenSwipeUp.setKey(keys.get(101));
                vgLongPressThenSwipeDown.setKey(keys.get(102));
                vgLongPressThenSwipeLeft.setKey(keys.get(103));
                vgLongPressThenSwipeRight.setKey(keys.get(104));

                vgLongPressOnVolumePanel.setKey(keys.get(105));
                vgDoubleTapOnVolumePanel.setKey(keys.get(108));
                vgLongPressThenSwipeUpOnVolumePanel.setKey(keys.get(106));
                vgLongPressThenSwipeDownOnVolumePanel.setKey(keys.get(107));

                // The channel panel follows the same pattern: 109 for long press, 110 and 111 for
                // swipes up and down, and 112 for double tap.
                vgLongPressOnChannelPanel.setKey(keys.get(109));
                vgDoubleTapOnChannelPanel.setKey(keys.get(112));
                vgLongPressThenSwipeUpOnChannelPanel.setKey(keys.get(110));
                vgLongPressThenSwipeDownOnChannelPanel.setKey(keys.get(111));
            }
        });

        // Each handler passes its slot's id, its own view, and the clicked view as the anchor for
        // the menu.
        vgLongPressThenSwipeUp.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(101, vgLongPressThenSwipeUp, anchor);
            }
        });
        vgLongPressThenSwipeDown.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(102, vgLongPressThenSwipeDown, anchor);
            }
        });
        vgLongPressThenSwipeLeft.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(103, vgLongPressThenSwipeLeft, anchor);
            }
        });
        vgLongPressThenSwipeRight.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(104, vgLongPressThenSwipeRight, anchor);
            }
        });

        vgLongPressOnVolumePanel.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(105, vgLongPressOnVolumePanel, anchor);
            }
        });
        vgDoubleTapOnVolumePanel.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(108, vgDoubleTapOnVolumePanel, anchor);
            }
        });
        vgLongPressThenSwipeUpOnVolumePanel.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(106, vgLongPressThenSwipeUpOnVolumePanel, anchor);
            }
        });
        vgLongPressThenSwipeDownOnVolumePanel.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(107, vgLongPressThenSwipeDownOnVolumePanel, anchor);
            }
        });

        vgLongPressOnChannelPanel.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(109, vgLongPressOnChannelPanel, anchor);
            }
        });
        vgDoubleTapOnChannelPanel.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(112, vgDoubleTapOnChannelPanel, anchor);
            }
        });
        vgLongPressThenSwipeUpOnChannelPanel.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(110, vgLongPressThenSwipeUpOnChannelPanel, anchor);
            }
        });
        vgLongPressThenSwipeDownOnChannelPanel.setOnClickListener(new GestureOptionView.OnClickListener() {
            @Override
            public void onClick(final View anchor) {
                chooseGestureKey(111, vgLongPressThenSwipeDownOnChannelPanel, anchor);
            }
        });
    }

    /**
     * Fetches the device from SessionManager again at click time instead of keeping the one from
     * setup, then shows the platform's key menu anchored to the clicked view. On a selection the
     * slot view, the key map entry for keyId and the database are updated in that order. Example:
     * choosing a key for the volume panel double-tap slot stores it under id 108 and saves the
     * device.
     */
    private void chooseGestureKey(final int keyId, final GestureOptionView option, final View anchor) {
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(final Device device) {
                TvPlatform remoteProtocol = device.getProtocol();
                // buildExtendedMenu builds the list of keys from the device's TvPlatform, so the
                // choices offered depend on the device's protocol.
                MenuHelper.showKeyMenu(anchor, RemoteFunctions.buildExtendedMenu(remoteProtocol), new MenuHelper.MenuSelectionListener() {
                    @Override
                    public void onKeySelected(RemoteKey key, boolean longPressed) {
                        option.setKey(key);
                        device.getKeys().put(keyId, key);
                        saveDevice(device);
                    }
                });
            }
        });
    }

    /**
     * Saves the device through DatabaseManager and registers the subscription with addDisposable.
     * On completion a DeviceAddedEvent carrying the device is posted on the event bus; on error
     * the exception is logged and a short toast is shown.
     */
    private void saveDevice(final Device device) {
        addDisposable(DatabaseManager.getInstance(getContext())
                .saveDevices(device)
                .subscribeWith(new EmptyCompletableObserver() {
                    @Override
                    public void onComplete() {
                        EventBusProvider.getInstance().post(new RemoteEvents.DeviceAddedEvent(device));
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                        Toast.makeText(AdvancedGesturesSettingsFragment.this.getContext(), R.string.put_device_error, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

}
