/*
 * Shows a list of KeyBinding entries, each wrapped in a TestItem, in a RecyclerView and reports
 * user actions to two optional listeners. addItems appends wrapped bindings, onCreateViewHolder
 * inflates a row for view type 1, and onBindViewHolder fills that row and attaches a row click
 * handler and a popup menu. Row clicks and selectNext share selectedPosition, so stepping with
 * selectNext continues after the last clicked or stepped row, and clearItems resets it to -1.
 * Choosing a different group in the menu changes the binding's keycode, drops it from this list
 * and tells the TestItemListener.
 */
package com.lorlezo.remote.adapter.test;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.AdapterItem;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Keycode.KeycodeGroup;
import com.lorlezo.remote.model.KeyBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter provides a list of {@link KeyBinding} entries.
 *
 */
public class TestRecyclerAdapter extends SelectableAdapter<AbstractTestItem> {

    /**
     * Interface to decide, what happens when an <br>
     * item of this adapter has been clicked by the user.
     */
    public interface ItemClickListener
    {
        /**
         * The user clicked on item.
         *
         * @param item the clicked item
         */
        void onItemClick(KeyBinding item);
    }

    /**
     * Interface to get information about actions regarding the test item.
     */
    public interface TestItemListener
    {
        /**
         * The user pressed the comment button on an item.
         * @param item the item which has been clicked
         */
        void onCommentRequested(KeyBinding item);
        /**
         * The user changed the group of an item.
         * @param item the item which has been changed
         */
        void onGroupChanged(KeyBinding item);
    }

    /**
     * View holder for the test items.
     */
    class ItemViewHolder extends com.lorlezo.remote.adapter.ItemViewHolder
    {

        /**
         * Filled with KeyBinding.getName() on each bind.
         */
        @BindView(R.id.tv_title)
        TextView tvTitle;

        /**
         * Shown with the binding's icon name, or hidden when the binding has none.
         */
        @BindView(R.id.tv_description)
        TextView tvDescription;

        /**
         * Tapping it opens the popup menu with the comment and group actions.
         */
        @BindView(R.id.iv_menu)
        AppCompatImageView ivMenu;

