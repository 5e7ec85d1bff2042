/*
 * Lists saved TVs together with devices and media renderers found by a background scan, and
 * handles adding, opening, reordering and deleting them. reloadDevices loads saved devices from
 * DatabaseManager, clears the adapter, records their udns in knownDeviceIds and starts
 * LongScanService. Scan progress and results then arrive through onEvent and are merged into
 * DevicesRecyclerAdapter. SessionManager's session is shared with other screens: its dateAdded
 * value holds the id of the active device, or -1 for none, and its count goes up on insert and
 * down on delete.
 */
package com.lorlezo.remote.fragment.devices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.adapter.devices.DevicesRecyclerAdapter;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.Keycode;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.service.LongScanService;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.NetworkUtils;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.util.ReorderCallback;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;
import com.lorlezo.remote.view.toolbar.panel.LogoPanel;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen to display a list of devices.
 */
public class DevicesFragment extends BillingThemeFragment {

    /**
     * Request code for adding a device.
     */
    public static final int REQUEST_ADD_DEVICE = 202;

    /**
     * Toolbar.
     */
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    /**
     * Refresh layout.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Recycler view with devices.
     */
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;

    /**
     * Icon view.
     */
    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;

    /**
     * Created once in onAttach and kept for the fragment instance; setupViews and onEvent use it
     * without a null check.
     */
    protected DevicesRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_devices;
    }

    /**
     * Id of known devices.
     * They shouldn't be duplicated in a scan results.
     */
    private Set<String> knownDeviceIds = new HashSet<>();

    /**
     * Id of scanned devices.
     * They are cleared before loading.
     */
    private Set<String> scannedDeviceIds = new HashSet<>();

    private boolean animateIcon;

    /**
     * Receive arguments.
     *
     * @param args Bundle containing arguments.
     */
    @Override
    protected void onArgumentsReceived(Bundle args) {
        // Defaults to true when the caller passes no animate_icon argument.
        animateIcon = args.getBoolean("animate_icon", true);
    }

    @Override
    protected void onEvent(Object event) {
        // Only the first matching instanceof branch runs, so each event is handled by at most one
        // case; events of other types are ignored.
        if (event instanceof RemoteEvents.UdnProtocolEvent) {
            RemoteEvents.UdnProtocolEvent udnProtocolEvent = (RemoteEvents.UdnProtocolEvent) event;
            adapter.refreshDevice(udnProtocolEvent.getUdn());
        } else if (event instanceof RemoteEvents.TimeEvent) {
            adapter.showScanItem();
            // The @name placeholder in the title is replaced with the current Wi-Fi SSID; the
            // third argument is a literal here rather than text from an event.
            String title = getString(R.string.scanning_title).replace("@name", NetworkUtils.getWifiSsid());
            String description = getString(R.string.scanning_step1_description);
            adapter.updateScanStatus(title, description, "#007fff");
        } else if (event instanceof RemoteEvents.DeviceEvent) {
            RemoteEvents.DeviceEvent deviceEvent = (RemoteEvents.DeviceEvent) event;
            Device device = deviceEvent.getDevice();
            // Scan results whose udn was already loaded from the database are dropped, so a saved
            // TV does not appear twice.
            if (!knownDeviceIds.contains(device.getUdn())) {
                adapter.addDevice(device);
            }
        } else if (event instanceof RemoteEvents.ServiceEvent) {
            RemoteEvents.ServiceEvent serviceEvent = (RemoteEvents.ServiceEvent) event;
            adapter.addMediaRenderer(serviceEvent.getService());
        } else if (event instanceof RemoteEvents.ServiceEventBase) {
            RemoteEvents.ServiceEventBase serviceEventBase = (RemoteEvents.ServiceEventBase) event;
        } else if (event instanceof RemoteEvents.TripleStringEvent) {
            RemoteEvents.TripleStringEvent tripleStringEvent = (RemoteEvents.TripleStringEvent) event;
            // Same @name substitution as the TimeEvent case, applied to the event's title only.
            adapter.updateScanStatus(tripleStringEvent.getTitle().replace("@name", NetworkUtils.getWifiSsid()), tripleStringEvent.getSubtitle(), tripleStringEvent.getDescription());
        } else if (event instanceof RemoteEvents.CountEvent) {
            RemoteEvents.CountEvent countEvent = (RemoteEvents.CountEvent) event;
            adapter.updateScanProgress(countEvent.getCount());
        } else if (event instanceof RemoteEvents.ElapsedEvent) {
            // Help opens only while this fragment is resumed, so an elapsed event that arrives in
            // the background does not launch it.
            if (isResumed()) {
                Navigator.openHelp(getActivity(), (View) null);
            }
        } else if (event instanceof RemoteEvents.DeviceAddedEvent) {
            RemoteEvents.DeviceAddedEvent deviceAddedEvent = (RemoteEvents.DeviceAddedEvent) event;
            Device device = deviceAddedEvent.getDevice();
            adapter.updateDevice(device);
        } else if (event instanceof RemoteEvents.IdleEvent) {
            // An idle event restarts the load-and-scan cycle when Wi-Fi is up, and otherwise just
            // stops the scan service.
            if (NetworkUtils.isWifiConnected()) {
                reloadDevices();
            } else {
                LongScanService.stopScan(getContext());
            }
        }
    }

    @Override
    protected void setupViews() {
        vgToolbar.addButton(new MenuButton(getContext())
                .setIconResource(R.drawable.svg_ic_help_outline)
                .setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                .setDisabledTint(Colors.resolveThemeColor(R.attr.colorContent25, getContext()))
                .setListener(new BaseButton.ClickListener() {
                    @Override
                    public void onButtonClicked(BaseButton button) {
                        Navigator.openHelp(getActivity(), (View) null);
                    }
                })
        );
        // Attaches ReorderCallback for drag gestures on the list; swaps the adapter reports to the
        // swap listener below are saved to the database.
        new ItemTouchHelper(new ReorderCallback(adapter)).attachToRecyclerView(rvDevices);
        adapter.setListener(new DevicesRecyclerAdapter.ItemActionListener() {
            @Override
            public void onAddClicked() {
                openAddDevice();
            }

            @Override
            public void onDeviceTouched(long id) {
                // The touched id is stored so reloadDevices can restore the selection from Prefs
                // after the list is rebuilt.
                Prefs.setLastActiveDeviceId(getContext(), id);
                adapter.setSelectedDeviceId(id);
            }

            @Override
            public void onDeviceClicked(Device device) {
                // A device with an id is already saved and opens directly; a scan result without
                // one is inserted first, and insertDevice opens it once the save returns an id.
                if (device.getId() != null) {
                    openDevice(device, false);
                } else {
                    addDevice(device);
                }
            }

            @Override
            public void onMediaRendererClicked(final CastListener listener) {
                // Casting needs READ_EXTERNAL_STORAGE; castToTv runs only after TedPermission
                // reports it granted, and a denial leaves the screen as it is.
                new TedPermission(getContext()).setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        castToTv(listener);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                        // do nothing
                    }
                }).setPermissions("android.permission.READ_EXTERNAL_STORAGE").check();
            }

            @Override
            public void onDeviceDeleted(Device device) {
                removeDevice(device);
            }

            @Override
            public void onChromecastClicked(CastListener listener) {

            }

        });
        adapter.setSwapListener(new DevicesRecyclerAdapter.OnDevicesSwapListener() {
            @Override
            public void onDevicesSwapped(Device from, Device to) {
                saveDevices(from, to);
            }
        });
        // Item animations are turned off, so adapter changes such as clearItems and addDevices
        // redraw without animating.
        rvDevices.setItemAnimator(null);
        rvDevices.setAdapter(adapter);
        rvDevices.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // setup swipe refresh layout.
        srlRefresh.setEnabled(false);
        // A refresh reloads only when Wi-Fi is connected, and the spinner is cleared right after
        // the load starts, not when it finishes.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reload only when wifi is connected
                if (NetworkUtils.isWifiConnected()) {
                    reloadDevices();
                    srlRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Besides enabling data loading, this shows the toolbar logo and hides ivIcon each time the
     * base class calls it; the cast expects the toolbar panel to be a LogoPanel.
     */
    @Override
    protected boolean shouldLoadData() {
        ((LogoPanel)vgToolbar.getPanel()).getLogo().setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    @Override
    protected AdSize getBannerAdSize() {
        return AdSize.BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_devices);
    }

    /**
     * Switches the session from a TV to a cast target: dateAdded becomes -1 so no saved device is
     * active, the session device is cleared, and the CastListener becomes the connection before
     * the image casting screen opens.
     */
    private void castToTv(CastListener castListener) {
        SessionManager sessionManager = SessionManager.getInstance();
        MediaMeta meta = sessionManager.getSession();
        meta.setDateAdded(-1L);
        sessionManager.setSession(meta).saveSession();
        sessionManager.setDevice(null);
        sessionManager.setConnection(castListener);
        AnalyticsTracker.getInstance().trackEvent("cast_to_tv", "start", null, null);
        Navigator.openCastImages(getActivity(), null);
    }

    private void addDevice(Device device) {
        insertDevice(device);
    }

    /**
     * Makes device the session's active device and navigates on. The session changes only when the
     * device id differs from the stored dateAdded, so reopening the active TV keeps its
     * connection: stored 7 and device 7 skips the block, while stored -1 after a cast and device 7
     * sets 7, the device and a null connection. A newly added device (added true) goes to the
     * allow-control screen with its protocol, and any other opens the remote in ADVANCED or EASY
     * mode. The screen finishes in both cases.
     */
    private void openDevice(Device device, boolean added) {
        SessionManager sessionManager = SessionManager.getInstance();
        MediaMeta meta = sessionManager.getSession();
        if (device.getId().longValue() != meta.getDateAdded()) {
            meta.setDateAdded(device.getId().longValue());
            sessionManager.setSession(meta).saveSession();
            sessionManager.setDevice(device);
            sessionManager.setConnection((CastListener) null);
        }
        if (added) {
            AnalyticsTracker.getInstance().trackEvent("tv", "new", device.getProtocol().toString(), null);
            Navigator.openAllowControl(getActivity(), device.getProtocol());
        } else {
            if (device.getParams().getBoolean("advanced_interface_enabled", false)) {
                Navigator.openRemote(getActivity(), RemoteActivity.RemoteMode.ADVANCED);
            } else {
                Navigator.openRemote(getActivity(), RemoteActivity.RemoteMode.EASY);
            }
        }
        finishScreen();
    }

    /**
     * Save devices to the database.
     *
     * @param devices Devices to save.
     */
    private void saveDevices(Device... devices) {
        // Writes all given devices through one Completable registered with addDisposable; success
        // is ignored and errors are only logged.
        DatabaseManager databaseManager = DatabaseManager.getInstance(getContext());
        addDisposable(databaseManager.saveDevices(devices).subscribeWith(new EmptyCompletableObserver() {
            @Override
            public void onError(Throwable e) {
                Logger2.error("-------------------- onError: " + e);
            }
        }));
    }

    /**
     * Handle user action with removing device.
     *
     * @param origin Device to remove.
     */
    private void removeDevice(Device origin) {
        deleteDevice(origin);
    }

    /**
     * Save new device to the database and open it.
     *
     * @param device Added device.
     */
    private void insertDevice(Device device) {
        // The session count is raised and saved before the database write is started.
        MediaMeta meta = SessionManager.getInstance().getSession();
        int count = meta.getCount();

        // increase count
        meta.setCount(count + 1);
        SessionManager.getInstance().setSession(meta).saveSession();

        // The color comes from the count before the increment: with a stored count of 2 the new
        // device gets pickAccentColor(2) and the count becomes 3.
        device.setAccentColor(Colors.pickAccentColor(count));
        DatabaseManager databaseManager = DatabaseManager.getInstance(getContext());
        addDisposable(databaseManager.saveDevice(device).subscribeWith(new EmptyObserver<Long>() {
            @Override
            public void onSuccess(final Long id) {
                List<Keycode> keycodes = new ArrayList<>();
                // EnumSet.range includes both ends in declaration order, so every key from
                // FN_CAST_TO_TV through FN_ENERGY_SAVING gets a FUNCTIONS keycode tied to the new
                // id, indexed 0, 1, 2 and so on from the list size before each add.
                for (RemoteKey key : EnumSet.range(RemoteKey.FN_CAST_TO_TV, RemoteKey.FN_ENERGY_SAVING)) {
                    keycodes.add(new Keycode().setAccountId(id).setGroup(Keycode.KeycodeGroup.FUNCTIONS).setKey(key).setIndex(keycodes.size()));
                }
                databaseManager.saveKeycodes(keycodes).subscribeWith(new EmptyCompletableObserver());
                // The keycodes are saved either way, but the id is set and the device opened only
                // while the fragment is active, so no navigation starts after it has gone.
                if (isActive()) {
                    device.setId(id);
                    openDevice(device, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error toast needs getContext(), so it is shown only while the fragment is
                // active.
                if (isActive()) {
                    Toast.makeText(getContext(), R.string.put_device_error, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Remove device.
     *
     * @param device Device to remove.
     */
    private void deleteDevice(final Device device) {
        // Marks the device deleted and writes it through saveDevices rather than through a
        // separate delete call.
        device.setDeleted(true);
        DatabaseManager databaseManager = DatabaseManager.getInstance(getContext());
        addDisposable(databaseManager.saveDevices(new Device[]{device}).subscribeWith(new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                MediaMeta meta = SessionManager.getInstance().getSession();
                // If the deleted device is the active one, the session's active id drops to -1 and
                // its device is cleared; the count falls by one in every case.
                if (device.getId().longValue() == meta.getDateAdded()) {
                    meta.setDateAdded(-1L);
                    SessionManager.getInstance().setDevice(null);
                }
                // decrease count
                meta.setCount(meta.getCount() - 1);
                SessionManager.getInstance().setSession(meta).saveSession();

                // After the store update, the connection for the udn is closed, the row leaves the
                // list and the scan stops; a reload 500 ms later rebuilds the list and starts
                // scanning again.
                RemoteService.disconnect(device.getUdn());
                adapter.removeDevice(device.getId().longValue());
                LongScanService.stopScan(getContext());
                AnalyticsTracker.getInstance().trackEvent("tv", "delete", device.getProtocol().toString(), null);
                DeviceUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadDevices();
                    }
                }, 500L);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.error("-------------------- onError: " + e);
            }
        }));
    }

    /**
     * Opens the add device screen; results come back via onActivityResult.
     */
    private void openAddDevice() {
        Navigator.openAddDevice(getActivity());
    }

    /**
     * Reloads saved devices and then restarts the scan.
     */
    private void reloadDevices() {
        MediaMeta meta = SessionManager.getInstance().getSession();
        DatabaseManager databaseManager = DatabaseManager.getInstance(getContext());
        addDisposable(databaseManager.loadDeviceMap(meta.getSize()).subscribeWith(new EmptyObserver<Map<String, Device>>() {
            @Override
            protected void onStart() {
                // Lists are cleared on start so the reload starts empty before results arrive.
                knownDeviceIds.clear();
                scannedDeviceIds.clear();
                adapter.clearItems();
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                Logger2.error("-------------------- onError: " + e);
                // A failed load still starts the scan, so discovery goes on with an empty saved
                // list.
                LongScanService.startScan(getContext());
            }

            @Override
            public void onSuccess(Map<String, Device> value) {
                // Udns are recorded before the devices are added, so DeviceEvents that arrive from
                // here on skip saved TVs.
                for (Device device : value.values()) {
                    knownDeviceIds.add(device.getUdn());
                }
                adapter.showScanItem();
                adapter.addDevices(value.values());
                // Reselects the id that onDeviceTouched stored.
                adapter.setSelectedDeviceId(Prefs.getLastActiveDeviceId(getContext()));
                LongScanService.startScan(getContext());
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("-------------------- onActivityResult" +
                " requestCode=" + requestCode +
                " resultCode=" + resultCode);
        // Only RESULT_OK for REQUEST_ADD_DEVICE is handled; the parcelable device extra goes to
        // insertDevice, which saves it and then opens it as a new device.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_DEVICE:
                    if (data.hasExtra("device")) {
                        Device device = (Device) data.getParcelableExtra("device");
                        if (device != null) {
                            insertDevice(device);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps a single adapter, with its items, for this fragment instance across
        // repeated attaches.
        if (adapter == null) {
            adapter = new DevicesRecyclerAdapter();
        }
    }

    @Override
    public void onPause() {
        // Stopping the scan here ends it whenever the screen leaves the foreground; onResume
        // starts it again through reloadDevices.
        LongScanService.stopScan(getContext());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without Wi-Fi, resuming starts neither a reload nor a scan.
        if (NetworkUtils.isWifiConnected()) {
            reloadDevices();
        }
    }
}
