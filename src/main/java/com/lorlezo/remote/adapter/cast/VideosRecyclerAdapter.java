/*
 * Shows the device's videos as a cast gallery list, with the same filter header as row 0 followed
 * by one row per video. reload() rebuilds the rows from MediaLoader with the inherited folder
 * filter and sort order. Header taps change the filter and reload, and that reload rebinds the
 * header with the new highlight. Each video row loads its preview through the shared ImageLoader
 * instance, sends taps to the optional VideoClickListener and shows a tinted frame when selected
 * through selectByUri. View types tie the holder built in onCreateViewHolder to the branch taken
 * in onBindViewHolder.
 */
package com.lorlezo.remote.adapter.cast;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.ItemViewHolder;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.core.MediaLoader.MediaFolder;
import com.lorlezo.remote.model.media.Video;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.image.ImageLoader;
import com.lorlezo.remote.image.transform.RotateTransformation;

public class VideosRecyclerAdapter extends CastRecyclerAdapter {
    /**
     * Optional; while it is null, video taps are ignored.
     */
    private VideoClickListener clickListener;

    public VideosRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Returns this so the listener can be set in the same expression as construction.
     */
    public VideosRecyclerAdapter setClickListener(VideoClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Rebuilds every row on the calling thread: header at position 0, then one row per video from
     * MediaLoader, so video i lands at position i + 1. The new items start unselected, so the
     * current selection must be reapplied with selectByUri. The full data-set notification also
     * rebinds the header, which updates its highlight.
     */
    @Override
    public void reload() {
        items.clear();
        items.add(new HeaderItem());

        for (Video video : MediaLoader.loadVideos(context, folderFilter, sortOrder)) {
            items.add(new VideoItem2(video));
        }

        notifyDataSetChanged();
    }

    /**
     * Both branches cast the item and the holder by view type, so the holder must have been
     * created by onCreateViewHolder for that same type or the cast throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Padding and the frame tint resolve against the row's own context.
        final Context context = holder.itemView.getContext();
        final CastItem item = items.get(position);
        switch (item.getViewType()) {
            case CastItem.VIEW_TYPE_HEADER:
                final HeaderItem headerItem = (HeaderItem) item;
                final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                // Rebound each time the header binds; each label writes the shared folderFilter
                // and reloads, and that reload rebinds this header.
                headerHolder.tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        folderFilter = MediaFolder.ALL;
                        reload();
                    }
                });
                headerHolder.tvCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        folderFilter = MediaFolder.DCIM;
                        reload();
                    }
                });
                headerHolder.tvDownloads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        folderFilter = MediaFolder.DOWNLOADS;
                        reload();
                    }
                });
                headerHolder.tvScreenshots.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        folderFilter = MediaFolder.SCREENSHOTS;
                        reload();
                    }
                });

                // Highlights the label matching folderFilter at bind time, so a tap shows its
                // effect through the reload's refresh.
                headerHolder.highlightFilter(folderFilter);

                break;
            case CastItem.VIEW_TYPE_VIDEO_2:
                final VideoItem2 videoItem = (VideoItem2) item;
                final VideoViewHolder videoHolder = (VideoViewHolder) holder;
                // Captures this bind's item, so a recycled holder reports the video it currently
                // shows.
                videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onVideoClick(videoItem.getVideo(), view);
                        }
                    }
                });
                final Video video = videoItem.getVideo();

                // Passes only the URI's path, not the whole URI, to the shared loader, and sets a
                // transformation and a placeholder drawable from the row's context before
                // targeting the preview view.
                ImageLoader.getInstance().load(video.getUri().getPath(), 3)
                        .setTransformation(new RotateTransformation(DeviceUtils.dpToPx(context, 2)))
                        .setPlaceholder(context.getDrawable(R.drawable.drw_round_rect_2_content_25))
                        .into(videoHolder.ivImage);

                // Every property is set in both branches, because holders are reused and a row
                // that was selected earlier would otherwise keep its frame. A selected row gets
                // 3dp of padding so the tinted rounded background is visible around the preview.
                if (videoItem.isSelected()) {
                    final int padding = DeviceUtils.dpToPx(context, 3);
                    videoHolder.itemView.setPadding(padding, padding, padding, padding);
                    videoHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.drw_round_rect_2));
                    videoHolder.itemView.setBackgroundTintList(ColorStateList.valueOf(Colors.resolveThemeColor(R.attr.colorContent100, context)));
                } else {
                    videoHolder.itemView.setPadding(0, 0, 0, 0);
                    videoHolder.itemView.setBackground(null);
                    videoHolder.itemView.setBackgroundTintList(null);
                }

                break;
        }
    }

    /**
     * Builds a header or video holder from its layout, leaving attachment to RecyclerView; an
     * unlisted view type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ItemViewHolder holder = null;

        switch (viewType) {
            case CastItem.VIEW_TYPE_HEADER:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.recycler_cast_gallery_header, parent, false));
                break;
            case CastItem.VIEW_TYPE_VIDEO_2:
                holder = new VideoViewHolder(inflater.inflate(R.layout.recycler_cast_gallery_video, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Inner class so highlightFilter can use the adapter's context and defaultTextColor; its
     * labels are filled by ButterKnife.bind.
     */
    class HeaderViewHolder extends ItemViewHolder {
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.tv_camera)
        TextView tvCamera;
        @BindView(R.id.tv_downloads)
        TextView tvDownloads;
        @BindView(R.id.tv_screenshots)
        TextView tvScreenshots;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            // Populates the @BindView label fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every case sets all four labels: the active one gets colorContent100, resolved with the
         * adapter's context, and the rest get defaultTextColor. For DCIM, tvCamera is accented and
         * tvAll, tvDownloads and tvScreenshots use the default. Any other folder value leaves the
         * colours unchanged.
         */
        void highlightFilter(MediaFolder folderFilter) {
            switch (folderFilter) {
                case ALL:
                    tvAll.setTextColor(Colors.resolveThemeColor(R.attr.colorContent100, context));
                    tvCamera.setTextColor(defaultTextColor);
                    tvDownloads.setTextColor(defaultTextColor);
                    tvScreenshots.setTextColor(defaultTextColor);
                    break;
                case DCIM:
                    tvAll.setTextColor(defaultTextColor);
                    tvCamera.setTextColor(Colors.resolveThemeColor(R.attr.colorContent100, context));
                    tvDownloads.setTextColor(defaultTextColor);
                    tvScreenshots.setTextColor(defaultTextColor);
                    break;
                case DOWNLOADS:
                    tvAll.setTextColor(defaultTextColor);
                    tvCamera.setTextColor(defaultTextColor);
                    tvDownloads.setTextColor(Colors.resolveThemeColor(R.attr.colorContent100, context));
                    tvScreenshots.setTextColor(defaultTextColor);
                    break;
                case SCREENSHOTS:
                    tvAll.setTextColor(defaultTextColor);
                    tvCamera.setTextColor(defaultTextColor);
                    tvDownloads.setTextColor(defaultTextColor);
                    tvScreenshots.setTextColor(Colors.resolveThemeColor(R.attr.colorContent100, context));
                    break;
            }
        }
    }

    /**
     * Holds only the preview image view; selection styling goes on itemView.
     */
    class VideoViewHolder extends ItemViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public VideoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the tapped Video and the row view that was tapped.
     */
    public interface VideoClickListener {

        void onVideoClick(Video video, View view);
    }
}