        /**
         * Constructor.
         *
         * @param view the root view
         */
        ItemViewHolder(View view)
        {
            super(view);
            // Fills the @BindView fields through the matching view binding class; without this
            // call they stay null and onBindViewHolder would fail on them.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * View holder with connection controls.
     */
    class ConnectionViewHolder extends com.lorlezo.remote.adapter.ItemViewHolder {

        /**
         * These three fields are assigned by the ConnectionViewHolder view binding, which looks up
         * tv_connect, tv_type and et_ip.
         */
        @BindView(R.id.tv_connect)
        TextView tvConnect;

        @BindView(R.id.tv_type)
        TextView tvType;

        @BindView(R.id.et_ip)
        AppCompatEditText etIp;

        protected ConnectionViewHolder()
        {
            super(null);
        }

    }

    /** Listener */
    private TestRecyclerAdapter.ItemClickListener itemClickListener;

    /** Listener */
    private TestRecyclerAdapter.TestItemListener actionListener;

    /** Label */
    private String label;

    /** Platform prefs */
    private TvPlatform settings;

    /** State */
    private boolean selectionActive = false;

    /** Select position */
    private int selectedPosition = -1;

    /**
     * Constructor.
     *
     * @param label the label for this adapter
     * @param settings the platform prefs
     */
    public TestRecyclerAdapter(String label, TvPlatform settings)
    {
        this.label = label;
        this.settings = settings;
    }

    /**
     * Get notified when an item is clicked or selected.
     *
     * @param listener the listener
     * @return this adapter
     */
    public TestRecyclerAdapter setItemClickListener(TestRecyclerAdapter.ItemClickListener listener)
    {
        // Replaces any earlier listener; passing null turns click callbacks off, since each call
        // site checks for null.
        itemClickListener = listener;
        return this;
    }

    /**
     * Get notified when a comment is requested or the group of an item changes.
     *
     * @param listener the listener
     * @return this adapter
     */
    public TestRecyclerAdapter setTestItemListener(TestRecyclerAdapter.TestItemListener listener)
    {
        // Same replace-or-null rule as setItemClickListener, for the comment and group callbacks.
        actionListener = listener;
        return this;
    }

    @Override
    public void clearItems()
    {
        super.clearItems();
        // Resetting to -1 makes the next selectNext start at the first row; a stale index would
        // make it skip rows once new items are added.
        selectedPosition = -1;
    }

    /**
     * Adds items to the end of the adapter list.
     *
     * @param newItems the items to add
     */
    public void addItems(List<KeyBinding> newItems)
    {
        // Adapt items
        int offset = items.size();
        // This local list shadows the items field, so this.items below is needed to reach the
        // adapter's own list.
        List<AbstractTestItem> items = new ArrayList<>();
        // Each binding gets its own TestItem with view type 1 and an unselected state.
        for (KeyBinding binding : newItems)
            items.add(new TestItem(binding));

        // Add and animate
        this.items.addAll(offset, items);
        // Example: with 4 rows and 3 new bindings, rows 4 to 6 are announced as inserted, so only
        // they animate in.
        notifyItemRangeInserted(offset, items.size());
    }

    /**
     * Selects the next item in the adapter, if available.
     */
    public void selectNext()
    {
        // A value of -1 means nothing picked yet, so the search starts at row 0; after row 2 was
        // picked it starts at row 3.
        int fromPos = selectedPosition + 1;

        // If no TestItem follows, the loop ends without changes and selectedPosition stays where
        // it was.
        for (int position = fromPos; position < items.size(); position++)
        {
            AdapterItem item = items.get(position);

            // Rows of other AbstractTestItem kinds are passed over, so stepping only lands on key
            // bindings.
            if (!(item instanceof TestItem))
                continue;

            // Select this item
            TestItem adapterItem = (TestItem) item;
            // Flips the row's selected flag; notifyItemChanged makes onBindViewHolder repaint its
            // background green or transparent.
            adapterItem.setSelected(!adapterItem.isSelected());
            notifyItemChanged(position);

            // Trigger callback
            if (itemClickListener != null)
                itemClickListener.onItemClick(adapterItem.getItem());
            // Stored so the next call continues after this row; the break limits each call to one
            // row.
            selectedPosition = position;
            break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder adapterHolder, int position)
    {
        // The row's context is needed to read the background color resources.
        Context context = adapterHolder.itemView.getContext();
        AdapterItem item = items.get(position);

        switch (item.getViewType())
        {
            case 1:
                // Final so the anonymous listeners below can capture them; those listeners keep
                // acting on this item and holder after binding.
                final TestItem testItem = (TestItem) item;
                final ItemViewHolder itemHolder = (ItemViewHolder) adapterHolder;

                // Handle click event and remember the position
                itemHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads the position at click time instead of the position argument, which
                        // can be out of date after rows are inserted or removed.
                        selectedPosition = itemHolder.getAdapterPosition();

                        // A click reports the binding but leaves its selected flag unchanged.
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(testItem.getItem());
                    }
                });

                KeyBinding keyBinding = testItem.getItem();

                itemHolder.tvTitle.setText(keyBinding.getName());
                // Both branches set visibility because a recycled holder keeps whatever state its
                // previous row left behind.
                if (keyBinding.getIconName() != null)
                {
                    itemHolder.tvDescription.setVisibility(View.VISIBLE);
                    itemHolder.tvDescription.setText(keyBinding.getIconName());
                }
                else
                {
                    itemHolder.tvDescription.setVisibility(View.GONE);
                }

                // For the same recycling reason both cases set a color: clr_green_20 when
                // selected, transparent otherwise.
                if (testItem.isSelected())
                    itemHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.clr_green_20));
                else
                    itemHolder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

