/*
 * Shows a reorderable list of keycodes, mixing icon rows, label rows, group headers and dividers,
 * each row's view type taken from its KeycodeListItem. onCreateViewHolder inflates a layout per
 * type and onBindViewHolder fills it and wires click, long-click and touch handlers. A touch-down
 * on a keycode row records that keycode and its anchor view in shared fields, which onEmptyChanged
 * later uses to pop a menu whose delete entry goes to the delete listener. canMove reorders the
 * backing list and exchanges stored indexes, reporting them to the move listener; the other edit
 * methods change the list and notify the matching positions.
 */
package com.lorlezo.remote.adapter.keycodes;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.ItemViewHolder;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.SelectionListener;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.model.Keycode;
import com.lorlezo.remote.util.VibrationHelper;
import com.lorlezo.remote.ui.menu.MenuHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class KeycodesRecyclerAdapter extends SelectableAdapter<KeycodeListItem> implements SelectionListener
{
    private KeycodeClickListener clickListener;
    private KeycodeDeleteListener deleteListener;
    /**
     * Set by the touch listeners on ACTION_DOWN and never reset here, so they keep the last
     * keycode row touched and the view the popup menu anchors to.
     */
    private Keycode selectedKeycode = null;
    private View selectedAnchor = null;
    private KeycodeMoveListener moveListener;

    public KeycodesRecyclerAdapter()
    {
    }

    /**
     * Exchanges the stored index values of the two keycodes at these positions, e.g. rows holding
     * indexes 4 and 5 come out holding 5 and 4, and tells the move listener so the new order can
     * be kept outside the adapter.
     */
    private void swapKeycodeValues(int fromPosition, int toPosition)
    {
        KeycodeListItem first = items.get(fromPosition);
        KeycodeListItem second = items.get(toPosition);

        // Group and divider rows carry no keycode, so a move involving one changes no index and
        // reports nothing.
        if (first instanceof KeycodeItem && second instanceof KeycodeItem)
        {
            Keycode firstKeycode = ((KeycodeItem) first).getKeycode();
            int firstIndex = firstKeycode.getIndex();
            Keycode secondKeycode = ((KeycodeItem) second).getKeycode();
            firstKeycode.setIndex(secondKeycode.getIndex());
            secondKeycode.setIndex(firstIndex);

            if (moveListener != null)
                moveListener.onKeycodesSwapped(firstKeycode, secondKeycode);
        }
    }

    @Override
    public boolean canMove(int fromPosition, int toPosition)
    {
        // Adjacent swaps shift every row in between by one: moving from 1 to 3 turns A,B,C at
        // positions 1 to 3 into B,C,A.
        if (fromPosition < toPosition)
        {
            for (int i = fromPosition; i < toPosition; i++)
            {
                Collections.swap(items, i, i + 1);
            }
        }
        else
        {
            for (int i = fromPosition; i > toPosition; i--)
            {
                Collections.swap(items, i, i - 1);
            }
        }
        // The list is already reordered here, so RecyclerView is told of the move after the data
        // matches it.
        notifyItemMoved(fromPosition, toPosition);
        // Check types of items and swap item indexes
        swapKeycodeValues(fromPosition, toPosition);

        // Every requested move is accepted, whatever the row types.
        return true;
    }

    /**
     * Every row counts as selectable, headers and dividers included.
     */
    @Override
    public boolean isSelectable(int i)
    {
        return true;
    }

    @Override
    public void onPositionChanged(int i)
    {

    }

    /**
     * When the selection turns non-empty and a keycode row has been touched, opens the keycode
     * menu at that row's anchor view.
     */
    @Override
    public void onEmptyChanged(boolean b)
    {
        if (!b && selectedKeycode != null && selectedAnchor != null)
        {
            MenuHelper.showInflatedMenuWithIcons(selectedAnchor, R.menu.menu_keycode, new MenuHelper.ItemClickListener()
            {
                @Override
                public void onItemSelected(int id)
                {
                    switch (id)
                    {
                        // selectedKeycode is read when the menu entry is chosen, not when the menu
                        // opens; delete is the only entry acted on.
                        case R.id.action_delete:
                            if (deleteListener != null)
                                deleteListener.onKeycodeDelete(selectedKeycode);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Removes the first keycode row whose id matches; group and divider rows are skipped, and an
     * unknown id changes nothing.
     */
    public void removeKeycodeById(long keycodeId)
    {
        final ListIterator<KeycodeListItem> iterator = items.listIterator();
        while (iterator.hasNext())
        {
            final int index = iterator.nextIndex();
            KeycodeListItem item = iterator.next();
            if(item instanceof KeycodeItem && ((KeycodeItem) item).getKeycode().getId() == keycodeId)
            {
                // Removing through the list while iterating is safe only because the method
                // returns at once and never advances the iterator again.
                items.remove(index);
                notifyItemRemoved(index);
                return;
            }
        }
    }

    /**
     * Inserts a keycode row before the first keycode row with a strictly greater index and returns
     * the adapter position used; with indexes 1, 3, 5 at positions 0 to 2, a keycode with index 4
     * goes to position 2, and one with index 3 lands after the existing 3.
     */
    public int insertKeycode(Keycode keycode)
    {
        final ListIterator<KeycodeListItem> iterator = items.listIterator();
        while (iterator.hasNext())
        {
            final int index = iterator.nextIndex();
            KeycodeListItem item = iterator.next();
            // Only keycode rows are compared, so header and divider rows never decide the slot.
            if(item instanceof KeycodeItem && ((KeycodeItem) item).getKeycode().getIndex() > keycode.getIndex())
            {
                items.add(index, new KeycodeItem(keycode));
                notifyItemInserted(index);
                return index;
            }
        }
        // No larger index was found, so the row is appended at the end.
        final int last = items.size();
        items.add(last, new KeycodeItem(keycode));
        notifyItemInserted(last);
        return last;
    }

    /**
     * Appends the keycodes in the order given, without sorting by index, and sends one range
     * insert; an empty list inserts nothing.
     */
    public void addKeycodes(List<Keycode> keycodes)
    {
        int last = items.size();
        List<KeycodeItem> itemsToAdd = new ArrayList<>();
        for (Keycode keycode : keycodes)
        {
            itemsToAdd.add(new KeycodeItem(keycode));
        }
        items.addAll(last, itemsToAdd);
        notifyItemRangeInserted(last, itemsToAdd.size());
    }

    /**
     * Holder for divider rows, view type 16; nothing is bound to it.
     */
    class DividerViewHolder extends ItemViewHolder
    {
        public DividerViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Holder for keycode rows with an icon, view type 1; its fields must stay non-private because
     * the binding class assigns them directly.
     */
    class ItemIconViewHolder extends ItemViewHolder
    {

        @BindView(R.id.iv_icon)
        AppCompatImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.anchor)
        View anchor;

        public ItemIconViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for keycode rows shown with a text label, view type 2; fields stay non-private for
     * the binding class.
     */
    class ItemLabelViewHolder extends ItemViewHolder
    {
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.anchor)
        View anchor;

        public ItemLabelViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for group header rows, view type 3, showing only a title.
     */
    class GroupViewHolder extends ItemViewHolder
    {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public GroupViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // View types: 1 = item with icon, 2 = item with label, 3 = group, 16 = divider
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseViewHolder, int position)
    {
        // Captured for the haptic call in the icon row's long-press handler.
        final Context context = baseViewHolder.itemView.getContext();
        final KeycodeListItem listItem = items.get(position);

        // Each cast below holds only while this switch and onCreateViewHolder map view types to
        // the same holder classes.
        switch (listItem.getViewType())
        {
            case 2:
            {
                final KeycodeItem item = (KeycodeItem) listItem;
                final ItemLabelViewHolder viewHolder = (ItemLabelViewHolder) baseViewHolder;

                // Listeners are set again on every bind because holders are recycled and must
                // point at the item now shown.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (clickListener != null)
                        {
                            clickListener.onKeycodeClick(item.getKeycode());
                        }
                    }
                });
                // Consumes the long press so no click fires on release; label rows give no haptic
                // feedback here.
                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        return true;
                    }
                });
                // Returns false so the click and long-click handlers still run after the row is
                // recorded for the menu.
                viewHolder.itemView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent)
                    {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            selectedKeycode = item.getKeycode();
                            selectedAnchor = viewHolder.anchor;
                        }
                        return false;
                    }
                });

                final RemoteKey key = item.getKeycode().getKey();
                viewHolder.tvTitle.setText(key.getTitleId());
                // A label "A" is shown as "A.".
                if (key.getLabel() != null)
                    viewHolder.tvLabel.setText(key.getLabel() + ".");

                break;
            }
            case 1:
            {
                final KeycodeItem item = (KeycodeItem) listItem;
                final ItemIconViewHolder viewHolder = (ItemIconViewHolder) baseViewHolder;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (clickListener != null)
                        {
                            clickListener.onKeycodeClick(item.getKeycode());
                        }
                    }
                });
                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        // Unlike label rows, icon rows play haptic feedback on a long press before
                        // consuming it.
                        VibrationHelper.performHaptic(context, CommandType.LONG_CLICK);
                        return true;
                    }
                });
                viewHolder.itemView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent)
                    {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            selectedKeycode = item.getKeycode();
                            selectedAnchor = viewHolder.anchor;
                        }
                        return false;
                    }
                });

                final RemoteKey key = item.getKeycode().getKey();
                viewHolder.tvTitle.setText(key.getTitleId());
                // KeycodeItem gives type 1 only to keys with an icon id, so this check passes for
                // rows created that way.
                if (key.getIconId() != null)
                    viewHolder.ivIcon.setImageResource(key.getIconId());
                break;
            }
            case 3:
            {
                // Header rows get a title only and no click, long-click or touch handlers.
                KeycodeGroupItem group = (KeycodeGroupItem) listItem;
                GroupViewHolder viewHolder = (GroupViewHolder) baseViewHolder;
                final Keycode.KeycodeGroup titleItem = group.getGroup();
                viewHolder.tvTitle.setText(titleItem.getTitleId());
                break;
            }
            case 16:
            {
                // Dividers need no data, so nothing is bound.
                DividerViewHolder viewHolder = (DividerViewHolder) baseViewHolder;
                break;
            }
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Layouts are inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches holders itself.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null for any view type other than 1, 2, 3 or 16.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType)
        {
            case 1:
            {
                viewHolder = new ItemIconViewHolder(inflater.inflate(R.layout.recycler_keycode_item_icon, parent, false));
                break;
            }
            case 2:
            {
                viewHolder = new ItemLabelViewHolder(inflater.inflate(R.layout.recycler_keycode_item_label, parent, false));
                break;
            }
            case 3:
            {
                viewHolder = new GroupViewHolder(inflater.inflate(R.layout.recycler_keycode_group, parent, false));
                break;
            }
            case 16:
            {
                viewHolder = new DividerViewHolder(inflater.inflate(R.layout.recycler_keycode_divider, parent, false));
                break;
            }
        }
        return viewHolder;
    }

    /**
     * Setters return the adapter for chaining; passing null turns the callback off, since every
     * call site checks for null.
     */
    public KeycodesRecyclerAdapter setClickListener(KeycodeClickListener clickListener)
    {
        this.clickListener = clickListener;
        return this;
    }

    public KeycodesRecyclerAdapter setKeycodeDeleteListener(KeycodeDeleteListener deleteListener)
    {
        this.deleteListener = deleteListener;
        return this;
    }

    public KeycodesRecyclerAdapter setKeycodeMoveListener(KeycodeMoveListener moveListener)
    {
        this.moveListener = moveListener;
        return this;
    }

    /**
     * Called with the keycode of a tapped icon or label row.
     */
    public interface KeycodeClickListener
    {
        void onKeycodeClick(Keycode keycode);
    }

    /**
     * Called with the keycode chosen for deletion from the long-press menu.
     */
    public interface KeycodeDeleteListener
    {
        void onKeycodeDelete(Keycode keycode);
    }

    /**
     * Called after two keycodes have exchanged their stored index values during a drag.
     */
    public interface KeycodeMoveListener
    {
        void onKeycodesSwapped(Keycode first, Keycode second);
    }
}
