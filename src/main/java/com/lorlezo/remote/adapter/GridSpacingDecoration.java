/*
 * Item decoration for a grid that splits the spacing between neighbouring cells by span index, so
 * columns look evenly spaced. Every cell also gets spacing below it. Views without an adapter
 * position get zero offsets.
 */
package com.lorlezo.remote.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        // The position is -1 (NO_POSITION) for a view being removed; the else branch clears the
        // offsets for that view.
        if (position >= 0) {
            int type = parent.getAdapter().getItemViewType(position);
            // Assumes the RecyclerView uses a GridLayoutManager; with other layout params the cast
            // throws.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

            // The integer division happens before the float cast. With spanCount 3 and spacing 30,
            // spans 0, 1 and 2 get left 30, 20, 10 and right 10, 20, 30. Each inner gap is 10 + 20
            // = 30.
            outRect.left = (int) ((float) (spacing - layoutParams.getSpanIndex() * spacing / spanCount));
            outRect.right = (int) (float) ((layoutParams.getSpanIndex() + 1) * spacing / spanCount);
            // No top offset is set, so the first row gets no gap above it.
            outRect.bottom = spacing;

        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
