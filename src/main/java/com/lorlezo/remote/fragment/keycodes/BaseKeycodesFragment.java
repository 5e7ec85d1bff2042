/*
 * Base for screens that list the keycodes of the current session in a vertical RecyclerView under
 * an app bar. onAttach creates the adapter once, setupViews attaches it to the list and links list
 * scrolling to the app bar, and shouldLoadData loads the non-removed FUNCTIONS keycodes for the
 * session's getDateAdded value. Each loaded keycode whose key the current device's KeyCollection
 * already contains is dropped before the rest reach the adapter. Subclasses supply the layout and
 * add their own listeners to keycodesAdapter.
 */
package com.lorlezo.remote.fragment.keycodes;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.keycodes.KeycodesRecyclerAdapter;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyCollection;
import com.lorlezo.remote.model.Keycode;
import com.lorlezo.remote.util.AppBarElevationListener2;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.RecyclerScrollWatcher;
import com.lorlezo.remote.rx.EmptyObserver;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseKeycodesFragment extends BillingThemeFragment {
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.rv_keycodes)
    RecyclerView rvKeycodes;

    /**
     * Shared with subclasses; KeycodesFragment attaches its click, delete and move listeners to
     * it. Created only while null, so it survives re-attachment.
     */
    protected KeycodesRecyclerAdapter keycodesAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (keycodesAdapter == null) {
            keycodesAdapter = new KeycodesRecyclerAdapter();
        }
    }

    @Override
    protected void setupViews() {
        // The watcher reports the list's scrolling to the listener built around the app bar.
        RecyclerScrollWatcher scrollWatcher = new RecyclerScrollWatcher(new AppBarElevationListener2(appBarLayout));
        scrollWatcher.setRecyclerView(rvKeycodes);

        rvKeycodes.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        rvKeycodes.setAdapter(keycodesAdapter);
        // No item animator, so the clear-and-refill done on each load redraws at once.
        rvKeycodes.setItemAnimator(null);
    }

    @Override
    protected boolean shouldLoadData() {
        // The session's getDateAdded value is the account key here. With removed set to false,
        // only keycodes not marked removed are requested.
        loadKeycodes(SessionManager.getInstance().getSession().getDateAdded(),
                false, Keycode.KeycodeGroup.FUNCTIONS);

        return true;
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    private void loadKeycodes(long accountId, boolean removed, Keycode.KeycodeGroup group) {
        final DatabaseManager dbm = DatabaseManager.getInstance(getContext());

        addDisposable(dbm.loadKeycodes(accountId, removed, group)
                .subscribeWith(new EmptyObserver<List<Keycode>>() {
                    @Override
                    protected void onStart() {
                        // Cleared at subscription start, so a reload never shows stale entries
                        // beside new ones.
                        keycodesAdapter.clearItems();

                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }

                    @Override
                    public void onSuccess(final List<Keycode> keycodes) {
                        // Filtering waits for the device. For example, loaded keys A, B and C
                        // checked against a device that holds B leave A and C, still in loaded
                        // order.
                        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                            @Override
                            public void onDevice(Device device) {
                                List<Keycode> items = new ArrayList<>();

                                KeyCollection keys = device.getKeys();

                                for (Keycode keycode : keycodes) {
                                    if (!keys.contains(keycode.getKey())) {
                                        items.add(keycode);
                                    }
                                }

                                keycodesAdapter.addKeycodes(items);
                            }
                        });
                    }
                }));
    }
}
