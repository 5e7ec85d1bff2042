/*
 * Keeps ChannelItem rows in the inherited items list and reports each change to the RecyclerView
 * with the matching notify call. Rows are added in bulk, at the top or by number, and are found by
 * channel id for update, removal and marking. Dragging goes through canMove, which walks the row
 * one step at a time and has swapRows exchange numbers and report each pair. A touch-down records
 * the channel and its anchor, and onEmptyChanged later uses that record to show the edit, number
 * and delete menu.
 */
package com.lorlezo.remote.adapter.channels;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.AdapterItem;
import com.lorlezo.remote.adapter.ItemViewHolder;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.SelectionListener;
import com.lorlezo.remote.model.Channel;
import com.lorlezo.remote.ui.menu.MenuHelper;
import com.lorlezo.remote.util.Colors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Favourite channel list, ordered by channel number descending. Drag reorders and swaps the
 * numbers; a long press without a move opens the row menu for the channel touched last.
 */
public class ChannelsRecyclerAdapter extends SelectableAdapter<ChannelsRecyclerAdapter.ChannelItem> implements SelectionListener {

    /**
     * Listeners are optional; each call site checks for null, so an unset listener just drops the
     * event.
     */
    private ChannelClickListener clickListener;
    private ChannelActionListener actionListener;
    private ChannelSwapListener swapListener;
    /**
     * Channel and anchor view from the latest touch-down on any row. Both stay set after the touch
     * ends and feed the menu in onEmptyChanged.
     */
    private Channel touchedChannel = null;
    private View touchedAnchor = null;

    static class ChannelItem extends AdapterItem {
        Channel channel;
        /**
         * Picks the title colour; it is changed through selectChannel.
         */
        boolean marked = false;

        ChannelItem(Channel channel) {
            this.viewType = 1;
            this.channel = channel;
        }
    }

    /**
     * Linear scan that returns the first row whose channel id equals channelId, or -1; rows with a
     * null id never match.
     */
    private int indexOfId(long channelId) {
        for (int i = 0; i < items.size(); i++) {
            Long id = items.get(i).channel.getId();
            if (id != null && id == channelId)
                return i;
        }
        return -1;
    }

    public void addChannels(List<Channel> channels) {
        int last = items.size();
        List<ChannelItem> rows = new ArrayList<>();
        for (Channel channel : channels)
            rows.add(new ChannelItem(channel));
        // Appends after the current last row and announces the whole batch as one inserted range;
        // an empty list inserts a range of size 0.
        items.addAll(last, rows);
        notifyItemRangeInserted(last, rows.size());
    }

    public void prependChannel(Channel channel) {
        items.add(0, new ChannelItem(channel));
        notifyItemInserted(0);
    }

