/*
 * Lets the user pick an accent color from a three-column grid and returns the chosen Theme's
 * getElevation value under "color". On load it counts the stored colors for the session's getSize
 * id. If none are found, it first saves options from Colors.buildColorOptions and then loads them;
 * otherwise it loads them directly. Once colors arrive, the device is requested, the adapter is
 * filled, and the device's accent color is selected and scrolled into view. Every subscription is
 * registered through addDisposable.
 */
package com.lorlezo.remote.fragment.color;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.color.ColorsRecyclerAdapter;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.DeviceFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.Theme;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.util.AppBarElevationListener2;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.RecyclerScrollWatcher;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

import java.util.List;

public class ColorPickerFragment extends DeviceFragment {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.rv_colors)
    RecyclerView rvColors;

    /**
     * The adapter is created in onAttach, so it exists before setupViews attaches its listener.
     */
    private ColorsRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color_picker;
    }

    @Override
    protected void setupViews() {

        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        // A null selection shows a toast and keeps the screen open; only a real Theme finishes
        // with a result.
        adapter.setListener(new ColorsRecyclerAdapter.ColorSelectionListener() {
            @Override
            public void onColorSelected(Theme color) {
                if (color != null) {
                    Intent i = new Intent();
                    i.putExtra("color", color.getElevation());
                    finishWithResult(i);
                } else {
                    // Signal about empty selection.
                    Toast.makeText(getContext(), R.string.color_is_empty_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The watcher drives the app bar elevation from the list's scroll position.
        RecyclerScrollWatcher scrollWatcher = new RecyclerScrollWatcher(new AppBarElevationListener2(appBarLayout));
        scrollWatcher.setRecyclerView(rvColors);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        rvColors.setLayoutManager(layoutManager);
        rvColors.setAdapter(adapter);
        // With no item animator, the changes made by clearItems, addColors and selectColor appear
        // without animation.
        rvColors.setItemAnimator(null);
    }

    @Override
    protected boolean shouldLoadData() {

        // The session is read once and captured, so both branches below use the same getSize id.
        final MediaMeta session = SessionManager.getInstance().getSession();
        addDisposable(DatabaseManager.getInstance(getContext()).countColors(session.getSize())
                .subscribeWith(new EmptyObserver<Integer>() {

                    @Override
                    public void onSuccess(Integer integer) {
                        // Example: a count of 0 calls loadSelectedColor(id), which saves the
                        // options and then calls loadColors(id, ACCENT) on completion. Any other
                        // count, such as 12, goes straight to loadColors. On error only a debug
                        // line is logged and nothing loads.
                        if (integer == 0) {
                            loadSelectedColor(session.getSize());
                        } else {
                            loadColors(session.getSize(), Theme.ColorRole.ACCENT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.debug("-------------------- onError: " + e);
                    }
                }));
        // This returns true at once while the count query continues asynchronously.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The guard keeps an existing adapter, and its items, when the fragment is attached again.
        if (adapter == null) {
            this.adapter = new ColorsRecyclerAdapter();
        }
    }

    private void loadColors(long screenId, Theme.ColorRole role) {
        addDisposable(DatabaseManager.getInstance(getContext()).loadColors(screenId, role)
                .subscribeWith(new EmptyObserver<List<Theme>>() {

                    @Override
                    protected void onStart() {
                        // Items are cleared when the subscription starts, before any result
                        // arrives, so earlier items are gone while the query runs.
                        adapter.clearItems();
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }

                    @Override
                    public void onSuccess(final List<Theme> colors) {
                        // Retrieve the current theme color settings and highlight the selected color.
                        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                            @Override
                            public void onDevice(Device device) {
                                // The loaded list waits for the device callback, so adding and
                                // selecting run together on the filled adapter.
                                adapter.addColors(colors);

                                // Determine selected color.
                                int selected = adapter.selectColor(device.getAccentColor());
                                // A result of -1 means the device's accent color is not among the
                                // loaded colors, so no scroll happens.
                                if (selected != -1) {
                                    rvColors.scrollToPosition(selected);
                                }
                            }
                        });
                    }

                }));
    }

    private void loadSelectedColor(final long screenId) {
        // If saving fails, only an error is logged and loadColors is never called.
        addDisposable(DatabaseManager.getInstance(getContext()).saveColors(Colors.buildColorOptions(screenId))
                .subscribeWith(new EmptyCompletableObserver() {

                    @Override
                    public void onComplete() {
                        loadColors(screenId, Theme.ColorRole.ACCENT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }

                }));
    }

}
