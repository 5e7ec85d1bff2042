/*
 * Drives a remote device from a touchpad cursor and a text box whose entries are sent to the
 * device and kept as a per-session search history. setupViews asks SessionManager for the device.
 * When the device arrives, the cursor speed, the cursor listener and the speed seek bar are set
 * from the device's stored "cursor_speed" parameter. Focusing the text box swaps the touchpad for
 * a suggestion list, and search refills that list as the text changes. The OK button saves the
 * text, sends it to the device and clears the box, and moving the seek bar writes the new speed
 * back to the device record through saveDevice.
 */
package com.lorlezo.remote.fragment.browser;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.input.SearchesRecyclerAdapter;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.ItemInfo;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.EmptySeekBarListener;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.RemoteFunctions;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.rx.bus.EventBusProvider;
import com.lorlezo.remote.view.CursorView;
import com.lorlezo.remote.view.RemoteCursorListener;
import com.lorlezo.remote.view.TextInputLayout;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

import java.util.List;

@Deprecated
public class BrowserFragment extends BillingThemeFragment {
    @BindView(R.id.tv_cursor_speed)
    TextView tvCursorSpeed;
    @BindView(R.id.vg_touchpad)
    ViewGroup vgTouchpad;
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.til_text)
    TextInputLayout tilText;
    @BindView(R.id.cursor)
    CursorView cursor;
    @BindView(R.id.rv_searches)
    RecyclerView rvSearches;
    @BindView(R.id.sb_cursor_speed)
    SeekBar sbCursorSpeed;

    /**
     * Toolbar OK button, hidden until the text box gains focus.
     */
    private BaseButton menuButton;
    /**
     * Set only in the requestDevice callback; the OK button handler and the seek bar's stop
     * handler both read it.
     */
    private Device device;
    /**
     * Latest search subscription, kept so the next search can dispose it before starting another.
     */
    private EmptyObserver<List<ItemInfo>> searchObserver;
    private SearchesRecyclerAdapter searchesAdapter;

    /**
     * Persists one device as a one-element array. On completion it posts DeviceAddedEvent with
     * that device and closes the screen only when finish is true; on error it logs and shows a
     * toast instead. Here it is called with finish false, so changing the speed keeps the screen
     * open.
     */
    private void saveDevice(final Device device, final boolean finish) {
        addDisposable(DatabaseManager.getInstance(getContext()).saveDevices(new Device[]{device}).subscribeWith(new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                EventBusProvider.getInstance().post(new RemoteEvents.DeviceAddedEvent(device));

                if (finish) {
                    finishScreen();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger2.error("-------------------- onError: " + e);
                Toast.makeText(getContext(), R.string.put_device_error, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Looks up saved entries matching text for the current session size. Each call disposes the
     * previous subscription first, so with fast typing only the last query's results reach the
     * adapter.
     */
    private void search(String text) {
        final MediaMeta meta = SessionManager.getInstance().getSession();
        if (searchObserver != null) {
            searchObserver.dispose();
        }
        addDisposable(searchObserver = DatabaseManager.getInstance(getContext())
                .searchEntries(meta.getSize(), text).subscribeWith(new EmptyObserver<List<ItemInfo>>() {
                    @Override
                    protected void onStart() {
                        // Runs before any onSuccess, so a new query never appends to the previous
                        // query's results.
                        searchesAdapter.clearItems();
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }

                    @Override
                    public void onSuccess(List<ItemInfo> item) {
                        // Appends rather than replaces, relying on the clear done in onStart.
                        searchesAdapter.addSuggestions(item);
                    }
                }));
    }

    /**
     * Stores text as a history item; a null or empty string shows a toast and writes nothing. The
     * OK button already skips empty text, so on that path the toast is never reached.
     */
    private void saveSearch(final String text) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), R.string.input_text_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        final MediaMeta meta = SessionManager.getInstance().getSession();
        // The account id is the session size and the date is the wall-clock time when the item is
        // saved.
        final ItemInfo item = new ItemInfo().setAccountId(meta.getSize()).setLabel(text).setDate(System.currentTimeMillis());

        addDisposable(DatabaseManager.getInstance(getContext()).saveSearch(item).subscribeWith(new EmptyObserver<Long>() {
            @Override
            public void onSuccess(Long value) {
                // Copies the Long the database emits into the id of the in-memory item; it is
                // not written back.
                item.setId(value);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.error("-------------------- onError: " + e);
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        // Speed comes from the device parameter, defaulting to 1. For example, a stored 1.5 gives
        // a cursor factor of 1.5 times the protocol scale and a seek bar at 75, while a stored
        // 0.02 is raised to 0.1 and shows 5.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                BrowserFragment.this.device = device;

                // The stored speed factor is kept at 0.1 or above
                double speedFactor = device.getParams().getDouble("cursor_speed", 1);
                if (speedFactor < 0.1) {
                    speedFactor = 0.1;
                }

                cursor.setSpeedFactor(RemoteFunctions.getScaleFactor(device.getProtocol()) * (float) speedFactor);
                cursor.setOnEventListener(new RemoteCursorListener(getContext(), device.getUdn()));

                // The factor of 50 inverts the seek bar's progress / 100 * 2, so a speed saved
                // from progress p reloads at p unless it was below 0.1.
                int percent = (int) (speedFactor * 50);
                tvCursorSpeed.setText(getString(R.string.cursor_speed_percent).replace("@n", String.valueOf(percent)));
                sbCursorSpeed.setProgress(percent);
            }
        });

        // The handler reads the box and acts only on non-empty text: it saves the text to history,
        // sends it to the device as a KEY command, then clears the box and hides the input.
        menuButton = new MenuButton(getContext())
                .setIconResource(R.drawable.svg_ic_ok).setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                .setDisabledTint(Colors.resolveThemeColor(R.attr.colorContent25, getContext())).setListener(new BaseButton.ClickListener() {
                    @Override
                    public void onButtonClicked(BaseButton view) {
                        String text = tilText.getText();

                        if (!TextUtils.isEmpty(text)) {
                            saveSearch(text);
                            RemoteService.sendText(device.getUdn(), text, CommandType.KEY);

                            tilText.clearText();
                            tilText.dismissInput();
                        }
                    }
                });

        vgToolbar.addButton(menuButton);
        // Starts hidden and is shown only while the text box has focus.
        menuButton.setVisibility(View.GONE);

        tilText.setOnEventListener(new TextInputLayout.TextInputListener() {
            @Override
            public void onSend(String text) {
            }

            @Override
            public void onTextChanged(String text) {
                search(text);
            }

            @Override
            public void onFocusChanged(boolean focused) {
                // Gaining focus swaps the touchpad for the suggestion list and searches the
                // current text so the list fills at once. Losing focus swaps back and empties the
                // list.
                if (focused) {
                    menuButton.setVisibility(View.VISIBLE);

                    vgTouchpad.setVisibility(View.GONE);
                    rvSearches.setVisibility(View.VISIBLE);

                    search(tilText.getText());
                } else {
                    menuButton.setVisibility(View.GONE);

                    vgTouchpad.setVisibility(View.VISIBLE);
                    rvSearches.setVisibility(View.GONE);

                    searchesAdapter.clearItems();
                }
            }
        });

        searchesAdapter.setListener(new SearchesRecyclerAdapter.SearchSelectionListener() {
            @Override
            public void onSuggestionSelected(ItemInfo suggestion) {
                // Choosing a suggestion only fills the box; nothing is sent until the OK button is
                // pressed.
                tilText.setText(suggestion.getLabel());
            }
        });

        // No item animator, so the clear-then-add cycle on each keystroke redraws without
        // animation.
        rvSearches.setItemAnimator(null);
        rvSearches.setAdapter(searchesAdapter);
        rvSearches.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        sbCursorSpeed.setOnSeekBarChangeListener(new EmptySeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates live while dragging, but the speed is applied and saved only
                // when the touch stops.
                tvCursorSpeed.setText(getString(R.string.cursor_speed_percent).replace("@n", String.valueOf(progress)));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 0..100 maps to a speed factor of 0..2
                double speed = seekBar.getProgress() / 100.0 * 2;
                // The raw value is stored even when it is below 0.1; the 0.1 floor applies only to
                // the cursor below and again on load. For example, progress 3 stores 0.06 but
                // drives the cursor at 0.1.
                device.getParams().putDouble("cursor_speed", speed);
                saveDevice(device, false);

                if (speed < 0.1) {
                    speed = 0.1;
                }

                cursor.setSpeedFactor((float) speed * RemoteFunctions.getScaleFactor(device.getProtocol()));
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before the fragment's view is built, so the adapter exists when setupViews
        // calls setListener. The null check keeps one adapter across reattachments.
        if (searchesAdapter == null) {
            searchesAdapter = new SearchesRecyclerAdapter();
        }
    }
}