    /**
     * Puts the channel back before the first channel with a lower number, or at the end.
     */
    public void insertChannel(Channel channel) {
        // Starts at the end, so the channel is appended when no row has a lower number. Example:
        // with numbers 9, 7, 5, a new 6 stops at 5 (index 2), and a new 9 stops at 7 (index 1),
        // after the existing 9.
        int index = items.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).channel.getNumber() < channel.getNumber()) {
                index = i;
                break;
            }
        }
        items.add(index, new ChannelItem(channel));
        notifyItemInserted(index);
    }

    public void updateChannel(Channel channel) {
        // A channel without an id matches no row and is ignored; otherwise the first row with its
        // id takes the new object.
        int index = channel.getId() == null ? -1 : indexOfId(channel.getId());
        if (index != -1) {
            items.get(index).channel = channel;
            notifyItemChanged(index);
        }
    }

    public void removeChannelById(long channelId) {
        int index = indexOfId(channelId);
        if (index != -1) {
            // Only the first row with this id is removed.
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Marks the channel with this id and unmarks the others.
     */
    public void selectChannel(long channelId) {
        for (int i = 0; i < items.size(); i++) {
            ChannelItem item = items.get(i);
            Long id = item.channel.getId();
            boolean marked = id != null && id == channelId;
            // Only rows whose mark actually flips are rebound; an unknown id unmarks every row.
            if (item.marked != marked) {
                item.marked = marked;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Moves the row one neighbour at a time, so numbers stay descending by position. Example: A9,
     * B7, C5 moved from 0 to 2 become B9, A7, C5 after the first step and B9, C7, A5 after the
     * second, and the swap listener is told twice.
     */
    @Override
    public boolean canMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++)
                swapRows(i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--)
                swapRows(i, i - 1);
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    private void swapRows(int a, int b) {
        Collections.swap(items, a, b);
        // The list is ordered by number, so each step's two channels exchange their numbers.
        Channel first = items.get(a).channel;
        Channel second = items.get(b).channel;
        int firstNumber = first.getNumber();
        first.setNumber(second.getNumber());
        second.setNumber(firstNumber);
        // Called after the numbers are exchanged, so first and second already carry their new
        // numbers.
        if (swapListener != null)
            swapListener.onChannelsSwapped(first, second);
    }

    @Override
    public boolean isSelectable(int position) {
        return true;
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onEmptyChanged(boolean moved) {
        // The menu opens only when moved is false and a touch was recorded, anchored on the anchor
        // view of the row touched last.
        if (!moved && touchedChannel != null && touchedAnchor != null) {
            // Copied to a final local so the menu acts on the channel touched before it opened,
            // even if a later touch changes the field.
            final Channel channel = touchedChannel;
            MenuHelper.showInflatedMenuWithIcons(touchedAnchor, R.menu.menu_channel, new MenuHelper.ItemClickListener() {
                @Override
                public void onItemSelected(int id) {
                    // With no action listener a menu choice does nothing; ids other than the three
                    // listed are ignored.
                    if (actionListener == null)
                        return;
                    switch (id) {
                        case R.id.action_edit:
                            actionListener.onChannelEdit(channel);
                            break;
                        case R.id.action_number:
                            actionListener.onChannelNumber(channel);
                            break;
                        case R.id.action_delete:
                            actionListener.onChannelDelete(channel);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final ChannelItem item = items.get(position);
        final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onChannelClick(item.channel);
            }
        });
        // Consumes the long press without acting, so no click follows it; the menu comes from
        // onEmptyChanged instead.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch-down records this row's channel and anchor, and reports the id for
                // channels that have one.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchedChannel = item.channel;
                    touchedAnchor = viewHolder.anchor;
                    if (actionListener != null && item.channel.getId() != null)
                        actionListener.onChannelTouched(item.channel.getId());
                }
                // Returning false lets click and long-click handling still run for the same
                // gesture.
                return false;
            }
        });

        viewHolder.tvNumber.setText(String.valueOf(item.channel.getGroup()));
        viewHolder.tvTitle.setText(item.channel.getName());
        // Marked rows take colorContent100, the others colorContent50.
        viewHolder.tvTitle.setTextColor(item.marked ?
                Colors.resolveThemeColor(R.attr.colorContent100, context) :
                Colors.resolveThemeColor(R.attr.colorContent50, context));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_channel, parent, false));
    }

    public ChannelsRecyclerAdapter setClickListener(ChannelClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ChannelsRecyclerAdapter setActionListener(ChannelActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public ChannelsRecyclerAdapter setSwapListener(ChannelSwapListener swapListener) {
        this.swapListener = swapListener;
        return this;
    }

    class ChannelViewHolder extends ItemViewHolder {

        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.anchor)
        View anchor;

        public ChannelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ChannelClickListener {
        void onChannelClick(Channel channel);
    }

    public interface ChannelActionListener {
        void onChannelTouched(long channelId);

        void onChannelEdit(Channel channel);

        void onChannelNumber(Channel channel);

        void onChannelDelete(Channel channel);
    }

    public interface ChannelSwapListener {
        void onChannelsSwapped(Channel from, Channel to);
    }
}
