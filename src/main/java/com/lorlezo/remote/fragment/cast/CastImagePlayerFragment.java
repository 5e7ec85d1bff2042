/*
 * Casts images from a folder, with a cover-flow pager of large images above a horizontal strip of
 * thumbnails kept in step with it. onAttach loads the images and finds the index of the passed
 * image. shouldLoadData fills the strip and centres it on that index after layout. Swipes,
 * thumbnail taps and device reports all change the pager page. onPageSelected then updates the
 * title and strip, and for changes the device did not cause it asks the service to cast the new
 * image with the current auto-switch setting.
 */
package com.lorlezo.remote.fragment.cast;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.CenterLayoutManager;
import com.lorlezo.remote.adapter.EdgeSpacingDecoration;
import com.lorlezo.remote.adapter.SimplePagerAdapter;
import com.lorlezo.remote.adapter.previews.PreviewImagesRecyclerAdapter;
import com.lorlezo.remote.core.CastDevice;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.model.media.Image;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.view.cast.ImageStep;
import com.lorlezo.remote.view.toolbar.button.BaseButton;

import java.util.ArrayList;

public class CastImagePlayerFragment extends BaseCastPlayerFragment {

    @BindView(R.id.vp_pager) ViewPager vpPager;
    @BindView(R.id.rv_gallery) RecyclerView rvGallery;

