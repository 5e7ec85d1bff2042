package com.lorlezo.remote.adapter.select.example;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SelectableAdapter;

import java.util.List;

/**
 * Example recycler adapter.
 *
 * This is the simpler version of this adapter, handling <br>
 * only one item at a time. A clicked item is passed <br>
 * to the selection listener.
 *
 */
public class SingleSelectRecyclerAdapter extends SelectableAdapter<SelectableItem> {

    /**
     * Interface to get callbacks for certain actions.
     */
    public interface SelectionListener
    {
        /**
         * An item was selected.
         *
         * @param item the selected item
         */
        void onItemSelected(SelectableItem item);
    }

    /**
     * View holder for the items in this example.
     */
    class ItemViewHolder extends com.lorlezo.remote.adapter.ItemViewHolder
    {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        /**
         * Constructor.
         *
         * @param view the root view
         */
        public ItemViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /** Listener to the class */
    private SelectionListener selectedItem;

    /**
     * Set the listener for this class.
     *
     * @param listener the listener to set
     * @return the modified adapter
     */
    public SingleSelectRecyclerAdapter setSelectionListener(SelectionListener listener)
    {
        // Passing null removes the listener; clicks are then ignored.
        this.selectedItem = listener;
        return this;
    }

    /**
     * Add a list of items to the adapter.<br>
     * This way is convenient if you have already<br>
     * a list of items with you.
     *
     * @param newItems the items to add
     */
    public void addItems(List<SelectableItem> newItems)
    {
        // Capture the size before adding, since the inserted range starts there; 4 existing plus 3
        // new gives positions 4 to 6.
        int offset = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(offset, newItems.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder adapterHolder, int position)
    {
        // The return value is discarded; this call has no effect on the binding.
        adapterHolder.itemView.getContext();
        SelectableItem item = items.get(position);

        switch(item.getViewType())
        {
            // Only view type 1 is handled, matching the only type that onCreateViewHolder builds.
            case 1:
                ItemViewHolder holder = (ItemViewHolder) adapterHolder;

                // Pass the clicked item to the listener
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The item captured at bind time is passed, with no selection state
                        // changed; what to do with it is up to the listener.
                        if (selectedItem != null) selectedItem.onItemSelected(item);
                    }
                });

                holder.tvTitle.setText(item.getTitle());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Remains null for unknown view types, so every item must report type 1.
        RecyclerView.ViewHolder adapterHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch(viewType)
        {
            case 1:
                // attachToRoot is false because RecyclerView attaches the item view itself.
                adapterHolder = new ItemViewHolder(inflater.inflate(R.layout.recycler_select, parent, false));
                break;
        }
        return adapterHolder;
    }

}
