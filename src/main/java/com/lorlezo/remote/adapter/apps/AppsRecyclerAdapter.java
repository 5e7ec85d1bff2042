/*
 * Shows Artwork entries as app rows. addItems wraps each Artwork in an AppItem and appends it to
 * the inherited items list. onCreateViewHolder inflates the row layout for view type 1, and
 * onBindViewHolder fills the title from the subtitle and the icon from a bitmap or a URL. A tap on
 * a row hands its Artwork to the optional AppClickListener.
 */
package com.lorlezo.remote.adapter.apps;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.AdapterItem;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.model.Artwork;
import com.lorlezo.remote.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter that shows app items.
 */
public class AppsRecyclerAdapter extends SelectableAdapter<AppItemBase> {

    /**
     * Optional; while null, row taps are ignored.
     */
    private AppClickListener clickListener;

    /**
     * Returns this so the call can be chained.
     */
    public AppsRecyclerAdapter setClickListener(AppClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void addItems(List<Artwork> artworks) {
        // New rows go after the existing ones: with 3 items and 2 artworks, rows 3 and 4 are added
        // and notifyItemRangeInserted(3, 2) is sent.
        int positionStart = items.size();
        // This local list shadows the items field; this.items below is the adapter's own list.
        List<AppItemBase> items = new ArrayList<>();
        for (Artwork w : artworks)
            items.add(new AppItem(w));
        this.items.addAll(positionStart, items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    /**
     * Varargs form that forwards to the list version.
     */
    public void addItems(Artwork... artworks) {
        addItems(Arrays.asList(artworks));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final AdapterItem rawItem = items.get(position);
        switch (rawItem.getViewType()) {
            case 1: {
                final AppItem item = (AppItem) rawItem;
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // The listener is set again on each bind so a recycled row reports the item it now
                // shows.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read at tap time, so a listener set after binding still
                        // gets the event.
                        if (clickListener != null)
                            clickListener.onAppSelected(item.getItem());
                    }
                });
                Artwork artwork = item.getItem();
                itemViewHolder.tvTitle.setText(artwork.getSubtitle());
                // Any other artwork type leaves the icon untouched.
                switch (artwork.getType()) {
                    case BITMAP:
                        ImageLoader.showBitmap(itemViewHolder.ivIcon, artwork.getBitmap());
                        break;
                    case URL:
                        ImageLoader.loadImage(itemViewHolder.ivIcon, artwork.getUrl());
                        break;
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only view type 1 produces a holder.
        RecyclerView.ViewHolder target = null;
        switch (viewType) {
            case 1:
                target = new ItemViewHolder(inflater.inflate(R.layout.recycler_app_item, parent, false));
                break;
        }
        return target;
    }

    class ItemViewHolder extends com.lorlezo.remote.adapter.ItemViewHolder {

        @BindView(R.id.anchor)
        View anchor;
        @BindView(R.id.iv_icon)
        AppCompatImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ItemViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

    public interface AppClickListener {

        void onAppSelected(Artwork artwork);
    }
}
