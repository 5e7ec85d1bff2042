/*
 * Shows the device's images as a cast gallery list, with a filter header as row 0 followed by one
 * row per image. reload() rebuilds the rows from MediaLoader using the inherited folder filter and
 * sort order. Tapping a header label sets the filter and reloads, and that reload rebinds the
 * header so the new label is highlighted. Image taps go to the optional ImageClickListener, and a
 * row selected through selectByUri is drawn with a padded, tinted rounded frame. A row's view type
 * decides both which holder onCreateViewHolder inflates and which branch onBindViewHolder runs.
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
import com.lorlezo.remote.model.media.Image;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.ImageLoader;

public class ImagesRecyclerAdapter extends CastRecyclerAdapter {
    /**
     * May stay null, in which case image taps do nothing.
     */
    private ImageClickListener clickListener;

    public ImagesRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Returns this so the listener can be chained onto construction.
     */
    public ImagesRecyclerAdapter setClickListener(ImageClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Replaces all rows on the calling thread: the header comes first, so image i sits at adapter
     * position i + 1, then the images follow in the order MediaLoader returns for the current
     * filter and sort. Every row is a new item, so selection flags are lost and selectByUri must
     * be called again after a reload. notifyDataSetChanged redraws all rows, including the header
     * highlight.
     */
    @Override
    public void reload() {
        items.clear();
        items.add(new HeaderItem());

        for (Image image : MediaLoader.loadImages(context, folderFilter, sortOrder)) {
            items.add(new ImageItem2(image));
        }

        notifyDataSetChanged();
    }

    /**
     * Dispatches on the row's view type, which must match the holder that onCreateViewHolder
     * created for it, because both branches cast directly and a mismatch throws
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The dp sizes and the frame's theme colour below resolve against the row view's context.
        final Context context = holder.itemView.getContext();
        final CastItem item = items.get(position);
        switch (item.getViewType()) {
            case CastItem.VIEW_TYPE_HEADER:
                final HeaderItem headerItem = (HeaderItem) item;
                final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                // Listeners are reattached on every bind; each one sets the adapter-wide filter
                // and reloads, which also rebuilds and rebinds this header.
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

                // Colours the label of the filter in force at bind time; after a tap, the reload's
                // full refresh rebinds the header with the new filter.
                headerHolder.highlightFilter(folderFilter);

                break;
            case CastItem.VIEW_TYPE_IMAGE_2:
                final ImageItem2 imageItem = (ImageItem2) item;
                final ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // The listener captures this bind's item, so a recycled holder reports the image
                // it now shows rather than the image it showed before.
                imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int position = imageHolder.getAdapterPosition() - 1;
                        if (clickListener != null) {
                            clickListener.onImageClick(imageItem.getImage(), view);
                        }
                    }
                });
                final Image image = imageItem.getImage();
                // Loads a rounded thumbnail from the image's full URI into the row's image view.
                ImageLoader.loadRoundedThumbnail(imageHolder.ivImage, image.getUri());

                // Both branches set padding, background and tint, because a recycled holder may
                // still carry the frame of a previously selected row. A selected row gets 3dp of
                // padding so the tinted rounded background shows around the thumbnail as a frame.
                if (imageItem.isSelected()) {
                    final int padding = DeviceUtils.dpToPx(context, 3);
                    imageHolder.itemView.setPadding(padding, padding, padding, padding);
                    imageHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.drw_round_rect_2));
                    imageHolder.itemView.setBackgroundTintList(ColorStateList.valueOf(Colors.resolveThemeColor(R.attr.colorContent100, context)));
                } else {
                    imageHolder.itemView.setPadding(0, 0, 0, 0);
                    imageHolder.itemView.setBackground(null);
                    imageHolder.itemView.setBackgroundTintList(null);
                }

                break;
        }
    }

    /**
     * Inflates the header or image layout without attaching it to the parent, since RecyclerView
     * attaches rows itself; any other view type returns a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ItemViewHolder holder = null;

        switch (viewType) {
            case CastItem.VIEW_TYPE_HEADER:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.recycler_cast_gallery_header, parent, false));
                break;
            case CastItem.VIEW_TYPE_IMAGE_2:
                holder = new ImageViewHolder(inflater.inflate(R.layout.recycler_cast_gallery_image, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Non-static, so highlightFilter can read the adapter's context and defaultTextColor; the four
     * label fields are filled by ButterKnife.bind.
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

            // Fills the @BindView fields from itemView; the labels stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Gives one label the theme colour colorContent100, resolved against the adapter's
         * context, and the other three defaultTextColor. Each case sets all four labels so a
         * reused header loses its old highlight; for DOWNLOADS, tvDownloads gets the accent and
         * tvAll, tvCamera and tvScreenshots get the default. A folder value not listed leaves the
         * colours as they were.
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
     * Holds only the thumbnail view; the selection frame is applied to itemView itself.
     */
    class ImageViewHolder extends ItemViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public ImageViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped Image and the row view it was tapped on.
     */
    public interface ImageClickListener {

        void onImageClick(Image image, View view);
    }
}
