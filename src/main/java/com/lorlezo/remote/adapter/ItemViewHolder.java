package com.lorlezo.remote.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Simple holder for views.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Creates a new holder with the given {@link View}.
     *
     * @param itemView the view to hold
     */
    public ItemViewHolder(View itemView) {
        super(itemView);

        // Turns off haptic feedback on every item view this holder wraps.
        itemView.setHapticFeedbackEnabled(false);
    }
}
