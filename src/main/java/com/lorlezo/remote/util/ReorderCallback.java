/*
 * Drives long-press drag reordering for a RecyclerView through ItemTouchHelper and talks to a
 * SelectionListener adapter. Dragging is allowed only for items the adapter reports as selectable,
 * and each onMove forwards the pair of positions to the adapter. The first source and last target
 * of a drag are kept across onMove calls. clearView reports whether they differ through
 * onEmptyChanged, then resets both. The dragged row's background animates to the theme highlight
 * colour on pickup and back to transparent on release.
 */
package com.lorlezo.remote.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.lorlezo.remote.adapter.SelectionListener;

public class ReorderCallback extends ItemTouchHelper.Callback {

    protected final SelectionListener adapter;

    /**
     * Both stay NO_POSITION (-1) between drags.
     */
    private int dragStartPosition = -1, dragEndPosition = -1;

    public ReorderCallback(SelectionListener adapter) {
        this.adapter = adapter;
    }

    private void highlightItem(RecyclerView.ViewHolder holder) {
        Context context = holder.itemView.getContext();
        AnimationHelper.animateBackgroundColor(holder.itemView,
                holder.itemView.getResources().getColor(android.R.color.transparent),
                Colors.resolveThemeColor(android.R.attr.colorControlHighlight, context));
    }

    private void unhighlightItem(RecyclerView.ViewHolder holder) {
        Context context = holder.itemView.getContext();
        AnimationHelper.animateBackgroundColor(holder.itemView,
                Colors.resolveThemeColor(android.R.attr.colorControlHighlight, context),
                holder.itemView.getResources().getColor(android.R.color.transparent));
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Items the adapter does not report as selectable get no drag directions, so they cannot
        // be picked up.
        int dragFlags = adapter.isSelectable(viewHolder.getAdapterPosition()) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // Only the first move of a drag records the start; e.g. moves from 2 to 3 and then from 3
        // to 4 keep start 2 and end 4.
        if (dragStartPosition == RecyclerView.NO_POSITION) dragStartPosition = sourcePosition;
        dragEndPosition = targetPosition;

        adapter.canMove(sourcePosition, targetPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // ItemTouchHelper passes a null holder with ACTION_STATE_IDLE, so this state check
            // also keeps null out of highlightItem.
            highlightItem(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        unhighlightItem(viewHolder);
        // E.g. start 2 and end 4 reports true, while a drag from 2 to 3 and back to 2, or one with
        // no move, reports false.
        if (dragStartPosition != RecyclerView.NO_POSITION && dragEndPosition != RecyclerView.NO_POSITION && dragStartPosition != dragEndPosition) {
            adapter.onEmptyChanged(true);
        } else {
            adapter.onEmptyChanged(false);
        }
        dragStartPosition = RecyclerView.NO_POSITION;
        dragEndPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onPositionChanged(viewHolder.getAdapterPosition());
    }
}
