/*
 * Shows a strip of image thumbnails kept in the inherited items list, with at most one of them
 * framed as selected. setImages replaces the whole list and drops any selection. selectImage moves
 * the frame by flipping the selected flag on the old and new items and refreshing only those rows.
 * onBindViewHolder draws each row from its flag and wires a tap to the listener. The per-item
 * flags and selectedPosition have to agree, which is why both mutators update them together.
 */
package com.lorlezo.remote.adapter.previews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.AdapterItem;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.model.media.Image;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of image thumbnails; the selected one is framed and a tap reports the image and position.
 */
public class PreviewImagesRecyclerAdapter extends SelectableAdapter<PreviewImagesRecyclerAdapter.PreviewItem> {

    /**
     * Optional; while it is unset, taps are ignored.
     */
    private OnImageClickListener listener;
    /**
     * Index of the framed item, or NO_POSITION when none is framed; it mirrors whichever item has
     * its selected flag set.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public interface OnImageClickListener {
        void onImageClick(Image model, int position);
    }

    static class PreviewItem extends AdapterItem {
        final Image image;
        boolean selected = false;

        PreviewItem(Image image) {
            // Every item uses the same view type, and onCreateViewHolder ignores the type anyway.
            this.viewType = 1;
            this.image = image;
        }
    }

    public PreviewImagesRecyclerAdapter setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces the list with one thumbnail per image.
     */
    public void setImages(List<Image> images) {
        items.clear();
        // Reset together with the clear so the index cannot point into the new list at an item
        // whose flag was never set.
        selectedPosition = RecyclerView.NO_POSITION;
        List<PreviewItem> rows = new ArrayList<>();
        for (Image image : images)
            rows.add(new PreviewItem(image));
        items.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Unframes the previous thumbnail and frames the one at the position, if it exists.
     */
    public void selectImage(int position) {
        // Unframes the old row only if it is still inside the list. Example: with row 2 framed on
        // a list of 4, selectImage(5) unframes row 2, and since 5 is out of range nothing is
        // framed and selectedPosition stays NO_POSITION.
        if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition < items.size()) {
            items.get(selectedPosition).selected = false;
            notifyItemChanged(selectedPosition);
        }
        // Cleared before the range check so an invalid position, including a negative one, leaves
        // no selection.
        selectedPosition = RecyclerView.NO_POSITION;
        if (position >= 0 && position < items.size()) {
            items.get(position).selected = true;
            selectedPosition = position;
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final PreviewItem item = items.get(position);
        final ImageViewHolder imageHolder = (ImageViewHolder) holder;

        // The listener is rebound on every bind, and the position is read with getAdapterPosition
        // at tap time, so it follows moves made since binding. It can be NO_POSITION while the row
        // is being removed.
        imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onImageClick(item.image, imageHolder.getAdapterPosition());
            }
        });
        ImageLoader.loadRoundedThumbnail(imageHolder.ivImage, item.image.getUri());

        // Holders are recycled, so both branches set padding, background and tint. Without the
        // else branch, a reused view would keep an old frame. The 3 dp padding lets the tinted
        // rounded background show as a border around the thumbnail.
        if (item.selected) {
            final int padding = DeviceUtils.dpToPx(context, 3);
            imageHolder.itemView.setPadding(padding, padding, padding, padding);
            imageHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.drw_round_rect_2));
            imageHolder.itemView.setBackgroundTintList(ColorStateList.valueOf(Colors.resolveThemeColor(R.attr.colorContent100, context)));
        } else {
            imageHolder.itemView.setPadding(0, 0, 0, 0);
            imageHolder.itemView.setBackground(null);
            imageHolder.itemView.setBackgroundTintList(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_preview_image, parent, false));
    }

    class ImageViewHolder extends com.lorlezo.remote.adapter.ItemViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
