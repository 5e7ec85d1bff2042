/*
 * Drives the simplified remote layout: six reassignable function buttons and a menu button, on top
 * of the panes shared through BaseRemoteFragment. setupViews wires each function button's pick,
 * swap and key callbacks back to this fragment, and makes the menu button open a key menu built
 * for the current device. onDeviceBound runs for each bound device; it fills the slots with picked
 * or default keys, may highlight one button and turns hints on. While the main-guide preference is
 * set, a delayed guide walks through anchored hints. Both the guide's dismissal and the
 * early-launch highlight mark the same slot: btnFun2 for SAMSUNG_TV_ORSAY and btnFun1 otherwise.
 */
package com.lorlezo.remote.fragment.remote;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.ui.menu.MenuHelper;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.util.RemoteFunctions;
import com.lorlezo.remote.view.FunButton;
import com.lorlezo.remote.view.KeyButton;
import com.lorlezo.remote.view.ToggleButton;
import com.lorlezo.remote.view.memo.DismissListener;
import com.lorlezo.remote.view.memo.Hint;
import com.lorlezo.remote.view.memo.HintSequence;
import com.lorlezo.remote.view.memo.Memo;
import com.lorlezo.remote.view.memo.Placement;

public class EasyRemoteFragment extends BaseRemoteFragment {

    /**
     * The fields are package-private so that EasyRemoteFragment_ViewBinding, in the same package,
     * can assign and clear them directly.
     */
    @BindView(R.id.btn_fun_1)
    KeyButton btnFun1;
    @BindView(R.id.btn_fun_2)
    KeyButton btnFun2;
    @BindView(R.id.btn_fun_3)
    KeyButton btnFun3;
    @BindView(R.id.btn_fun_4)
    KeyButton btnFun4;
    @BindView(R.id.btn_fun_5)
    KeyButton btnFun5;
    @BindView(R.id.btn_fun_6)
    KeyButton btnFun6;
    @BindView(R.id.btn_menu)
    FunButton btnMenu;

    @Override
    protected int getLayoutId() {
        // This layout must hold every id looked up by both EasyRemoteFragment_ViewBinding and
        // BaseRemoteFragment_ViewBinding, or binding fails.
        return R.layout.fragment_remote_easy;
    }