                // Show the item menu for comment and group change
                itemHolder.ivMenu.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A fresh menu, anchored to the tapped icon, is built on every tap.
                        PopupMenu menu = new PopupMenu(v.getContext(), v);
                        menu.inflate(R.menu.menu_test);
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                        {
                            @Override
                            public boolean onMenuItemClick(MenuItem mItem)
                            {
                                // Taken from the captured testItem, so the menu acts on the row it
                                // was opened from.
                                KeyBinding item = testItem.getItem();

                                // Each group action repeats the same steps for a different
                                // KeycodeGroup; choosing the group the binding already has does
                                // nothing.
                                switch (mItem.getItemId())
                                {
                                    // Only forwards the binding to the listener; the list is not
                                    // changed.
                                    case R.id.action_comment:

                                        if (actionListener != null)
                                            actionListener.onCommentRequested(item);

                                        break;

                                    case R.id.action_gr_apps:
                                        // Example: a GENERAL binding moved to APPS gets the APPS
                                        // keycode, leaves this list and is then passed to
                                        // onGroupChanged.
                                        if (item.getKeycode() != KeycodeGroup.APPS)
                                        {
                                            item.setKeycode(KeycodeGroup.APPS);
                                            // The entry is removed from the list first;
                                            // notifyItemRemoved then has the RecyclerView drop and
                                            // animate that row.
                                            items.remove(itemHolder.getAdapterPosition());
                                            notifyItemRemoved(itemHolder.getAdapterPosition());
                                            // Called after the keycode change, so the listener
                                            // already sees the new group.
                                            if (actionListener != null) actionListener.onGroupChanged(item);
                                        }
                                        break;

                                    case R.id.action_gr_functions:
                                        if (item.getKeycode() != KeycodeGroup.FUNCTIONS)
                                        {
                                            item.setKeycode(KeycodeGroup.FUNCTIONS);
                                            items.remove(itemHolder.getAdapterPosition());
                                            notifyItemRemoved(itemHolder.getAdapterPosition());
                                            if (actionListener != null) actionListener.onGroupChanged(item);
                                        }
                                        break;

                                    case R.id.action_gr_sources:
                                        if (item.getKeycode() != KeycodeGroup.SOURCES)
                                        {
                                            item.setKeycode(KeycodeGroup.SOURCES);
                                            items.remove(itemHolder.getAdapterPosition());
                                            notifyItemRemoved(itemHolder.getAdapterPosition());
                                            if (actionListener != null) actionListener.onGroupChanged(item);
                                        }
                                        break;

                                    case R.id.action_gr_general:
                                        if (item.getKeycode() != KeycodeGroup.GENERAL)
                                        {
                                            item.setKeycode(KeycodeGroup.GENERAL);
                                            items.remove(itemHolder.getAdapterPosition());
                                            notifyItemRemoved(itemHolder.getAdapterPosition());
                                            if (actionListener != null) actionListener.onGroupChanged(item);
                                        }
                                        break;

                                    case R.id.action_gr_unknown:
                                        if (item.getKeycode() != KeycodeGroup.UNKNOWN)
                                        {
                                            item.setKeycode(KeycodeGroup.UNKNOWN);
                                            items.remove(itemHolder.getAdapterPosition());
                                            notifyItemRemoved(itemHolder.getAdapterPosition());
                                            if (actionListener != null) actionListener.onGroupChanged(item);
                                        }
                                        break;
                                }
                                // Returning true marks every menu click as handled, including ids
                                // not listed above.
                                return true;
                            }
                        });
                        menu.show();
                    }
                });

                break;
        }
    }

    /**
     * Only view type 1 gets a holder, inflated from recycler_test_item; for any other type this
     * returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder adapterHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch(viewType)
        {
            case 1:
                // Passing false for attachToRoot lets the RecyclerView add the row itself while
                // the parent's layout params still apply.
                adapterHolder = new ItemViewHolder(inflater.inflate(R.layout.recycler_test_item, parent, false));
                break;

        }
        return adapterHolder;
    }

}