    private ArrayList<Image> images;
    private Image image;
    /**
     * Created in setupViews and used by centerItem for offset scrolling.
     */
    private CenterLayoutManager layoutManager;
    /**
     * Created only on the first attach and reused afterwards, so later attaches keep the same
     * adapter.
     */
    private PreviewImagesRecyclerAdapter previewAdapter;
    private int currentIndex;
    /**
     * True only while playMedia moves the pager, so onPageSelected does not re-cast a change that
     * came from the device.
     */
    private boolean pageSetByDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cast_player_image;
    }

    @Override
    protected void playMedia(Uri uri) {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getUri().equals(uri)) {
                // Jumps under 5 pages animate; from 0 to 12 the pager snaps instead.
                boolean shouldWrapContentHeight = Math.abs(i - currentIndex) < 5;
                previewAdapter.selectImage(i);

                // On short jumps the strip follows through smoothScrollToPosition in
                // onPageSelected; long jumps first move the strip directly, avoiding a long smooth
                // scroll.
                if (!shouldWrapContentHeight) {
                    rvGallery.scrollToPosition(i);
                }

                pageSetByDevice = true;
                vpPager.setCurrentItem(i, shouldWrapContentHeight);
                pageSetByDevice = false;
            }
        }
    }

    /**
     * Images report no position or transport state, so this and playItem do nothing; the pause
     * look comes from onPlaybackChanged.
     */
    @Override
    protected void playMediaAt(Uri uri, int position) {

    }

    @Override
    protected void playItem(Uri uri, CastStatus.TransportState state) {
    }

    @Override
    protected void onArgumentsReceived(Bundle arguments) {
        super.onArgumentsReceived(arguments);
        image = arguments.getParcelable("image");
        // Fails fast, because setupViews reads this image's description.
        if (image == null) {
            throw new IllegalArgumentException("image must not be null");
        }
    }

    @Override
    protected void onCastQueueChanged(CastDevice castDevice) {
        Prefs.setCastImagesQueue(getContext(), castDevice);
        // Unlike the audio player, the mode is also passed straight to the service.
        CastToTvService.setCastQueue(castDevice);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        titlePanel.setTitle(image.getDescription());

        pauseButton.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton button) {
                // The stored paused flag is flipped and the service gets its opposite, so pausing
                // sends updateAutoSwitch(false).
                boolean isAuto = !Prefs.isCastImagesPaused(getContext());
                Prefs.setCastImagesPaused(getContext(), isAuto);
                CastToTvService.updateAutoSwitch(!isAuto);
            }
        });

        // Restores the stored paused flag as the button's initial look.
        pauseButton.setSelected(Prefs.isCastImagesPaused(getContext()));

        SimplePagerAdapter<Image> adapter = new SimplePagerAdapter<Image>() {
            @Override
            protected View createView(Context context, Image item) {
                return new ImageStep(context).setImage(item).refresh();
            }
        };
        adapter.setItems(images);
        vpPager.setAdapter(adapter);
        vpPager.setCurrentItem(currentIndex, false);
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger2.debug("---------- onPageSelected ");

                Image selectedItem = images.get(position);
                if (selectedItem != null) {
                    currentIndex = position;
                    image = selectedItem;
                    titlePanel.setTitle(image.getDescription());

                    // Keeps the strip highlight and scroll in step with every page change, whether
                    // from a swipe, a thumbnail tap or the device.
                    previewAdapter.selectImage(position);
                    rvGallery.smoothScrollToPosition(position);

                    if (!pageSetByDevice) {
                        // The last argument is true unless the user paused automatic switching.
                        CastToTvService.queryMedia(images, currentIndex, getCastQueue(), !Prefs.isCastImagesPaused(getContext()));
                    }
                }
            }
        });

        new me.crosswall.lib.coverflow.CoverFlow.Builder()
                .with(vpPager)
                .pagerMargin(0f)
                .scale(0.3f)
                .spaceSize(0f)
                .rotationY(0f)
                .build();

        previewAdapter.setOnImageClickListener(new PreviewImagesRecyclerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(Image model, int position) {
                // Moves the pager without animation; the resulting onPageSelected casts the image,
                // because pageSetByDevice is false here.
                vpPager.setCurrentItem(position, false);
            }
        });

        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        // With no item animator, selection changes in the strip redraw without change animations.
        rvGallery.setItemAnimator(null);
        // 20dp of edge spacing, converted to pixels, around the strip's items.
        rvGallery.addItemDecoration(new EdgeSpacingDecoration(DeviceUtils.dpToPx(getContext(), 20)));
        rvGallery.setLayoutManager(layoutManager);
        rvGallery.setAdapter(previewAdapter);
    }

    @Override
    protected void onPlaybackChanged(boolean isPlaying) {
        pauseButton.setSelected(!isPlaying);
    }

    @Override
    protected boolean shouldLoadData() {
        // The strip is filled here from the list loaded in onAttach, and the start image is
        // highlighted.
        previewAdapter.setImages(images);
        previewAdapter.selectImage(currentIndex);

        // Centring is posted so that it runs after layout, when the view has a width; with no view
        // yet, nothing is posted.
        final View parent = getView();
        if (parent != null) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    // Skips centring when currentIndex is -1.
                    if (currentIndex != -1) {
                        centerItem(currentIndex);
                    }
                }
            });
        }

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
        if (previewAdapter == null) {
            previewAdapter = new PreviewImagesRecyclerAdapter();
        }

        // Relies on contentDir and sortOrder already holding the folder and order to load.
        images = MediaLoader.loadImages(getContext(), contentDir, sortOrder);
        currentIndex = Image.indexOfMedia(image, images);
    }

    @Override
    protected CastDevice getCastQueue() {
        // Reads back the mode stored by onCastQueueChanged.
        return Prefs.getCastImagesQueue(getContext());
    }

    @Override
    protected void castCurrentMedia() {
        // Casts the current image with the list, its index, the stored mode and the auto-switch
        // setting.
        CastToTvService.queryMedia(images, currentIndex, getCastQueue(), !Prefs.isCastImagesPaused(getContext()));
    }

    /**
     * ---------------------------------------------------------
     * ----------------------------
     * Scrolling helpers
     * ----------------------------
     * ---------------------------------------------------------
     */

    private void centerItem(int index) {
        // The offset centres an item 52dp wide. On a 1080px view at density 3, 52dp is 156px, so
        // the offset is 540 − 78 = 462px. This needs getView() to be non-null.
        final int center = getView().getWidth() / 2
                - DeviceUtils.dpToPx(getContext(), 52) / 2;

        layoutManager.scrollToPositionWithOffset(index, center);
    }
}
