/*
 * Pixel math for Hint. Some methods pick which side of an anchor a bubble goes on; others turn
 * that choice into X/Y for the bubble and its arrow icon. The rest convert dp to pixels and find a
 * view's center on screen. Hint passes the icon size as size and bubble dimensions as parentSize
 * or verticalSize, and all results are in pixels.
 */
package com.lorlezo.remote.view.memo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

class LayoutUtils {

    static int horizontalPosition(int gravity, int size, int parentSize, int margin, int centerX) {
        // Starts from the bubble centered on centerX, then shifts it toward the chosen side by
        // half its width minus size and margin; for CENTER it stays centered.
        int x = centerX - (parentSize / 2);
        switch (gravity) {
            case Gravity.LEFT:
                x -= parentSize / 2 - size - margin;
                break;
            case Gravity.RIGHT:
                x += parentSize / 2 - size - margin;
                break;
        }

        return x;
    }

    static int leftOffset(int gravity, int size, int horizontal) {
        switch (gravity) {
            case Gravity.LEFT:
                horizontal -= size;
                break;
        }

        return horizontal;
    }

    static int centerOffset(int gravity, int size, int horizontal) {
        return horizontal - (size / 2);
    }

    static int centerOffsetVertical(int gravity, int size, int vertical) {
        return vertical - (size / 2);
    }

    static int verticalCenterPosition(int gravity, int size, int parentSize, int margin, int centerY) {
        return centerY - (parentSize / 2);
    }

    static int horizontalGravity(int size, int parentSize, int horizontalSize, int horizontalPosition) {
        // An anchor right of the middle gives LEFT, left of it gives RIGHT, equal gives CENTER;
        // size and horizontalSize are not read.
        if (horizontalPosition > (parentSize / 2)) {
            return Gravity.LEFT;
        } else if (horizontalPosition < (parentSize / 2)) {
            return Gravity.RIGHT;
        }
        return Gravity.CENTER;
    }

    static int verticalGravity(int size, int parentSize, int verticalSize, int topOffset) {
        // Example: topOffset 1000, bubble height 400, icon 48 in a 1920 px group gives 1448 <
        // 1920, so BOTTOM.
        if (topOffset + verticalSize + size < parentSize) {
            return Gravity.BOTTOM;
        } else {
            return Gravity.TOP;
        }
    }

    static int verticalPosition(int gravity, int size, int parentSize, int margin, int centerY) {
        int y;
        switch (gravity) {
            case Gravity.TOP:
                // Example: centerY 800, bubble height 200, icon 48, margin 48 gives 600 for TOP;
                // any other gravity gives centerY + size - margin, here 800.
                y = centerY - parentSize - size + margin;
                break;
            default:
                y = centerY + size - margin;
                break;
        }

        return y;
    }

    static int topOffset(int gravity, int size, int vertical) {
        switch (gravity) {
            case Gravity.TOP:
                vertical -= size;
                break;
        }
        return vertical;
    }

    static int dpToPx(Context context, int dp) {
        // A null context or resources gives 0. The float result is truncated, so 24dp at density
        // 2.0 is 48 and at 1.33 is 31.
        return context != null ?
                dpToPx(context.getResources(), dp) : 0;
    }

    static int dpToPx(Resources resources, int dp) {
        return resources != null ?
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, resources.getDisplayMetrics()) : 0;
    }

    static Point centerOnScreen(View view) {
        final int[] location = new int[2];
        // Screen coordinates, including the status bar area, of the view's top-left corner.
        view.getLocationOnScreen(location);
        int anchorX = location[0] + (view.getWidth() / 2);
        int anchorY = location[1] + (view.getHeight() / 2);

        return new Point(anchorX, anchorY);
    }

    static int arrowHorizontalPosition(int gravity, int size, int parentSize, int margin, int centerX) {
        int x = centerX;
        switch (gravity) {
            case Gravity.LEFT:
                // LEFT puts the bubble's right edge size - margin left of centerX. RIGHT starts
                // the bubble size - margin right of it. Other gravities keep x at centerX.
                x = x - parentSize - size + margin;
                break;
            case Gravity.RIGHT:
                x = x + size - margin;
                break;
        }
        return x;
    }
}
