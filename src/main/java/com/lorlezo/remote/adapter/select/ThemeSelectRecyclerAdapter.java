/*
 * Lists themes, drawing the marked one in colorContent100 and the rest in colorContent50.
 * setThemes replaces all rows, and every new row starts unmarked. selectTheme then compares each
 * row's theme by reference and refreshes only the rows whose mark changes. onBindViewHolder draws
 * from the mark and sends taps to the listener, which does not itself move the mark.
 */
package com.lorlezo.remote.adapter.select;

import android.content.Context;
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
import com.lorlezo.remote.core.ThemeStyle;
import com.lorlezo.remote.util.Colors;

import java.util.ArrayList;
import java.util.List;

/**
 * List of interface themes; the current theme is highlighted and a tap reports the theme.
 */
public class ThemeSelectRecyclerAdapter extends SelectableAdapter<ThemeSelectRecyclerAdapter.ThemeItem> {

    private OnThemeSelectListener listener;

    public interface OnThemeSelectListener {
        void onThemeSelected(ThemeStyle theme);
    }

    static class ThemeItem extends AdapterItem {
        final ThemeStyle theme;
        /**
         * Only selectTheme changes this flag; setThemes creates every row with it false.
         */
        boolean selected = false;

        ThemeItem(ThemeStyle theme) {
            this.viewType = 1;
            this.theme = theme;
        }
    }

    public ThemeSelectRecyclerAdapter setOnThemeSelectListener(OnThemeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces the list with one row per theme.
     */
    public void setThemes(ThemeStyle[] themes) {
        // No selection survives a replacement, so selectTheme has to be called again afterwards.
        items.clear();
        List<ThemeItem> rows = new ArrayList<>();
        for (ThemeStyle theme : themes)
            rows.add(new ThemeItem(theme));
        items.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Marks the row of the given theme and unmarks the others.
     */
    public void selectTheme(ThemeStyle theme) {
        for (int position = 0; position < items.size(); position++) {
            ThemeItem item = items.get(position);
            // Only rows whose mark actually changes are refreshed. Example: moving from the theme
            // at row 0 to the one at row 2 notifies rows 0 and 2 and leaves the rest alone. A
            // theme not in the list unmarks every row.
            if (item.selected != (item.theme == theme)) {
                item.selected = item.theme == theme;
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final ThemeItem item = items.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onThemeSelected(item.theme);
            }
        });
        itemHolder.tvTitle.setText(item.theme.getTitleId());
        // Both colours are set explicitly so a recycled row never keeps a previous row's colour.
        itemHolder.tvTitle.setTextColor(item.selected ?
                Colors.resolveThemeColor(R.attr.colorContent100, context) :
                Colors.resolveThemeColor(R.attr.colorContent50, context));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_select, parent, false));
    }

    class ItemViewHolder extends com.lorlezo.remote.adapter.ItemViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
