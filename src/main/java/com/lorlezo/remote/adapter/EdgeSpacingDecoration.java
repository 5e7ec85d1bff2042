/*
 * Item decoration that adds spacing only at the ends of a list. The first item gets left spacing,
 * the last item gets right spacing, and every other item gets zero offsets, so the gap sits
 * outside the row and never between items.
 */
package com.lorlezo.remote.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Returns RecyclerView.NO_POSITION (-1) for a view that is being removed; such a view
        // takes the else branch unless the item count is 0.
        int position = parent.getChildAdapterPosition(view); // item position

        // With a single item, position 0 matches first, so it gets only left spacing. The first
        // two branches set one side and leave the other sides as passed in.
        if (position == 0) {
            outRect.left = spacing;
        } else if (position == parent.getLayoutManager().getItemCount()-1) {
            outRect.right = spacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
