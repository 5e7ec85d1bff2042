/*
 * Runs the remote-control screen for the session's device, configuring views from the device's
 * stored key layout and params. Input from key buttons, side panes, the touchpad and the speed
 * seek bars becomes commands, navigation or saved params. Almost every action first asks
 * SessionManager.requestDevice for the device and does its work in the callback, so nothing
 * happens until a device is delivered. Changes to the device are persisted through putDevice,
 * which posts a DeviceAddedEvent on success. Bus events are matched to this screen by comparing
 * their string with the device's udn, and onActivityResult handles returned text and the
 * device-management choices.
 */
package com.lorlezo.remote.fragment.remote;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TouchMode;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.Keycode;
import com.lorlezo.remote.model.LogEntry;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.bus.EventBusProvider;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.ui.menu.MenuHelper;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.EmptySeekBarListener;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.util.RemoteFunctions;
import com.lorlezo.remote.util.VibrationHelper;
import com.lorlezo.remote.view.CustomSeekBar;
import com.lorlezo.remote.view.CustomSeekBarReversed;
import com.lorlezo.remote.view.KeyButton;
import com.lorlezo.remote.view.remote.RemoteKeyListener;
import com.lorlezo.remote.view.remote.SidePaneLayout;
import com.lorlezo.remote.view.remote.TouchpadPaneLayout;
import com.lorlezo.remote.view.toolbar.panel.ActionPanel;
import com.lorlezo.remote.view.toolbar.panel.BasePanel;

import java.util.ArrayList;

public abstract class BaseRemoteFragment extends BillingThemeFragment implements KeyButton.OnPickKeyListener, KeyButton.OnSwapKeysListener, RemoteKeyListener {

    private Dialog loadingDialog = null;

    @BindView(R.id.vg_action_pane)
    ActionPanel actionPane;

    @BindView(R.id.vg_touchpad_panel)
    TouchpadPaneLayout touchpadPane;

    @BindView(R.id.vg_side_pane_left)
    SidePaneLayout sidePaneLeft;

    @BindView(R.id.vg_side_pane_right)
    SidePaneLayout sidePaneRight;

    @BindView(R.id.btn_top_1)
    KeyButton btnTop1;

    @BindView(R.id.btn_top_2)
    KeyButton btnTop2;

    @BindView(R.id.btn_bottom_1)
    KeyButton btnBottom1;

    @BindView(R.id.btn_bottom_2)
    KeyButton btnBottom2;

    @BindView(R.id.vg_speed)
    ViewGroup vgSpeed;

    @BindView(R.id.sb_cursor_speed)
    CustomSeekBar sbCursorSpeed;

    @BindView(R.id.sb_gestures_speed)
    CustomSeekBarReversed sbGesturesSpeed;

