/*
 * Shows the videos available for casting to a TV as a gallery and opens a tapped video in the
 * player, passing the adapter's current folder filter and sort order. The toolbar menu button
 * toggles playback through CastToTvService. It is hidden when the views are set up and is shown
 * only once playItem reports a transport state. Its selected flag then follows that state: PLAY
 * leaves it unselected, while STOP or PAUSE selects it.
 */
package com.lorlezo.remote.fragment.cast;

import android.net.Uri;
import android.view.View;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.cast.CastRecyclerAdapter;
import com.lorlezo.remote.adapter.cast.VideosRecyclerAdapter;
import com.lorlezo.remote.model.media.Video;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.panel.TitlePanel;

public class CastVideosFragment extends BaseCastFragment {

    @Override
    protected void onCastStateChanged(boolean inCast) {
    }

    @Override
    protected void playItem(Uri uri, CastStatus.TransportState state) {
        // Shown on every reported state, so the button appears with the first item played.
        menuButton.setVisibility(View.VISIBLE);
        switch (state) {
            case PLAY:
                menuButton.setSelected(false);
                break;
            case STOP:
            case PAUSE:
                menuButton.setSelected(true);
                break;
            // Other transport states leave the selected flag as it was.
            default:
                break;
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        TitlePanel panel = (TitlePanel) vgToolbar.getPanel();
        panel.setTitleResource(R.string.videos);

        menuButton.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton button) {
                CastToTvService.togglePlayback();
            }
        });
        // Stays hidden until playItem first runs.
        menuButton.setVisibility(View.GONE);
    }

    @Override
    protected CastRecyclerAdapter createCastAdapter() {
        return new VideosRecyclerAdapter(getContext())
                .setClickListener(new VideosRecyclerAdapter.VideoClickListener() {
                    @Override
                    public void onVideoClick(Video video, View imagePoster) {
                        Navigator.openVideoPlayer(getActivity(), video,
                                castAdapter.getFolderFilter(), castAdapter.getSortOrder(), null);
                    }
                });
    }

    @Override
    protected ViewMode getViewMode() {
        return ViewMode.GALLERY;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_cast_to_tv_videos;
    }

}
