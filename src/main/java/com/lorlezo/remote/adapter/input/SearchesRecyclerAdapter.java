/*
 * Lists search suggestions as text rows and passes a tapped row's ItemInfo to a listener.
 * addSuggestions wraps each ItemInfo in a SearchItem and appends it, onCreateViewHolder inflates
 * the suggestion layout for view type 1, and onBindViewHolder sets the label text and the click
 * handler.
 */
package com.lorlezo.remote.adapter.input;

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
import com.lorlezo.remote.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchesRecyclerAdapter extends SelectableAdapter<SearchRow> {

    private SearchSelectionListener listener;

    public interface SearchSelectionListener {
        void onSuggestionSelected(ItemInfo itemInfo);
    }

    public  SearchesRecyclerAdapter setListener(SearchSelectionListener listener) {
        this.listener = listener;

        return this;
    }

    public void addSuggestions(List<ItemInfo> suggestions) {
        // The size before appending is the start of the inserted range; with 4 existing rows and 3
        // suggestions, it notifies 3 inserts at position 4.
        int currentSize = items.size();
        List<SearchRow> items = new ArrayList<>();

        for (ItemInfo suggestion: suggestions)
            items.add(new SearchItem(suggestion));

        // addAll appends at the end, which is position currentSize, matching the notified range.
        this.items.addAll(items);
        this.notifyItemRangeInserted(currentSize, items.size());
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        AdapterItem item = this.items.get(position);

        switch (item.getViewType()) {
            case 1:
                final SearchItem searchItem = ((SearchItem) item);
                ItemViewHolder itemHolder = (ItemViewHolder)holder;

                // Each bind replaces the previous click handler, so a recycled view reports the
                // suggestion it now shows; the listener is read at click time.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onSuggestionSelected(searchItem.getSuggestion());
                    }
                });

                itemHolder.tvTitle.setText(searchItem.getSuggestion().getLabel());

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                holder = new ItemViewHolder(inflater.inflate(R.layout.recycler_suggestion, parent, false));
                break;
        }

        // Any view type other than 1 yields null.
        return holder;
    }

    class ItemViewHolder extends com.lorlezo.remote.adapter.ItemViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