    /**
     * Saves asynchronously and tracks the subscription with addDisposable; callers edit the device
     * before passing it in, so the save carries those edits. Success broadcasts DeviceAddedEvent
     * to other listeners, and failure logs and shows a short toast.
     */
    private void putDevice(final Device device) {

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
                        Toast.makeText(getContext(), R.string.put_device_error, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Soft delete: the device is flagged deleted and saved rather than removed. The session
     * update, disconnect and navigation run only after the save completes, so a failed save leaves
     * this screen in place with just a log line.
     */
    private void deleteDevice(final Device device) {

        device.setDeleted(true);

        addDisposable(DatabaseManager.getInstance(getContext())
                .saveDevices(device)
                .subscribeWith(new EmptyCompletableObserver() {

                    @Override
                    public void onComplete() {

                        // The session is fetched before the device is cleared and written back
                        // afterwards with dateAdded set to -1 and count lowered by one, e.g. a
                        // count of 3 is saved as 2.
                        MediaMeta session = SessionManager.getInstance().getSession();
                        session.setDateAdded(-1);

                        SessionManager.getInstance()
                                .setDevice(null);

                        session.setCount(session.getCount() - 1);

                        SessionManager.getInstance()
                                .setSession(session)
                                .saveSession();

                        // Only this device's connection is closed, by udn, unlike the drop_ips
                        // path, which stops the whole service.
                        RemoteService.disconnect(device.getUdn());

                        Navigator.openDevices(getActivity(), false);
                        finishScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    @Override
    protected void onRewardFallback(int rewardAmount) {
        Prefs.setLastRewardAdShownTimestamp(getContext(), System.currentTimeMillis());
        Prefs.setRewardAdLaterEnabled(getContext(), true);
    }

    /**
     * Null keys are ignored. Function keys open menus or screens locally, and the channels,
     * keyboard, numpad and apps keys also vibrate when a command type is given and the device's
     * vibration_enabled param is not false (it defaults to true). Every other key goes to the
     * device by udn through RemoteService.executeKey with the same command type.
     */
    @Override
    public void onKey(final RemoteKey key, final View view, final CommandType commandType) {

        if (key != null) {

            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

                @Override
                public void onDevice(final Device device) {

                    switch (key) {

                        case FN_CAST_TO_TV:
                            // The chosen cast item is acted on only after READ_EXTERNAL_STORAGE is
                            // granted; a denial does nothing, and unknown item ids reach the empty
                            // default.
                            MenuHelper.showInflatedMenu(view, R.menu.menu_cast_to_tv, new MenuHelper.ItemClickListener() {

                                @Override
                                public void onItemSelected(final int itemId) {

                                    new TedPermission(getContext())
                                             .setPermissionListener(new PermissionListener() {

                                                 @Override
                                                 public void onPermissionGranted() {

                                                     switch (itemId) {

                                                         case R.id.action_images:
                                                             Navigator.openCastImages(getActivity(), view);
                                                             break;

                                                         case R.id.action_videos:
                                                             Navigator.openCastVideos(getActivity(), view);
                                                             break;

                                                         case R.id.action_music:
                                                             Navigator.openCastAudios(getActivity(), view);
                                                             break;

                                                         default:
                                                             break;
                                                     }
                                                 }

                                                 @Override
                                                 public void onPermissionDenied(ArrayList<String> al) {
                                                 }
                                             })
                                             .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                                             .check();
                                }
                            });
                            break;

                        case FN_SETTINGS:
                            Navigator.openSettings(getActivity(), view);
                            break;

                        case FN_TV_FUNCTIONS:
                            // The secondary menu is built for the device's protocol. Only entries
                            // flagged system are fed back into onKey with the original view and
                            // command type, so they pass through the same dispatch; other entries
                            // are dropped.
                            MenuHelper.showKeyMenu(view, RemoteFunctions.buildSecondaryMenu(device.getProtocol()), new MenuHelper.MenuSelectionListener() {

                                @Override
                                public void onKeySelected(RemoteKey key, boolean system) {

                                    if (system) {
                                        BaseRemoteFragment.this.onKey(key, view, commandType);
                                    }
                                }
                            });
                            break;

                        case FN_FAVORITE_CHANNELS:
                            Navigator.openChannels(getActivity(), view);
                            if (commandType != null && device.getParams().getBoolean("vibration_enabled", true)) {
                                VibrationHelper.performHaptic(getContext(), commandType);
                            }
                            break;

                        case FN_KEYBOARD:
                            Navigator.openKeyboard(getActivity(), view);
                            if (commandType != null && device.getParams().getBoolean("vibration_enabled", true)) {
                                VibrationHelper.performHaptic(getContext(), commandType);
                            }
                            break;

                        case FN_NUMPAD:
                            Navigator.openNumpad(getActivity(), view);
                            if (commandType != null && device.getParams().getBoolean("vibration_enabled", true)) {
                                VibrationHelper.performHaptic(getContext(), commandType);
                            }
                            break;

                        case FN_APPS:
                            Navigator.openApps(getActivity(), view);
                            if (commandType != null && device.getParams().getBoolean("vibration_enabled", true)) {
                                VibrationHelper.performHaptic(getContext(), commandType);
                            }
                            break;

                        default:
                            RemoteService.executeKey(device.getUdn(), key, commandType);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Called from setupViews once the device arrives, after the four fixed buttons have their keys
     * and before the touchpad and side panes are configured, so a subclass can bind its own keys
     * for that device.
     */
    protected abstract void onDeviceBound(Device device);

    /**
     * The key picked for the button's slot in the device's key layout, or the default when none
     * is stored.
     */
    protected static RemoteKey pickedKey(Device device, KeyButton button, RemoteKey defaultKey) {
        RemoteKey key = device.getKeys().get(button.getIndex());
        return key != null ? key : defaultKey;
    }

    @Override
    public void onPickKey(final KeyButton button) {
        MenuHelper.showRemoteKeycodeMenu(button, false, new MenuHelper.KeycodeListener() {

            @Override
            public void onKeycodeSelected(final Keycode keycode) {

                SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

                    @Override
                    public void onDevice(Device session) {

                        final RemoteKey key = keycode.getKey();
                        button.setKey(key);
                        session.getKeys().put(button.getIndex(), key);

                        putDevice(session);
                    }
                });
            }
        });
    }

    @Override
    public void onSwapKeys(final KeyButton button, final RemoteKey keyFrom, final RemoteKey keyTo) {

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

            @Override
            public void onDevice(Device session) {
                // swapping keys only requests the device, nothing is changed
            }
        });
    }

    @Override
    protected void onEvent(Object event) {

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

            @Override
            public void onDevice(Device session) {

                if (event instanceof RemoteEvents.NamedChannelEvent) {
                    RemoteEvents.NamedChannelEvent e = (RemoteEvents.NamedChannelEvent) event;
                    if (e.getName().equals(session.getUdn())) {
                        // These entries include the touch-mode notices that setupViews posts under
                        // the device's udn, so they end up in the action pane.
                        actionPane.showLogEntry(e.getEntry());
                    }
                } else if (event instanceof RemoteEvents.TokenEvent) {

                    RemoteEvents.TokenEvent e = (RemoteEvents.TokenEvent) event;

                    // The keyboard opens only while this fragment is resumed, so a screen in the
                    // background does not launch it.
                    if (e.getToken().equals(session.getUdn()) && isResumed()) {
                        Logger2.debug("-------- show keyboard!!!");
                        Navigator.openKeyboard(getActivity(), null);
                    }
                } else if (event instanceof RemoteEvents.MessageEvent) {
                    // message events are ignored here
                } else if (event instanceof RemoteEvents.TextEvent) {
                    if (((RemoteEvents.TextEvent) event).getText().equals(session.getUdn())) {
                        touchpadPane.setTouchMode(TouchMode.CURSOR);
                    }
                } else if (event instanceof RemoteEvents.NameEvent) {
                    if (((RemoteEvents.NameEvent) event).getName().equals(session.getUdn())) {
                        touchpadPane.setTouchMode(TouchMode.GESTURES);
                    }
                } else if (event instanceof RemoteEvents.StateEvent) {

                    // Active puts channels on the left and volume on the right, and inactive gives
                    // the opposite, matching the two layouts setupViews chooses from
                    // volume_on_the_right_side.
                    if (((RemoteEvents.StateEvent) event).isActive()) {
                        sidePaneLeft.setType(SidePaneLayout.PaneType.CHANNEL);
                        sidePaneRight.setType(SidePaneLayout.PaneType.VOLUME);
                    } else {
                        sidePaneLeft.setType(SidePaneLayout.PaneType.VOLUME);
                        sidePaneRight.setType(SidePaneLayout.PaneType.CHANNEL);
                    }
                }
            }
        });
    }

    @Override
    protected void setupViews() {

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

            @Override
            public void onDevice(Device device) {

                actionPane.setTitle(device.getName());

                TvPlatform platform = device.getProtocol();

                // The top buttons are fixed, and the bottom pair is chosen by the device's
                // platform.
                btnTop1.setKey(RemoteKey.FN_POWER);
                btnTop2.setKey(RemoteKey.FN_SETTINGS);
                btnBottom1.setKey(RemoteFunctions.getLauncherFunction(platform));
                btnBottom2.setKey(RemoteFunctions.getHomeFunction(platform));

                onDeviceBound(device);

                String token = device.getUdn();

                touchpadPane.setUdn(token);
                // The cursor mode is enabled only on platforms that RemoteFunctions reports as
                // smart.
                touchpadPane.setCursorEnabled(RemoteFunctions.isSmartPlatform(platform));

                // volume_on_the_right_side defaults to false, which puts volume on the left.
                if (device.getParams()
                        .getBoolean("volume_on_the_right_side", false)) {

                    sidePaneLeft.setType(SidePaneLayout.PaneType.CHANNEL);
                    sidePaneRight.setType(SidePaneLayout.PaneType.VOLUME);

                } else {

                    sidePaneLeft.setType(SidePaneLayout.PaneType.VOLUME);
                    sidePaneRight.setType(SidePaneLayout.PaneType.CHANNEL);
                }

                // The stored speed defaults to 1.0 and is raised to at least 0.2; the bar shows 50
                // steps per unit, so 1.0 gives progress 50 and the floor 0.2 gives progress 10.
                double gesturesSpeed = device.getParams()
                        .getDouble("gestures_speed", 1d);

                if (gesturesSpeed < 0.2) {
                    gesturesSpeed = 0.2;
                }

                touchpadPane.setGesturesSpeedFactor((float) gesturesSpeed);
                sbGesturesSpeed.setProgress((int) (gesturesSpeed * 50));

                double cursorSpeed = device.getParams()
                        .getDouble("cursor_speed", 1d);

                if (cursorSpeed < 0.2) {
                    cursorSpeed = 0.2;
                }

                // The touchpad receives the speed times the platform's scale factor, while the bar
                // keeps the unscaled value; the cursor bar's release handler applies the same
                // scaling.
                touchpadPane.setCursorSpeedFactor((float) cursorSpeed * RemoteFunctions.getScaleFactor(device.getProtocol()));
                sbCursorSpeed.setProgress((int) (cursorSpeed * 50));
            }
        });

        // Tapping the action pane returns to the device list and finishes this screen.
        actionPane.setListener(new BasePanel.TapListener() {

            @Override
            public void onTap() {
                Navigator.openDevices(getActivity(), false);
                finishScreen();
            }
        });

        btnTop1.setOnKeyListener(this);
        btnTop2.setOnKeyListener(this);
        btnBottom1.setOnKeyListener(this);
        btnBottom2.setOnKeyListener(this);
        sidePaneLeft.setOnKeyListener(this);
        sidePaneRight.setOnKeyListener(this);

        touchpadPane.setOnTouchModeChangeListener(new TouchpadPaneLayout.TouchModeListener() {

            // Shows only the bar for the new mode and posts a NamedChannelEvent keyed by the
            // device's udn; onEvent receives it and shows the entry in the action pane.
            @Override
            public void onTouchModeChanged(final TouchMode touchMode) {

                SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

                    @Override
                    public void onDevice(Device device) {

                        switch (touchMode) {

                            case GESTURES:
                                sbGesturesSpeed.setVisibility(View.VISIBLE);
                                sbCursorSpeed.setVisibility(View.GONE);

                                LogEntry entry = new LogEntry.LogEntryBuilder()
                                        .setLevel(LogEntry.LogLevel.INFO)
                                        .setTag(getString(R.string.gestures_mode))
                                        .setTimestamp(System.currentTimeMillis())
                                        .build();

                                EventBusProvider.getInstance().post(new RemoteEvents.NamedChannelEvent(device.getUdn(), entry));
                                break;

                            case CURSOR:
                                sbGesturesSpeed.setVisibility(View.GONE);
                                sbCursorSpeed.setVisibility(View.VISIBLE);

                                entry = new LogEntry.LogEntryBuilder()
                                        .setLevel(LogEntry.LogLevel.INFO)
                                        .setTag(getString(R.string.cursor_mode))
                                        .setTimestamp(System.currentTimeMillis())
                                        .build();

                                EventBusProvider.getInstance().post(new RemoteEvents.NamedChannelEvent(device.getUdn(), entry));
                                break;
                        }
                    }
                });
            }
        });

        sidePaneLeft.setOnKeyListener(this);
        sidePaneRight.setOnKeyListener(this);

        // seek bar progress 0..100 maps to a speed factor of at least 0.2 and up to 2.0
        sbGesturesSpeed.setOnSeekBarChangeListener(new EmptySeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Preview only, since nothing is saved until the thumb is released. Example:
                // progress 50 gives 1.0 and shows 50%, while progress 5 gives 0.1, which is raised
                // to 0.2 and shows 10%.
                double value = ((seekBar.getProgress() / 100d) * 2);

                if (value < 0.2) {
                    value = 0.2;
                }

                int percentage = (int) (value * 50);

                LogEntry entry = new LogEntry.LogEntryBuilder()
                        .setLevel(LogEntry.LogLevel.INFO)
                        .setTag(getString(R.string.gestures_speed_percent)
                                .replace("@n", String.valueOf(percentage)))
                        .setTimestamp(System.currentTimeMillis())
                        .build();

                actionPane.showLogEntry(entry);
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

                SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

                    @Override
                    public void onDevice(Device device) {

                        double value = (seekBar.getProgress() / 100d) * 2;

                        if (value < 0.2) {
                            value = 0.2;
                        }

                        device.getParams().putDouble("gestures_speed", value);
                        putDevice(device);

                        touchpadPane.setGesturesSpeedFactor((float) value);
                    }
                });
            }
        });

        // Same mapping and floor as the gestures bar, but the value is stored under cursor_speed
        // and the cursor's percentage string is shown.
        sbCursorSpeed.setOnSeekBarChangeListener(new EmptySeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                double value = (seekBar.getProgress() / 100d) * 2;

                if (value < 0.2) {
                    value = 0.2;
                }

                int percentage = (int) (value * 50);

                LogEntry entry = new LogEntry.LogEntryBuilder()
                        .setLevel(LogEntry.LogLevel.INFO)
                        .setTag(getString(R.string.cursor_speed_percent)
                        .replace("@n", String.valueOf(percentage)))
                        .setTimestamp(System.currentTimeMillis())
                        .build();

                actionPane.showLogEntry(entry);
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

                SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

                    @Override
                    public void onDevice(Device device) {

                        double value = (seekBar.getProgress() / 100d) * 2;

                        if (value < 0.2) {
                            value = 0.2;
                        }

                        device.getParams().putDouble("cursor_speed", value);
                        putDevice(device);

                        // Scaled by the platform factor exactly as in setupViews, so a stored
                        // value gives the same cursor speed after the next launch.
                        touchpadPane.setCursorSpeedFactor(((float) value) * RemoteFunctions.getScaleFactor(device.getProtocol()));
                    }
                });
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    @Override
    protected String getRewardedAdUnitId() {
        return getString(R.string.google_ad_reward_main);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger2.debug("-------------------- onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 196:

                    // A missing or empty text extra sends nothing.
                    if (data.hasExtra("text")) {
                        final String text = data.getStringExtra("text");
                        if (!TextUtils.isEmpty(text)) {
                            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

                                @Override
                                public void onDevice(Device device) {
                                    RemoteService.sendText(device.getUdn(), text, CommandType.KEY);
                                }
                            });
                        }
                    }
                    break;

                case 197:

                    if (data.hasExtra("text")) {
                        final String text = data.getStringExtra("text");
                        if (!TextUtils.isEmpty(text)) {
                            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

                                @Override
                                public void onDevice(Device device) {
                                    RemoteService.sendText(device.getUdn(), text, CommandType.KEY);
                                }
                            });
                        }
                    }
                    break;

                case 212:

                    if (data.hasExtra("delete")) {
                        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

                            @Override
                            public void onDevice(Device deviceToDelete) {
                                deleteDevice(deviceToDelete);
                            }
                        });
                    } else if (data.hasExtra("drop_ips")) {

                        // Address clearing is passed the session's size. Once it completes, the
                        // session reset, service stop and navigation run one second later through
                        // runOnUiThreadDelayed.
                        DatabaseManager.getInstance(getContext())
                                .clearDeviceAddresses(SessionManager.getInstance().getSession().getSize())
                                .subscribeWith(new EmptyCompletableObserver() {

                                    @Override
                                    public void onComplete() {

                                        DeviceUtils.runOnUiThreadDelayed(new Runnable() {

                                            @Override
                                            public void run() {

                                                MediaMeta session = SessionManager.getInstance().getSession();
                                                session.setDateAdded(-1);

                                                SessionManager.getInstance()
                                                        .setDevice(null)
                                                        .setSession(session)
                                                        .saveSession();

                                                RemoteService.stop();

                                                Navigator.openDevices(getActivity(), false);
                                                finishScreen();
                                            }
                                        }, 1000);
                                    }
                                });

                    } else if (data.hasExtra("clear_session_and_exit")) {

                        // Full reset: the service is stopped, tables are recreated, the session is
                        // reset and saved, the device is cleared and preferences are wiped before
                        // the splash screen opens.
                        RemoteService.stop();

                        DatabaseManager.getInstance(getContext())
                                .recreateTables();

                        SessionManager.getInstance()
                                .resetSession()
                                .saveSession();

                        SessionManager.getInstance()
                                .setDevice(null);

                        Prefs.clearAll(getContext());

                        Navigator.openSplash(getActivity());

                        finishScreen();
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The title is set again on each resume, so a device name changed elsewhere appears when the
     * user returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {

            @Override
            public void onDevice(Device device) {
                actionPane.setTitle(device.getName());
            }
        });
    }
}
