/*
 * Lists images in gallery mode for casting. Tapping one opens the image player with the adapter's
 * folder filter and sort order. The toolbar menu button switches the cast slideshow between
 * automatic advance and paused. It stores the paused flag in Prefs and tells the service, and its
 * selected state means paused.
 */
package com.lorlezo.remote.fragment.cast;

import android.net.Uri;
import android.view.View;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.cast.CastRecyclerAdapter;
import com.lorlezo.remote.adapter.cast.ImagesRecyclerAdapter;
import com.lorlezo.remote.model.media.Image;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.util.Navigator;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.panel.TitlePanel;

public class CastImageGalleryFragment extends BaseCastFragment {

    @Override
    protected int getMenuId() {
        return R.menu.menu_cast_to_tv_images;
    }

    /**
     * Transport states are ignored here; the button follows onCastStateChanged instead.
     */
    @Override
    protected void playItem(Uri uri, CastStatus.TransportState state) {
    }

    @Override
    protected void onCastStateChanged(boolean isPlaying) {
        // Selected while not playing, matching the paused meaning set up in setupViews.
        menuButton.setSelected(!isPlaying);
    }

    @Override
    protected CastRecyclerAdapter createCastAdapter() {
        return new ImagesRecyclerAdapter(getContext())
                .setClickListener(new ImagesRecyclerAdapter.ImageClickListener() {
                    @Override
                    public void onImageClick(Image image, View viewRoot) {
                        Navigator.openImagePlayer(getActivity(), image, castAdapter.getFolderFilter(), castAdapter.getSortOrder(), null);
                    }
                });
    }

    @Override
    protected ViewMode getViewMode() {
        return ViewMode.GALLERY;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        TitlePanel titlePanel = (TitlePanel) vgToolbar.getPanel();
        titlePanel.setTitleResource(R.string.images);

        this.menuButton.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton button) {
                // isAuto is the inverted stored flag and is saved as the new paused value. For
                // example, a stored false becomes true (paused), and updateAutoSwitch(false) turns
                // automatic switching off.
                boolean isAuto = !Prefs.isCastImagesPaused(getContext());
                Prefs.setCastImagesPaused(getContext(), isAuto);
                CastToTvService.updateAutoSwitch(!isAuto);
            }
        });

        // The initial look comes from the stored flag; clicks do not change it here, but
        // onCastStateChanged does.
        this.menuButton.setSelected(Prefs.isCastImagesPaused(getContext()));
    }
}
