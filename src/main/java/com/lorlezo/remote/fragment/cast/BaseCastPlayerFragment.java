/*
 * Shared base for player screens that cast one media folder to the device. Arguments give the
 * folder and sort order, and setupViews builds a pause button, a shuffle toggle and a title taken
 * from the folder. Bus events are routed by type to abstract playback hooks that subclasses
 * implement. Casting is started each time the screen resumes.
 */
package com.lorlezo.remote.fragment.cast;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.CastDevice;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;
import com.lorlezo.remote.view.toolbar.panel.TitleDescriptionPanel;

abstract class BaseCastPlayerFragment extends BillingThemeFragment {
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.vg_toolbar)
    FunctionalToolbar vgToolbar;

    /**
     * Pause/play button with both icons but no listener here; subclasses drive its selection.
     */
    protected MenuButton pauseButton;
    protected MenuButton shuffleButton;
    /**
     * The toolbar's own panel, cast in setupViews, so the toolbar must carry a
     * TitleDescriptionPanel.
     */
    protected TitleDescriptionPanel titlePanel;
    /**
     * Read in onArgumentsReceived and used for the title in setupViews, so arguments must be
     * delivered before the views are set up.
     */
    protected MediaLoader.MediaFolder contentDir;
    protected MediaLoader.SortOrder sortOrder;

    protected abstract void playItem(Uri uri, CastStatus.TransportState service);

    protected abstract void playMediaAt(Uri uri, int position);

    protected abstract void playMedia(Uri uri);

    @Override
    protected void onArgumentsReceived(Bundle data) {
        // A missing key reads as 0 from the Bundle, so fromInt receives 0 when no value was
        // passed.
        contentDir = MediaLoader.MediaFolder.fromInt(data.getInt("content_dir"));
        sortOrder = MediaLoader.SortOrder.fromInt(data.getInt("sort_order"));
    }

    @Override
    protected void onEvent(Object event) {
        // DurationEvent recasts the current item, UriIntEvent passes its progress as the position
        // for playMediaAt, and FlagEvent reports playback start or stop. Other event types are
        // ignored.
        if (event instanceof RemoteEvents.DurationEvent) {
            castCurrentMedia();
        } else if (event instanceof RemoteEvents.UriEvent) {
            RemoteEvents.UriEvent e = (RemoteEvents.UriEvent) event;
            playMedia(e.getUri());
        } else if (event instanceof RemoteEvents.UriServiceEvent) {
            RemoteEvents.UriServiceEvent e = (RemoteEvents.UriServiceEvent) event;
            playItem(e.getUri(), e.getState());

        } else if (event instanceof RemoteEvents.UriIntEvent) {
            RemoteEvents.UriIntEvent e = (RemoteEvents.UriIntEvent) event;
            playMediaAt(e.getUri(), e.getProgress());
        } else if (event instanceof RemoteEvents.FlagEvent) {
            onPlaybackChanged(((RemoteEvents.FlagEvent) event).isEnabled());
        }
    }

    protected abstract void onPlaybackChanged(boolean started);

    @Override
    protected void setupViews() {
        vgToolbar.setClickListener(new FunctionalToolbar.ClickListener() {
            @Override
            public void onClick() {
                finishScreen();
            }
        });

        pauseButton = new MenuButton(getContext());
        pauseButton.setIconResource(R.drawable.svg_ic_file_pause);
        pauseButton.setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));
        pauseButton.setSelectedIconResource(R.drawable.svg_ic_file_play);
        pauseButton.setSelectedTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));

        vgToolbar.addButton(pauseButton);

        shuffleButton = new MenuButton(getContext());
        shuffleButton.setIconResource(R.drawable.svg_ic_shuffle);
        shuffleButton.setTint(Colors.resolveThemeColor(R.attr.colorContent25, getContext()));
        shuffleButton.setSelectedTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));
        shuffleButton.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton view) {
                // RANDOM becomes LINEAR and any other queue becomes RANDOM. The subclass is told
                // first, and the button then shows as selected only for RANDOM.
                CastDevice castDevice = getCastQueue() == CastDevice.RANDOM ? CastDevice.LINEAR : CastDevice.RANDOM;

                onCastQueueChanged(castDevice);
                shuffleButton.setSelected(castDevice == CastDevice.RANDOM);
            }
        });
        // The initial selection mirrors the subclass's current queue.
        shuffleButton.setSelected(getCastQueue() == CastDevice.RANDOM);

        vgToolbar.addButton(shuffleButton);

        titlePanel = (TitleDescriptionPanel) vgToolbar.getPanel();
        titlePanel.setTitleAllCaps(true);
        titlePanel.setDescriptionAllCaps(true);
        titlePanel.setTitle(getString(contentDir.getTitleId()));
    }

    @Override
    protected boolean shouldSubscribeEvents() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casting is started on every resume, not only on the first display.
        CastToTvService.startCasting();
    }

    protected abstract void onCastQueueChanged(CastDevice castDevice);

    protected abstract CastDevice getCastQueue();

    protected abstract void castCurrentMedia();
}
