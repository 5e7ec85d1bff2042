/*
 * Shared base for screens that list local media for casting, shown as a four-column grid or a
 * vertical list depending on the subclass's view mode. Subclasses supply the adapter, the view
 * mode, the menu resource and handling for play and cast-state events. This class builds the
 * toolbar, the navigation and sort menu and the list layout, then reloads the adapter once the
 * session's device, or its absence, is known. Bus events are routed by type to the adapter or to
 * the subclass hooks, and destroying the fragment stops casting.
 */
package com.lorlezo.remote.fragment.cast;

import android.content.Context;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.GridSpacingDecoration;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.cast.CastRecyclerAdapter;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.util.AppBarElevationListener2;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.RecyclerScrollWatcher;
import com.lorlezo.remote.ui.menu.MenuHelper;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

abstract class BaseCastFragment extends BillingThemeFragment {
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.rv_gallery)
    RecyclerView rvGallery;
    @BindView(R.id.iv_empty)
    AppCompatImageView ivEmpty;
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    /**
     * Pause/play button created with both icons but no click listener here; subclasses attach its
     * behaviour and selection.
     */
    protected MenuButton menuButton;
    /**
     * Created once in onAttach through createCastAdapter and reused when the view is recreated.
     */
    protected CastRecyclerAdapter castAdapter;

    /**
     * Selects both the layout in getLayoutId and the layout manager in setupViews, so one mode
     * must yield a matching layout and manager.
     */
    protected enum ViewMode {
        GALLERY, LIST
    }

    /**
     * Called for UriServiceEvent with that event's uri and transport state.
     */
    protected abstract void playItem(Uri uri, CastStatus.TransportState service);

    @Override
    protected int getLayoutId() {
        return getViewMode() == ViewMode.GALLERY ? R.layout.fragment_cast_gallery : R.layout.fragment_cast_list;
    }

    @Override
    protected void onEvent(Object event) {
        // UriEvent only moves the adapter's selection, UriServiceEvent hands playback to the
        // subclass, and FlagEvent reports cast start or stop. Any other event type is ignored.
        if (event instanceof RemoteEvents.UriEvent) {
            RemoteEvents.UriEvent e = (RemoteEvents.UriEvent) event;
            castAdapter.selectByUri(e.getUri());
        } else if (event instanceof RemoteEvents.UriServiceEvent) {
            RemoteEvents.UriServiceEvent e = (RemoteEvents.UriServiceEvent) event;
            playItem(e.getUri(), e.getState());

        } else if (event instanceof RemoteEvents.FlagEvent) {
            onCastStateChanged(((RemoteEvents.FlagEvent) event).isEnabled());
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

        menuButton = new MenuButton(getContext());
        menuButton.setIconResource(R.drawable.svg_ic_file_pause);
        menuButton.setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));
        menuButton.setSelectedIconResource(R.drawable.svg_ic_file_play);
        menuButton.setSelectedTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));

        vgToolbar.addButton(menuButton);

        // Overflow button whose menu comes from getMenuId. The three media items open the other
        // cast screens, and the three order items re-sort this adapter in place. Item ids outside
        // the switch do nothing.
        MenuButton filterButton = new MenuButton(getContext());
        filterButton.setIconResource(R.drawable.svg_ic_dots);
        filterButton.setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));
        filterButton.setDisabledTint(Colors.resolveThemeColor(R.attr.colorContent25, getContext()));
        filterButton.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton view) {
                MenuHelper.showInflatedMenu(view, getMenuId(), new MenuHelper.ItemClickListener() {
                    @Override
                    public void onItemSelected(int itemId) {
                        switch (itemId) {
                            case R.id.action_images:
                                Navigator.openCastImages(getActivity(), null);
                                break;
                            case R.id.action_videos:
                                Navigator.openCastVideos(getActivity(), null);
                                break;
                            case R.id.action_music:
                                Navigator.openCastAudios(getActivity(), null);
                                break;
                            case R.id.action_newest_first:
                                castAdapter.setSortOrder(MediaLoader.SortOrder.NEWEST_FIRST);
                                break;
                            case R.id.action_order_a_z:
                                castAdapter.setSortOrder(MediaLoader.SortOrder.NAME_A_Z);
                                break;
                            case R.id.action_order_z_a:
                                castAdapter.setSortOrder(MediaLoader.SortOrder.NAME_Z_A);
                                break;
                        }
                    }
                });
            }
        });

        vgToolbar.addButton(filterButton);

        // The watcher feeds list scrolling to the listener, which adjusts the app bar elevation.
        final AppBarElevationListener2 listener = new AppBarElevationListener2(appBarLayout);
        final RecyclerScrollWatcher watcher = new RecyclerScrollWatcher(listener);
        watcher.setRecyclerView(rvGallery);

        castAdapter.setPositionListener(new SelectableAdapter.PositionListener() {
            @Override
            public void onPositionSelected(int position) {
                // The empty image shows for positions 0 and 1 and hides from 2 up; for example,
                // position 1 keeps it visible and position 2 hides it.
                ivEmpty.setVisibility(position > 1 ? View.GONE : View.VISIBLE);
            }
        });

        if (getViewMode() == ViewMode.GALLERY) {
            // Four columns, with 8 dp spacing converted to pixels for the decoration. An item of
            // view type 1 takes span 4, a full row, and every other item takes 1, so four media
            // items share a row.
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 1 spans the whole row
                    switch (castAdapter.getItemViewType(position)) {
                        case 1:
                            return 4;
                        default:
                            return 1;
                    }
                }
            });

            rvGallery.setLayoutManager(layoutManager);
            rvGallery.setAdapter(castAdapter);
            rvGallery.addItemDecoration(new GridSpacingDecoration(4, DeviceUtils.dpToPx(getContext(), 8), true));
            // Both modes drop the item animator, so reloads and re-sorts redraw without animation.
            rvGallery.setItemAnimator(null);
        } else if (getViewMode() == ViewMode.LIST) {
            rvGallery.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvGallery.setAdapter(castAdapter);
            rvGallery.setItemAnimator(null);
        }
    }

    /**
     * Receives the enabled flag of FlagEvent.
     */
    protected abstract void onCastStateChanged(boolean started);

    @Override
    protected boolean shouldLoadData() {
        // Both branches set the adapter's default text color before reloading. Items use the
        // device accent when a device exists and the theme accent otherwise. The method returns
        // true without waiting for the callback.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onEmpty() {
                castAdapter.setDefaultTextColor(Colors.resolveThemeColor(R.attr.colorAccent, getContext()));
                castAdapter.reload();
            }

            @Override
            public void onDevice(Device device) {
                castAdapter.setDefaultTextColor(device.getAccentColor());
                castAdapter.reload();
            }
        });

        return true;
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach comes before the view, so setupViews and onEvent find castAdapter ready; the
        // null check keeps the first adapter on reattach.
        if (castAdapter == null) {
            castAdapter = createCastAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // Stops casting before the fragment goes away; BaseCastPlayerFragment starts casting again
        // in onResume.
        CastToTvService.stopCasting();
        super.onDestroy();
    }

    protected abstract CastRecyclerAdapter createCastAdapter();

    protected abstract ViewMode getViewMode();

    /**
     * Menu resource inflated by the overflow button; only items whose ids match the switch cases
     * in setupViews have an effect.
     */
    protected abstract int getMenuId();
}
