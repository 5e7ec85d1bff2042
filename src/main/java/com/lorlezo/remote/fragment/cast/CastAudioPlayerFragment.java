/*
 * Plays audio on a cast device from a swipeable cover-flow pager over the folder's audios, with a
 * seek bar for the playback position. onAttach loads the list and looks up the audio that
 * onArgumentsReceived stored, and setupViews builds the pager at that index. A user swipe sends
 * the newly selected track to CastToTvService. Reports from the device arrive through playMedia,
 * playMediaAt and playItem and move the pager, seek bar and pause button. The pageSetByDevice flag
 * keeps a device-driven page change from being sent back to the device as a new request.
 */
package com.lorlezo.remote.fragment.cast;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SimplePagerAdapter;
import com.lorlezo.remote.core.CastDevice;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.model.media.Audio;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.util.EmptySeekBarListener;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.view.CustomSeekBar;
import com.lorlezo.remote.view.cast.AudioStep;
import com.lorlezo.remote.view.toolbar.button.BaseButton;

import java.util.ArrayList;

public class CastAudioPlayerFragment extends BaseCastPlayerFragment {

    @BindView(R.id.vp_pager) ViewPager vpPager;
    @BindView(R.id.sb_progress) CustomSeekBar sbProgress;

    /**
     * Loaded in onAttach; currentIndex is both the shown track's position in this list and the
     * pager's page index.
     */
    private ArrayList<Audio> audios;
    private Audio audio;
    private int currentIndex;
    /**
     * True only while playMedia moves the pager, so onPageSelected can tell a device-driven change
     * from a user swipe.
     */
    private boolean pageSetByDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cast_player_audio;
    }

    @Override
    protected void playMedia(Uri uri) {
        // Checks every entry rather than stopping at the first match, so with duplicate URIs the
        // pager ends on the last one.
        for (int i = 0; i < audios.size(); i++) {
            if (audios.get(i).getUri().equals(uri)) {
                // Animates only short jumps: from index 2 to 5 (distance 3) it scrolls smoothly,
                // from 2 to 9 (distance 7) it snaps. currentIndex still holds the old page here,
                // because onPageSelected updates it.
                boolean shouldWrapContentHeight = Math.abs(i - currentIndex) < 5;
                // Set around the call so that the page-selected callback fired by setCurrentItem
                // sees it and does not re-cast.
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
        audio = arguments.getParcelable("audio");
        // Fails fast, because setupViews reads the artist, path and title of this audio.
        if (audio == null) {
            throw new IllegalArgumentException("audio must not be null");
        }
    }

    @Override
    protected void onCastQueueChanged(CastDevice castDevice) {
        // The chosen mode is stored as the audio queue, which getCastQueue later reads back.
        Prefs.setCastAudiosQueue(getContext(), castDevice);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        final String artist = audio.getArtist();
        // Uses the file path when the artist is empty or the literal "<unknown>", and the title
        // otherwise.
        String label = TextUtils.isEmpty(artist) || artist.equals("<unknown>") ? audio.getPath() : audio.getTitle();

        titlePanel.setTitle(label);

        pauseButton.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton button) {
                CastToTvService.togglePlayback();
            }
        });

        // Stays hidden until playItem gets a first transport state from the device.
        pauseButton.setVisibility(View.GONE);

        SimplePagerAdapter<Audio> adapter = new SimplePagerAdapter<Audio>() {
            @Override
            protected View createView(Context context, Audio item) {
                return new AudioStep(context).setAudio(item).refresh();
            }
        };
        adapter.setItems(audios);
        vpPager.setAdapter(adapter);
        // Opens on the track passed in, without animation.
        vpPager.setCurrentItem(currentIndex, false);
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ArrayList.get throws on a bad index instead of returning null, so this check
                // only skips null entries.
                Audio selectedItem = audios.get(position);
                if (selectedItem != null) {
                    currentIndex = position;
                    audio = selectedItem;

                    final String artist = audio.getArtist();
                    String label = TextUtils.isEmpty(artist) || artist.equals("<unknown>") ? audio.getPath() : audio.getTitle();
                    titlePanel.setTitle(label);

                    // Hides the previous track's progress until the device reports a position for
                    // the new one.
                    sbProgress.setVisibility(View.GONE);

                    // Only user swipes start casting the new track; device-driven moves already
                    // match what is playing.
                    if (!pageSetByDevice) {
                        CastToTvService.queryMedia(audios, currentIndex, getCastQueue(), null);
                    }
                }
            }
        });

        // Seeks once, when the finger lifts, rather than on every progress change while dragging.
        sbProgress.setOnSeekBarChangeListener(new EmptySeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                CastToTvService.seekTo(value);
            }
        });

        // Cover-flow styling on the pager: 0.3 scale, with zero margin, spacing and Y rotation.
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

    /**
     * Always true; unlike the image player, there is no preview strip to fill first.
     */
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
        audios = MediaLoader.loadAudios(getContext(), contentDir, sortOrder);
        currentIndex = Audio.indexOfMedia(audio, audios);
    }

    @Override
    protected CastDevice getCastQueue() {
        // Reads back the mode stored by onCastQueueChanged.
        return Prefs.getCastAudiosQueue(getContext());
    }

    @Override
    protected void castCurrentMedia() {
        // Casts the current track by passing the whole list and its index; null is passed where
        // the image player passes its auto-switch flag.
        CastToTvService.queryMedia(audios, currentIndex, getCastQueue(), null);
    }
}
