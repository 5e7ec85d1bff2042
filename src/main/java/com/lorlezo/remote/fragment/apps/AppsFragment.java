/*
 * Lists the apps of the current device and launches the chosen one. The adapter is created once in
 * onAttach and reused across views; setupViews wires the toolbar, app bar elevation, list and
 * listeners. shouldLoadData asks RemoteService for the device's apps after a short delay. The
 * results come back as bus events, which onEvent adds to the adapter only when they belong to the
 * current device. Picking an app sends a start request to the device and closes the screen.
 */
package com.lorlezo.remote.fragment.apps;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.apps.AppsRecyclerAdapter;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Artwork;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.AppBarElevationListener2;
import com.lorlezo.remote.util.RecyclerScrollWatcher;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class AppsFragment extends BillingThemeFragment {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.rv_apps)
    RecyclerView rvApps;
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    private AppsRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    protected void onEvent(final Object obj) {
        // Named service events are matched by name and playlist events by title, each against the
        // current device UDN; events for another device are ignored.
        if (obj instanceof RemoteEvents.NamedServiceEvent) {
            final RemoteEvents.NamedServiceEvent event = (RemoteEvents.NamedServiceEvent) obj;

            // Observe to publish only if the passed UDN matches to the current one.
            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                @Override
                public void onDevice(Device device) {
                    if (event.getName().equals(device.getUdn())) {
                        adapter.addItems(event.getArtwork());
                    }
                }
            });
        } else if (obj instanceof RemoteEvents.PlaylistEvent) {
            final RemoteEvents.PlaylistEvent event = (RemoteEvents.PlaylistEvent) obj;

            // Observe to publish only if the passed UDN matches to the current one.
            SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                @Override
                public void onDevice(Device device) {
                    if (event.getTitle().equals(device.getUdn())) {
                        adapter.addItems(event.getItems());
                    }
                }
            });
        }
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        AppBarElevationListener2 scrollTarget = new AppBarElevationListener2(appBarLayout);
        RecyclerScrollWatcher scrollWatcher = new RecyclerScrollWatcher(scrollTarget);
        scrollWatcher.setRecyclerView(rvApps);

        // adapter is non-null here because onAttach, which runs before onCreateView, creates it.
        adapter.setClickListener(new AppsRecyclerAdapter.AppClickListener() {
            @Override
            public void onAppSelected(final Artwork item) {
                SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                    @Override
                    public void onDevice(Device device) {
                        // Closes the screen once the start request has been issued for the
                        // selected app title.
                        RemoteService.startApp(device.getUdn(), item.getTitle(), CommandType.KEY);
                        finishScreen();
                    }
                });
            }
        });
        adapter.setEmptyListener(new SelectableAdapter.EmptyStateListener() {
            @Override
            public void onEmptyChanged(boolean empty) {
                // The progress bar stays visible while the list is empty, so it serves as the
                // loading indicator until the first items arrive.
                pbProgress.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });

        rvApps.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvApps.setAdapter(adapter);
        // No item animator, so items added by events appear without animation.
        rvApps.setItemAnimator(null);
    }

    @Override
    protected boolean shouldLoadData() {
        // The 250 ms delay postpones the request after view creation; the visibility check runs
        // when it fires, so a fragment hidden or removed by then sends nothing.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                    @Override
                    public void onDevice(Device device) {
                        if (isVisible() && !isRemoving()) {
                            RemoteService.requestApps(device.getUdn());
                        }
                    }
                });
            }
        }, 250L);

        // Returning true marks content as loaded, so this request is sent once per fragment
        // instance.
        return true;
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    /**
     * The banner for this screen uses the large size and the unit id from the apps string
     * resource.
     */
    @Override
    protected com.google.android.gms.ads.AdSize getBannerAdSize() {
        return com.google.android.gms.ads.AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_apps);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The null check keeps an existing adapter, and its items, when the fragment is attached
        // again.
        if (adapter == null) {
            adapter = new AppsRecyclerAdapter();
        }
    }
}
