package com.lorlezo.remote.adapter.select.example;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.util.Colors;

import java.util.List;

/**
 * Example recycler adapter.
 *
 * This is a slightly more advanced view, giving <br>
 * more freedom to the user to select items. Each single <br>
 * click toggles the selection state of the item.
 *
 */
public class MultiselectRecyclerAdapter extends SelectableAdapter<SelectableItem> {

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

    /**
     * Add a list of items to the adapter.<br>
     * This way is convenient if you have already<br>
     * a list of items with you.
     *
     * @param newItems the items to add
     */
    public void addItems(List<SelectableItem> newItems)
    {
        // Positions of the new items start at the old size, so capture it before the list grows;
        // e.g. 3 existing plus 2 new notifies positions 3 to 4.
        int offset = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(offset, newItems.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder adapterHolder, int position)
    {
        Context context = adapterHolder.itemView.getContext();
        SelectableItem item = items.get(position);

        switch(item.getViewType())
        {
            // Only view type 1 is bound; SelectableItem sets this type in its constructor, and
            // items of any other type keep whatever the recycled holder showed.
            case 1:
                ItemViewHolder holder = (ItemViewHolder) adapterHolder;

                // Handle click event and set selection state
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Each click flips the state in place, so several items can be selected at
                        // once.
                        item.setSelected(!item.isSelected());
                        // The holder's current position is used instead of the bound one, because
                        // positions may shift after inserts while the listener stays attached.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });

                holder.tvTitle.setText(item.getTitle());
                // The colour is chosen on every bind, so a recycled holder never keeps the colour
                // of its previous item.
                holder.tvTitle.setTextColor(item.isSelected() ?
                        Colors.resolveThemeColor(R.attr.colorContent100, context) :
                        Colors.resolveThemeColor(R.attr.colorContent50, context));

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null for any view type other than 1, and RecyclerView does not accept a null
        // holder.
        RecyclerView.ViewHolder adapterHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch(viewType)
        {
            case 1:
                // Inflated without attaching, because RecyclerView adds the view to the parent
                // itself.
                adapterHolder = new ItemViewHolder(inflater.inflate(R.layout.recycler_select, parent, false));
                break;
        }
        return adapterHolder;
    }

}
