/*
 * Shows the audio list for casting to a TV. Tapping an item opens the audio player with the
 * adapter's current folder filter and sort order. A toolbar menu button toggles playback on the
 * cast service. The button is hidden after setup and appears only when playItem reports a
 * transport state, after which its selected state means paused or stopped.
 */
package com.lorlezo.remote.fragment.cast;

import android.net.Uri;
import android.view.View;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.cast.AudiosRecyclerAdapter;
import com.lorlezo.remote.adapter.cast.CastRecyclerAdapter;
import com.lorlezo.remote.model.media.Audio;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.panel.TitlePanel;

public class CastAudioListFragment extends BaseCastFragment {

    @Override
    protected int getMenuId() {
        return R.menu.menu_cast_to_tv_audios;
    }

    @Override
    protected void playItem(Uri uri, CastStatus.TransportState state) {
        // Reveals the button hidden at the end of setupViews once a transport state arrives.
        menuButton.setVisibility(View.VISIBLE);

        // Selected means not playing: PLAY clears it, PAUSE and STOP set it, and any other state
        // leaves it as it was.
        switch (state) {
            case PLAY:
                menuButton.setSelected(false);
                break;
            case PAUSE:
            case STOP:
                menuButton.setSelected(true);
                break;
        }
    }

    @Override
    protected void onCastStateChanged(boolean isPlaying) {
        // nop
    }

    @Override
    protected CastRecyclerAdapter createCastAdapter() {
        return new AudiosRecyclerAdapter(getContext())
                .setClickListener(new AudiosRecyclerAdapter.AudioClickListener() {
                    @Override
                    public void onAudioSelected(Audio audio, View viewRoot) {
                        Navigator.openAudioPlayer(getActivity(), audio, castAdapter.getFolderFilter(), castAdapter.getSortOrder(), null);
                    }
                });
    }

    @Override
    protected ViewMode getViewMode() {
        return ViewMode.LIST;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        TitlePanel titlePanel = (TitlePanel) vgToolbar.getPanel();
        titlePanel.setTitleResource(R.string.music);

        // The click only asks the service to flip play/pause; the button's look changes later,
        // when playItem receives the resulting state.
        this.menuButton.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton button) {
                CastToTvService.togglePlayback();
            }
        });

        this.menuButton.setVisibility(View.GONE);
    }
}
