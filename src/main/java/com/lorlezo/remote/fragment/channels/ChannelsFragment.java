/*
 * Lists saved TV channels from the local database and lets the user add, reorder, rename, renumber
 * and hide them. Tapping a channel sends its number to the current device as digit key presses
 * followed by OK. onAttach starts the load into the channels field, and the list reaches the
 * adapter either in the load callback, if content is already loaded, or later in shouldLoadData.
 * Each time, the last active channel id from Prefs is reselected. Rename and renumber take two
 * steps: the action listener stores editingChannel and opens an input screen, and onActivityResult
 * applies the returned value and saves it.
 */
package com.lorlezo.remote.fragment.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.channels.ChannelsRecyclerAdapter;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.MediaMeta;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.model.Channel;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyBatch;
import com.lorlezo.remote.service.RemoteService;
import com.lorlezo.remote.util.AppBarElevationListener2;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.util.RecyclerScrollWatcher;
import com.lorlezo.remote.util.ReorderCallback;
import com.lorlezo.remote.util.Snackbars;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.EmptyObserver;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

import java.util.ArrayList;
import java.util.List;

public class ChannelsFragment extends BillingThemeFragment {

    /**
     * These view fields are set by ChannelsFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;
    @BindView(R.id.rv_channels)
    RecyclerView rvChannels;
    @BindView(R.id.iv_empty)
    AppCompatImageView ivEmpty;

    //--------------------------------------------------------------------------------------------|

    private ChannelsRecyclerAdapter adapter;

    /**
     * Holds the last list loaded from the database and stays null until the first load returns;
     * shouldLoadData replays it into the adapter.
     */
    private List<Channel> channels = null;
    /**
     * Holds the channel whose rename or renumber waits on an input screen's result. It is cleared
     * only after that result is saved.
     */
    private Channel editingChannel = null;

    //--------------------------------------------------------------------------------------------|

