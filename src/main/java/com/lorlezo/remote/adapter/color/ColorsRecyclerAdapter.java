/*
 * Shows theme colors as rows, each image tinted with its color value, and passes a tapped row's
 * theme to a listener. addColors appends rows and notifies the view, onCreateViewHolder inflates
 * the row layout for view type 1, and onBindViewHolder tints the image and shows the mark image
 * only on marked rows. selectColor moves the mark to the first row whose color value matches and
 * records its position.
 */
package com.lorlezo.remote.adapter.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.AdapterItem;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.model.Theme;

import java.util.ArrayList;
import java.util.List;

public class ColorsRecyclerAdapter extends SelectableAdapter<ColorRow> {

    private ColorSelectionListener listener;
    /**
     * Position of the marked row, or NO_POSITION before any match; selectColor reads it to unmark
     * that row first.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * Unmarks the recorded row, then marks the first ColorItem whose getElevation equals
     * colorElevation and returns its position; if nothing matches, the stored position is returned
     * unchanged.
     */
    public int selectColor(int colorElevation) {
        if (selectedPosition != RecyclerView.NO_POSITION) {
            AdapterItem item = items.get(selectedPosition);
            if (item instanceof ColorItem) {
                ((ColorItem) item).setMarked(false);
                notifyItemChanged(selectedPosition);
            }
        }

        for (int position = 0; position < items.size(); position++) {
            AdapterItem item = items.get(position);
            if (item instanceof ColorItem) {
                ColorItem colorItem = (ColorItem) item;
                // getElevation holds the color int here, the same value onBindViewHolder uses as
                // the tint.
                if (colorItem.getColor().getElevation() == colorElevation) {
                    colorItem.setMarked(true);
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    // Stopping at the first match means this call marks at most one row.
                    break;
                }
            }
        }
        return selectedPosition;
    }

    public interface ColorSelectionListener {
        void onColorSelected(Theme color);
    }

    public  ColorsRecyclerAdapter setListener(ColorSelectionListener listener) {
        this.listener = listener;

        return this;
    }

    /**
     * Wraps each theme in an unmarked ColorItem and appends it after the existing rows; with 3
     * rows and 2 themes, it notifies an insert of 2 rows at position 3.
     */
    public void addColors(List<Theme> colors) {
        int currentSize = items.size();
        List<ColorRow> items = new ArrayList<>();

        for (Theme color: colors)
            items.add(new ColorItem().setColor(color).setChecked(true).setMarked(false));

        this.items.addAll(currentSize, items);
        this.notifyItemRangeInserted(currentSize, items.size());
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        AdapterItem item = this.items.get(position);

        switch (item.getViewType()) {
            case 1:
                final ColorItem colorItem = ((ColorItem) item);
                ItemViewHolder itemHolder = (ItemViewHolder)holder;

                // The listener field is read at click time, so a listener set after binding still
                // receives taps; each bind replaces the previous click handler.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onColorSelected(colorItem.getColor());
                    }
                });

                // ColorStateList.valueOf builds a single-color tint from the int.
                itemHolder.ivColor.setImageTintList(ColorStateList.valueOf(colorItem.getColor().getElevation()));
                itemHolder.ivMark.setVisibility(colorItem.isMarked() ? View.VISIBLE : View.GONE);

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                holder = new ItemViewHolder(inflater.inflate(R.layout.recycler_color, parent, false));
                break;
        }

        // For any view type other than 1, null is returned.
        return holder;
    }

    class ItemViewHolder extends com.lorlezo.remote.adapter.ItemViewHolder {

        @BindView(R.id.vg_container)
        ViewGroup vgContainer;

        @BindView(R.id.iv_color)
        AppCompatImageView ivColor;

        @BindView(R.id.iv_mark)
        AppCompatImageView ivMark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