    @Override
    protected void onDeviceBound(Device device) {
        // Keys are set on every device bind: a key picked for a slot, else this default order.
        btnFun1.setKey(pickedKey(device, btnFun1, RemoteKey.FN_INTERNET));
        // The highlight below follows the slot, not the key. With the defaults, btnFun2 is search
        // and btnFun1 is internet, which is why SAMSUNG_TV_ORSAY marks btnFun2.
        btnFun2.setKey(pickedKey(device, btnFun2, RemoteKey.FN_SEARCH));
        btnFun3.setKey(pickedKey(device, btnFun3, RemoteKey.FN_KEYBOARD));
        btnFun4.setKey(pickedKey(device, btnFun4, RemoteKey.FN_NUMPAD));
        btnFun5.setKey(pickedKey(device, btnFun5, RemoteKey.FN_CAST_TO_TV));
        btnFun6.setKey(pickedKey(device, btnFun6, RemoteKey.FN_FAVORITE_CHANNELS));

        // Buttons highlighting
        if (!Prefs.shouldShowMainGuide(getContext()) && DeviceUtils.isFirstLaunchWithinDays(3, getContext())) {
            // The highlight applies only once the main guide has been shown, and only within 3
            // days of first launch; while the guide is pending, its dismiss listener sets the
            // highlight instead. Example: guide already seen, first launch 2 days ago,
            // SAMSUNG_TV_ORSAY device: btnFun2 is reversed.
            if (device.getProtocol() == TvPlatform.SAMSUNG_TV_ORSAY) {
                btnFun2.setReversed(true);
            } else {
                btnFun1.setReversed(true);
            }
        }

        // Hints are switched on for every bind on this layout, whereas RemoteFragment switches its
        // own off.
        btnFun1.setHintsEnabled(true);
        btnFun2.setHintsEnabled(true);
        btnFun3.setHintsEnabled(true);
        btnFun4.setHintsEnabled(true);
        btnFun5.setHintsEnabled(true);
        btnFun6.setHintsEnabled(true);

        // btnBottom1 and btnBottom2 come from the shared binding, so they exist here even though
        // this class does not declare them.
        btnBottom1.setHintsEnabled(true);
        btnBottom2.setHintsEnabled(true);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The fragment itself serves as the pick, swap and key listener for each slot. Adding a
        // slot needs all three calls, a binding line and a default key in onDeviceBound.
        btnFun1.setOnPickKeyListener(this);
        btnFun1.setOnSwapKeysListener(this);
        btnFun1.setOnKeyListener(this);

        btnFun2.setOnPickKeyListener(this);
        btnFun2.setOnSwapKeysListener(this);
        btnFun2.setOnKeyListener(this);

        btnFun3.setOnPickKeyListener(this);
        btnFun3.setOnSwapKeysListener(this);
        btnFun3.setOnKeyListener(this);

        btnFun4.setOnPickKeyListener(this);
        btnFun4.setOnSwapKeysListener(this);
        btnFun4.setOnKeyListener(this);

        btnFun5.setOnPickKeyListener(this);
        btnFun5.setOnSwapKeysListener(this);
        btnFun5.setOnKeyListener(this);

        btnFun6.setOnPickKeyListener(this);
        btnFun6.setOnSwapKeysListener(this);
        btnFun6.setOnKeyListener(this);

        // Enable touchpad hints
        touchpadPane.setHintsEnabled(true);

        // Menu button shows the key menu of the current device
        btnMenu.setOnToggleListener(new ToggleButton.ToggleListener() {
            // The enabled flag is ignored, so each toggle, on or off, asks for the current device
            // and opens a menu for its protocol.
            @Override
            public void onToggle(boolean enabled) {
                SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                    @Override
                    public void onDevice(Device device) {
                        MenuHelper.showKeyMenu(btnMenu, RemoteFunctions.buildMainMenu(device.getProtocol(), true), new MenuHelper.MenuSelectionListener() {
                            @Override
                            public void onKeySelected(RemoteKey key, boolean isLongPress) {
                                // Menu picks are sent as plain KEY commands with btnMenu as the
                                // source view; the long-press flag is dropped.
                                onKey(key, btnMenu, CommandType.KEY);
                            }
                        });
                    }
                });
            }
        });

        // Main guide
        if (Prefs.shouldShowMainGuide(getContext())) {
            // The guide is posted 1000 ms later on the UI thread rather than run inline.
            DeviceUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may no longer be active when the delay ends; in that case
                    // nothing is shown and the preference stays set.
                    if (isActive()) {
                        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                            @Override
                            public void onDevice(Device device) {
                                showGuide(device.getProtocol(), device.getAccentColor());
                                // The guide flag is cleared only after showGuide has run. A run
                                // skipped by the isActive check therefore retries on a later
                                // setupViews.
                                Prefs.hideMainGuide(getContext());
                            }
                        });
                    }
                }
            }, 1000L);

        }
    }

    /**
     * Builds a Memo with one single-hint step per feature, in display order: favourites on
     * btnFun6, the touchpad, the speed group, the left side pane, then the internet browser on
     * btnFun1. The last step is added only for platforms other than SAMSUNG_TV_ORSAY. Example: an
     * Orsay device gets four steps, other platforms five. Each hint is anchored to a view slot,
     * not to the key that slot currently holds.
     */
    private void showGuide(final TvPlatform platform, int accent) {
        /*
         * Setup & build memo
         */
        Memo.Builder memoBuilder = new Memo.Builder(getActivity())
                .setOnDismissListener(new DismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the guide applies the same per-platform highlight that
                        // onDeviceBound uses once the guide is done.
                        if (platform == TvPlatform.SAMSUNG_TV_ORSAY) {
                            btnFun2.setReversed(true);
                        } else {
                            btnFun1.setReversed(true);
                        }
                    }
                })
                .setBackgroundColor(getResources().getColor(R.color.color_black_5));

        /*
         * Step 1: Favourites
         */
        HintSequence step1 = new HintSequence.Builder()
                .addHint(new Hint.Builder()
                        .setPlacement(Placement.BELOW_OR_ABOVE)
                        .setColor(getResources().getColor(R.color.color_white))
                        .setText(getString(R.string.guide_step_favourite_channels))
                        .setTextSize(14.0F)
                        .setTextColor(getResources().getColor(R.color.color_black_85))
                        .anchorTo(btnFun6)
                        .build()
                )
                .build();
        // Steps are shown in the order they are added, so this order defines the tour.
        memoBuilder.addStep(step1);

        /*
         * Step gestures pad
         */
        HintSequence step1_2 = new HintSequence.Builder()
                .addHint(new Hint.Builder()
                        .setPlacement(Placement.BELOW_OR_ABOVE)
                        .setColor(getResources().getColor(R.color.color_white))
                        .setText(getString(R.string.guide_step_touchpad))
                        .setTextSize(14.0F)
                        .setTextColor(getResources().getColor(R.color.color_black_85))
                        .anchorTo(touchpadPane)
                        .build()
                )
                .build();
        memoBuilder.addStep(step1_2);

        /*
         * Step 2: Speeds
         */
        HintSequence step2 = new HintSequence.Builder()
                .addHint(new Hint.Builder()
                        .setPlacement(Placement.BELOW_OR_ABOVE)
                        .setColor(getResources().getColor(R.color.color_white))
                        .setText(getString(R.string.guide_step_speed))
                        .setTextSize(14.0F)
                        .setTextColor(getResources().getColor(R.color.color_black_85))
                        .anchorTo(vgSpeed)
                        .build()
                )
                .build();
        memoBuilder.addStep(step2);

        /*
         * Step 3: Volume & Mute
         */
        HintSequence step3 = new HintSequence.Builder()
                .addHint(new Hint.Builder()
                        .setPlacement(Placement.CENTER_HORIZONTAL)
                        .setColor(getResources().getColor(R.color.color_white))
                        .setText(getString(R.string.guide_step_volume_mute))
                        .setTextSize(14.0F)
                        .setTextColor(getResources().getColor(R.color.color_black_85))
                        .anchorTo(sidePaneLeft)
                        .build())
                .build();
        memoBuilder.addStep(step3);

        /*
         * Step 4: Internet browser
         */
        if (platform != TvPlatform.SAMSUNG_TV_ORSAY) {
            // SAMSUNG_TV_ORSAY skips the browser step, in line with its highlight going to btnFun2
            // instead of btnFun1.
            HintSequence step4 = new HintSequence.Builder()
                    .addHint(new Hint.Builder()
                            .setPlacement(Placement.BELOW_OR_ABOVE)
                            .setColor(getResources().getColor(R.color.color_white))
                            .setText(getString(R.string.guide_step_internet_browser))
                            .setTextSize(14.0F)
                            .setTextColor(getResources().getColor(R.color.color_black_85))
                            .anchorTo(btnFun1)
                            .build()
                    )
                    .build();
            memoBuilder.addStep(step4);
        }

        // build() fixes the steps gathered so far and show() starts the tour at once.
        memoBuilder.build().show();
    }
}
