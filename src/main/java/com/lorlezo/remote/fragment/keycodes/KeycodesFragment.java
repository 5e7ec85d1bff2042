/*
 * Extends the keycode list with actions: tapping an entry presses its key, entries can be dragged
 * to reorder them or deleted, and deleted entries come back through an add button on the toolbar.
 * onKey opens a screen for the function keys and sends any other key to the current device before
 * closing. removedCount mirrors how many keycodes are hidden: it is read from the database in
 * setupViews, raised on each remove and lowered on each restore. updateAddButton shows the add
 * button only while that count is above zero. Text returned under "text" for request codes 196 and
 * 197 is sent to the device, and the screen closes.
 */
package com.lorlezo.remote.fragment.keycodes;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.keycodes.KeycodesRecyclerAdapter;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.Keycode;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.ReorderCallback;
import com.lorlezo.remote.util.Snackbars;
import com.lorlezo.remote.ui.menu.MenuHelper;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.view.remote.RemoteKeyListener;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

@Deprecated
public class KeycodesFragment extends BaseKeycodesFragment implements RemoteKeyListener {
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    /**
     * Number of hidden keycodes for the session; it decides whether the add button is shown.
     */
    private int removedCount = 0;
    /**
     * Null while the add button is not on the toolbar; updateAddButton relies on this to add the
     * button once and remove it once.
     */
    private BaseButton addButton = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keycodes;
    }

    @Override
    public void onKey(final RemoteKey key, final View view, CommandType type) {
        // The view is null when the press comes from a list tap, so the Navigator calls then get
        // no view.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                // Function keys open their screens. Every other key is sent to the device, and this
                // screen closes.
                switch (key) {
                    case FN_SEARCH:
                        Navigator.openSearch(getActivity(), view);
                        break;

                    case FN_KEYBOARD:
                        Navigator.openSendText(getActivity(), view);
                        break;

                    case FN_NUMPAD:
                        Navigator.openNumpad(getActivity(), view);
                        break;

                    case FN_APPS:
                        Navigator.openApps(getActivity(), view);
                        break;

                    case FN_INTERNET:
                        // For SAMSUNG_TV_ORSAY devices the internet key does nothing; other
                        // protocols open the browser. Neither branch closes the screen.
                        switch (device.getProtocol()) {
                            case SAMSUNG_TV_ORSAY:
                                break;

                            default:
                                Navigator.openBrowser(getActivity(), view);
                                break;
                        }
                        break;

                    default:
                        RemoteService.executeKey(device.getUdn(), key, type);
                        finishScreen();
                        break;
                }
            }
        });
    }

    @Override
    protected void setupViews() {
        // The base first gives rvKeycodes its layout manager and adapter, which the touch helper
        // and listeners below build on.
        super.setupViews();

        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        // Uses the same getDateAdded key as the base's keycode load.
        refreshRemovedCount(SessionManager.getInstance().getSession().getDateAdded());

        // Drag handling runs through ReorderCallback on the adapter. Swaps reported by the adapter
        // arrive at the move listener set below.
        ReorderCallback dotc = new ReorderCallback(keycodesAdapter);
        ItemTouchHelper dotk = new ItemTouchHelper(dotc);
        dotk.attachToRecyclerView(rvKeycodes);

        keycodesAdapter.setClickListener(new KeycodesRecyclerAdapter.KeycodeClickListener() {
            @Override
            public void onKeycodeClick(Keycode keycode) {
                // A tap acts as a plain KEY press without a source view.
                onKey(keycode.getKey(), null, CommandType.KEY);
            }
        });
        keycodesAdapter.setKeycodeDeleteListener(new KeycodesRecyclerAdapter.KeycodeDeleteListener() {
            @Override
            public void onKeycodeDelete(Keycode keycode) {
                removeKeycode(keycode);
            }
        });
        keycodesAdapter.setKeycodeMoveListener(new KeycodesRecyclerAdapter.KeycodeMoveListener() {
            @Override
            public void onKeycodesSwapped(Keycode from, Keycode to) {
                // Both swapped keycodes are saved together. A failed save is only logged, and the
                // on-screen order stays as moved.
                addDisposable(DatabaseManager.getInstance(getContext()).saveKeycodes(from, to)
                        .subscribeWith(new EmptyCompletableObserver() {
                            @Override
                            public void onError(Throwable e) {
                                Logger2.error("-------------------- onError: " + e);
                            }
                        }));
            }
        });
    }

    @Override
    protected com.google.android.gms.ads.AdSize getBannerAdSize() {
        return com.google.android.gms.ads.AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_keycodes);
    }

    /**
     * countKeycodes with true counts the hidden keycodes for the account. The result replaces
     * removedCount and updates the button.
     */
    private void refreshRemovedCount(long accountId) {
        addDisposable(DatabaseManager.getInstance(getContext()).countKeycodes(accountId, true)
                .subscribeWith(new EmptyObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        KeycodesFragment.this.removedCount = count;

                        updateAddButton(removedCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the count falls back to zero, and the button is left
                        // untouched.
                        KeycodesFragment.this.removedCount = 0;
                    }
                }));
    }

    private void removeKeycode(final Keycode keycode) {
        // Marked hidden before the save, so the stored row carries the flag. The row leaves the
        // list only once the save completes.
        keycode.setHidden(true);

        addDisposable(DatabaseManager.getInstance(getContext()).saveKeycodes(keycode)
                .subscribeWith(new EmptyCompletableObserver() {
                    @Override
                    public void onComplete() {
                        keycodesAdapter.removeKeycodeById(keycode.getId());

                        // Going from 0 to 1 here makes updateAddButton add the button.
                        removedCount++;

                        updateAddButton(removedCount);

                        Snackbar snackbar = Snackbars.makeSnackbar(getView(), R.string.keycode_removed,
                                Snackbar.LENGTH_LONG);
                        // The snackbar's cancel action restores this keycode without scrolling to
                        // it.
                        snackbar.setAction(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                restoreKeycode(keycode, false);
                            }
                        });
                        snackbar.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    /**
     * Clears the hidden flag and the label, saves the keycode, then inserts it at the position
     * insertKeycode returns. scroll is true when called from the add-button menu and false when
     * called from the undo action.
     */
    private void restoreKeycode(final Keycode keycode, final boolean scroll) {
        keycode.setHidden(false);
        keycode.setLabel((String) null);

        addDisposable(DatabaseManager.getInstance(getContext()).saveKeycodes(keycode)
                .subscribeWith(new EmptyCompletableObserver() {
                    @Override
                    public void onComplete() {
                        int position = keycodesAdapter.insertKeycode(keycode);

                        if (scroll) {
                            rvKeycodes.smoothScrollToPosition(position);
                        }

                        // For example, restoring the last hidden keycode takes the count from 1 to
                        // 0 and removes the add button.
                        removedCount--;

                        updateAddButton(removedCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    private void updateAddButton(int count) {
        // Adds the button only when keycodes are hidden and none is shown, and removes it only at
        // exactly zero. Any other combination, including a negative count, changes nothing.
        if (count > 0 && addButton == null) {
            addButton = new MenuButton(getContext())
                    .setIconResource(R.drawable.svg_ic_add)
                    .setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                    .setListener(new BaseButton.ClickListener() {
                        @Override
                        public void onButtonClicked(BaseButton button) {
                            // A keycode picked from this menu is restored and scrolled into view.
                            MenuHelper.showRemoteKeycodeMenu(button, true, new MenuHelper.KeycodeListener() {
                                @Override
                                public void onKeycodeSelected(Keycode keycode) {
                                    restoreKeycode(keycode, true);
                                }
                            });
                        }
                    });
            vgToolbar.addButton(addButton);
        } else if (count == 0 && addButton != null) {
            vgToolbar.removeButton(addButton);
            addButton = null;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger2.debug("-------------------- onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);

        // Results other than RESULT_OK are ignored and leave the screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 196 and 197 are handled the same way. A non-empty "text" extra is sent to
                // the device as KEY text, and the screen closes even when the extra is missing or
                // empty.
                case 196:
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

                    finishScreen();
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

                    finishScreen();
                    break;
            }
        }
    }
}
