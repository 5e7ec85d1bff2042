package com.lorlezo.remote.adapter;

/**
 * {@link SelectionListener} can inform about states changes like empty or position selected.
 */
public interface SelectionListener {

    /**
     * Reports whether the selection has become empty or non-empty.
     */
    void onEmptyChanged(boolean empty);

    void onPositionChanged(int position);

    /**
     * Lets the implementer block selecting an item at a given position.
     */
    boolean isSelectable(int position);

    /**
     * Lets the implementer block a move between two positions.
     */
    boolean canMove(int fromPosition, int toPosition);
}
