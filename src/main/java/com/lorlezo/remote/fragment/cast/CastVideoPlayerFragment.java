/*
 * Plays video on a cast device from a swipeable cover-flow pager over the folder's videos, with a
 * seek bar for the playback position. onAttach loads the list and looks up the video that
 * onArgumentsReceived stored, and setupViews builds the pager at that index. User swipes cast the
 * newly selected video. Device reports through playMedia, playMediaAt and playItem move the pager,
 * seek bar and pause button. pageSetByDevice keeps device-driven page changes from being sent back
 * as new requests.
 */
package com.lorlezo.remote.fragment.cast;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SimplePagerAdapter;
import com.lorlezo.remote.core.CastDevice;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.model.media.Image;
import com.lorlezo.remote.model.media.Video;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.util.EmptySeekBarListener;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.view.CustomSeekBar;
import com.lorlezo.remote.view.cast.VideoStep;
import com.lorlezo.remote.view.toolbar.button.BaseButton;

import java.util.ArrayList;

public class CastVideoPlayerFragment extends BaseCastPlayerFragment {

    @BindView(R.id.vp_pager) ViewPager vpPager;
    @BindView(R.id.sb_progress) CustomSeekBar sbProgress;

    /**
     * Loaded in onAttach; currentIndex is both the shown video's position in this list and the
     * pager's page index.
     */
    private ArrayList<Video> videos;
    private Video video;
    private int currentIndex;
    /**
     * True only while playMedia moves the pager, so onPageSelected does not re-cast what the
     * device is already playing.
     */
    private boolean pageSetByDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cast_player_video;
    }

    @Override
    protected void playMedia(Uri uri) {
        // Checks every entry, so with duplicate URIs the pager ends on the last match.
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getUri().equals(uri)) {
                // Jumps under 5 pages animate (3 to 6); longer ones snap (3 to 10). currentIndex
                // is still the old page here.
                boolean shouldWrapContentHeight = Math.abs(i - currentIndex) < 5;
                pageSetByDevice = true;
                vpPager.setCurrentItem(i, shouldWrapContentHeight);
                pageSetByDevice = false;
            }
        }
    }

    @Override
    protected void playMediaAt(Uri uri, int position) {
        // A negative position hides the seek bar; any other value is shown as progress, and seekTo
        // sends values on the same scale back.
        if (position < 0) {
            sbProgress.setVisibility(View.GONE);
        } else {
            sbProgress.setVisibility(View.VISIBLE);
            sbProgress.setProgress(position);
        }
    }

    @Override
    protected void playItem(Uri uri, CastStatus.TransportState state) {
        pauseButton.setVisibility(View.VISIBLE);

        // Selected means not playing: PLAY clears it, PAUSE and STOP set it, and other states
        // leave it unchanged.
        switch (state) {
            case PLAY:
                pauseButton.setSelected(false);
                break;
            case PAUSE:
            case STOP:
                pauseButton.setSelected(true);
                break;
        }
    }

    @Override
    protected void onArgumentsReceived(Bundle arguments) {
        super.onArgumentsReceived(arguments);
        video = arguments.getParcelable("video");
        // Fails fast, because setupViews reads this video's description.
        if (video == null) {
            throw new IllegalArgumentException("video must not be null");
        }
    }

    @Override
    protected void onCastQueueChanged(CastDevice castDevice) {
        // Stores the mode for getCastQueue and also passes it straight to the service.
        Prefs.setCastVideosQueue(getContext(), castDevice);
        CastToTvService.setCastQueue(castDevice);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        titlePanel.setTitle(video.getDescription());

        pauseButton.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton button) {
                CastToTvService.togglePlayback();
            }
        });

        // Stays hidden until playItem gets a first transport state.
        pauseButton.setVisibility(View.GONE);

        SimplePagerAdapter<Video> adapter = new SimplePagerAdapter<Video>() {
            @Override
            protected View createView(Context context, Video item) {
                return new VideoStep(context).setVideo(item).refresh();
            }
        };
        adapter.setItems(videos);
        vpPager.setAdapter(adapter);
        vpPager.setCurrentItem(currentIndex, false);
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // ArrayList.get throws on a bad index, so this check only skips null entries.
                Video selectedItem = videos.get(position);
                if (selectedItem != null) {
                    currentIndex = position;
                    video = selectedItem;
                    titlePanel.setTitle(video.getDescription());

                    // Hides the previous video's progress until the device reports a position for
                    // the new one.
                    sbProgress.setVisibility(View.GONE);

                    // Only user swipes start casting; device-driven moves already match what is
                    // playing.
                    if (!pageSetByDevice) {
                        CastToTvService.queryMedia(videos, currentIndex, getCastQueue(), null);
                    }
                }
            }
        });

        sbProgress.setOnSeekBarChangeListener(new EmptySeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, when the finger lifts, not while dragging.
                int value = seekBar.getProgress();
                CastToTvService.seekTo(value);
            }
        });

        new me.crosswall.lib.coverflow.CoverFlow.Builder()
                .with(vpPager)
                .pagerMargin(0f)
                .scale(0.3f)
                .spaceSize(0f)
                .rotationY(0f)
                .build();
    }

    @Override
    protected void onPlaybackChanged(boolean isPlaying) {
        // nop - handled in playItem
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    /**
     * -----------------------------------------------------
     * -------------------------
     * Setup control
     * -------------------------
     * -----------------------------------------------------
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Relies on contentDir and sortOrder already holding the folder and order to load.
        videos = MediaLoader.loadVideos(getContext(), contentDir, sortOrder);
        currentIndex = Image.indexOfMedia(video, videos);
    }

    @Override
    protected CastDevice getCastQueue() {
        // Reads back the mode stored by onCastQueueChanged.
        return Prefs.getCastVideosQueue(getContext());
    }

    @Override
    protected void castCurrentMedia() {
        // Casts the current video by passing the whole list and its index, with null as the last
        // argument.
        CastToTvService.queryMedia(videos, currentIndex, getCastQueue(), null);
    }
}
