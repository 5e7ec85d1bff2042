/*
 * Lists TV models by title. addModels appends rows to the inherited items list and notifies only
 * the inserted range. onBindViewHolder sets each title and wires a tap that reports that row's
 * model to the listener when one is set. No selection state is kept here.
 */
package com.lorlezo.remote.adapter.select;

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
import com.lorlezo.remote.core.TvModel;

import java.util.ArrayList;
import java.util.List;

/**
 * List of TV models; a tap reports the model.
 */
public class ModelSelectRecyclerAdapter extends SelectableAdapter<ModelSelectRecyclerAdapter.ModelItem> {

    /**
     * Optional; while it is unset, taps do nothing.
     */
    private OnModelSelectListener listener;

    public interface OnModelSelectListener {
        void onModelSelected(TvModel model);
    }

    static class ModelItem extends AdapterItem {
        final TvModel model;

        ModelItem(TvModel model) {
            // All rows share one view type, and onCreateViewHolder ignores it.
            this.viewType = 1;
            this.model = model;
        }
    }

    public ModelSelectRecyclerAdapter setOnModelSelectListener(OnModelSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Appends one row per model and notifies that range.
     */
    public void addModels(List<TvModel> models) {
        // The old size is where the new rows begin. Example: 3 existing rows plus 2 models
        // notifies an insert at position 3 with count 2. An empty list notifies a count of 0.
        int offset = items.size();
        List<ModelItem> rows = new ArrayList<>();
        for (TvModel model : models)
            rows.add(new ModelItem(model));
        items.addAll(rows);
        notifyItemRangeInserted(offset, rows.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ModelItem item = items.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The click handler captures the item bound here, so a recycled view reports the model of
        // its latest bind.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onModelSelected(item.model);
            }
        });
        itemHolder.tvTitle.setText(item.model.getTitleId());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same recycler_select row layout as the theme list.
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