    private void saveChannel(final Channel channel) {
        // Rewrites the row through insertChannels and refreshes the adapter row only after the
        // write completes. On error the failure is only logged, even though the caller has already
        // changed the Channel object.
        addDisposable(DatabaseManager.getInstance(getContext())
                .insertChannels(channel)
                .subscribeWith(new EmptyCompletableObserver() {
                    @Override
                    public void onComplete() {
                        adapter.updateChannel(channel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    private void saveChannels(final Channel... channels) {
        // Persists both channels touched by a drag swap. Nothing is updated on completion, and
        // errors are only logged.
        addDisposable(DatabaseManager.getInstance(getContext())
                .insertChannels(channels)
                .subscribeWith(new EmptyCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    //--------------------------------------------------------------------------------------------|

    private void addChannel(final Channel channel) {
        // saveChannel returns the generated id. It is set on the channel before the channel is
        // prepended, so later rewrites and removeChannelById find the right row.
        addDisposable(DatabaseManager.getInstance(getContext())
                .saveChannel(channel)
                .subscribeWith(new EmptyObserver<Long>() {
                    @Override
                    public void onSuccess(Long id) {
                        channel.setId(id);
                        adapter.prependChannel(channel);
                        // The new channel sits at position 0, so the list scrolls there to show
                        // it.
                        rvChannels.smoothScrollToPosition(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    //--------------------------------------------------------------------------------------------|

    private void removeChannel(final Channel channel) {
        // Removal is a soft delete: the hidden flag is set and the row rewritten, so the undo
        // action only has to clear the flag and write it again.
        channel.setHidden(true);
        addDisposable(DatabaseManager.getInstance(getContext())
                .insertChannels(channel)
                .subscribeWith(new EmptyCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The adapter row is removed only after the write succeeds, and the
                        // snackbar then offers an undo.
                        adapter.removeChannelById(channel.getId());
                        Snackbars.makeSnackbar(getView(), R.string.channel_removed, Snackbar.LENGTH_LONG)
                                .setAction(R.string.cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The undo restores this same Channel instance, keeping
                                        // its id.
                                        restoreChannel(channel);
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    //--------------------------------------------------------------------------------------------|

    private void restoreChannel(final Channel channel) {
        channel.setHidden(false);
        addDisposable(DatabaseManager.getInstance(getContext())
                .insertChannels(channel)
                .subscribeWith(new EmptyCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Called only after the unhidden row is written back.
                        adapter.insertChannel(channel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    //--------------------------------------------------------------------------------------------|

    private void loadChannels() {
        // The session must exist here, because its date-added value is read at once to choose
        // which channels to load.
        MediaMeta meta = SessionManager.getInstance().getSession();

        addDisposable(DatabaseManager.getInstance(getContext())
                .loadChannels(meta.getDateAdded())
                .subscribeWith(new EmptyObserver<List<Channel>>() {
                    @Override
                    public void onSuccess(List<Channel> channels) {
                        // The list is always cached. If contentLoaded, a base-class flag, is not
                        // yet true, shouldLoadData fills the adapter later from this cache.
                        ChannelsFragment.this.channels = channels;
                        if (contentLoaded) {
                            // The adapter is cleared first so a reload replaces the rows instead
                            // of appending duplicates.
                            adapter.clearItems();
                            adapter.addChannels(ChannelsFragment.this.channels);
                            adapter.selectChannel(Prefs.getLastActiveChannelId(getContext()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("-------------------- onError: " + e);
                    }
                }));
    }

    //--------------------------------------------------------------------------------------------|

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channels;
    }

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });
        vgToolbar.addButton(new MenuButton(getContext())
                .setIconResource(R.drawable.svg_ic_add)
                .setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()))
                .setListener(new BaseButton.ClickListener() {
                    @Override
                    public void onButtonClicked(BaseButton button) {
                        Navigator.openAddChannel(getActivity());
                    }
                }));

        // Relies on onAttach having created the adapter before the views are set up. Drag moves
        // reach the swap listener below, which persists them.
        new ItemTouchHelper(new ReorderCallback(adapter)).attachToRecyclerView(rvChannels);

        new RecyclerScrollWatcher(new AppBarElevationListener2(appBarLayout))
                .setRecyclerView(rvChannels);

        adapter.setClickListener(new ChannelsRecyclerAdapter.ChannelClickListener() {
            @Override
            public void onChannelClick(final Channel channel) {
                // Keys are sent only when SessionManager delivers a device, while the last active
                // channel id is saved right away either way.
                SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
                    @Override
                    public void onDevice(Device device) {
                        List<RemoteKey> keyList = new ArrayList<>();

                        // For example, group 125 becomes "125", giving the keys for 1, 2 and 5 and
                        // then FN_OK. A character such as a leading minus yields -1 from
                        // Character.digit, and any number that convertNumberToKey maps to null is
                        // dropped.
                        String numberString = String.valueOf(channel.getGroup());
                        for (int i = 0; i < numberString.length(); i++) {
                            char c = numberString.charAt(i);
                            int number = Character.digit(c, 10);
                            RemoteKey key = RemoteKey.convertNumberToKey(number);
                            if (key != null) {
                                keyList.add(key);
                            }
                        }
                        keyList.add(RemoteKey.FN_OK);

                        KeyBatch keyBatch = new KeyBatch(keyList);
                        // All the keys go as one batch to the device identified by its UDN.
                        RemoteService.executeKeys(device.getUdn(), keyBatch, CommandType.KEY);
                    }
                });
                Prefs.setLastActiveChannelId(getContext(), channel.getId());
            }
        });
        adapter.setActionListener(new ChannelsRecyclerAdapter.ChannelActionListener() {
            @Override
            public void onChannelTouched(final long channelId) {
                // A touch only marks the channel active and selects it; unlike a click, it sends
                // no keys.
                Prefs.setLastActiveChannelId(getContext(), channelId);
                adapter.selectChannel(channelId);
            }

            @Override
            public void onChannelEdit(final Channel channel) {
                editingChannel = channel;
                // Request code 193 must match the rename case in onActivityResult, and the input
                // is prefilled with the current name.
                Navigator.openInputLine(getActivity(), 193,
                        getString(R.string.channel_name), channel.getName(), null, null);
            }

            @Override
            public void onChannelNumber(final Channel channel) {
                editingChannel = channel;
                // Request code 211 must match the renumber case in onActivityResult.
                Navigator.openInputNumber(getActivity(), 211,
                        getString(R.string.channel_number));
            }

            @Override
            public void onChannelDelete(final Channel channel) {
                removeChannel(channel);
            }
        });

        adapter.setSwapListener(new ChannelsRecyclerAdapter.ChannelSwapListener() {
            @Override
            public void onChannelsSwapped(final Channel channelFrom, final Channel channelTo) {
                saveChannels(channelFrom, channelTo);
            }
        });

        adapter.setEmptyListener(new SelectableAdapter.EmptyStateListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
                // Shows the empty-state image only while the adapter has no items.
                ivEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        });

        rvChannels.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvChannels.setAdapter(adapter);
        // No item animations
        rvChannels.setItemAnimator(null);
    }

    @Override
    protected boolean shouldLoadData() {
        // Covers the case where the load finished before content was ready. If the list has not
        // arrived yet, the load callback fills the adapter instead.
        if (channels != null) {
            adapter.clearItems();
            adapter.addChannels(channels);
            adapter.selectChannel(Prefs.getLastActiveChannelId(getContext()));
        }
        return true;
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    @Override
    protected com.google.android.gms.ads.AdSize getBannerAdSize() {
        return com.google.android.gms.ads.AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_channels);
    }

    //--------------------------------------------------------------------------------------------|

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("-------------------- onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Cancelled or failed results are ignored, and editingChannel stays set until the next
        // edit replaces it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 209:
                    // Code 209 carries a new channel as a parcelable extra; it is stored and gets
                    // its id before being shown.
                    if (data.hasExtra("channel")) {
                        Channel channel = data.getParcelableExtra("channel");
                        if (channel != null) {
                            addChannel(channel);
                        }
                    }
                    break;

                case 193:
                    if (data.hasExtra("text")) {
                        String name = data.getStringExtra("text");
                        // An empty name is rejected, and the pending edit is kept.
                        if (!TextUtils.isEmpty(name) && editingChannel != null) {
                            editingChannel.setName(name);
                            saveChannel(editingChannel);
                            editingChannel = null;
                        }
                    }
                    break;

                case 211:
                    if (data.hasExtra("number")) {
                        // -1 is both the default for a missing extra and a rejected value, so a
                        // returned number of -1 is never saved.
                        int number = data.getIntExtra("number", -1);
                        if (number != -1 && editingChannel != null) {
                            editingChannel.setGroup(number);
                            saveChannel(editingChannel);
                            editingChannel = null;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is created once and kept across re-attaches, while the channel list is
        // reloaded on every attach.
        if (adapter == null) {
            adapter = new ChannelsRecyclerAdapter();
        }
        loadChannels();
    }

}
