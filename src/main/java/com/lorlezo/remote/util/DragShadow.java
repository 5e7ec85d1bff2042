/*
 * Builds a drag shadow for a view: a rounded highlight background layered under a tinted icon, or
 * under a tinted white fill when no drawable id is given. The constructor builds the drawable. The
 * framework then calls onProvideShadowMetrics to size it and onDrawShadow to paint it.
 */
package com.lorlezo.remote.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;

public class DragShadow extends View.DragShadowBuilder {

    private static Drawable dragDrawable;

    public DragShadow(View view, Integer drawableId, int tint) {
        super(view);

        // Half the view width is used as padding on every side, and it insets the icon layer that
        // sits above the background; e.g. a 96px-wide view gives 48px on each side.
        int padding = view.getWidth() / 2;
        PaintDrawable backgroundDrawable = new PaintDrawable(
                Colors.resolveThemeColor(android.R.attr.colorControlHighlight, view.getContext()));
        backgroundDrawable.setPadding(padding, padding, padding, padding);
        // A radius far larger than any view keeps the corners rounded as far as the bounds allow.
        backgroundDrawable.setCornerRadius(999);

        Drawable logoDrawable;
        if (drawableId != null) {
            logoDrawable = android.support.v7.content.res.AppCompatResources.getDrawable(view.getContext(), drawableId);
        } else {
            logoDrawable = new ColorDrawable(Color.WHITE);
        }

        // SRC_IN keeps the layer's shape and replaces its colour with tint.
        logoDrawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        dragDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, logoDrawable});
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        dragDrawable.draw(canvas);
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        int width, height;
        // The shadow is 1.5 times the view with the touch point at its centre: a 100x40 view gives
        // 150x60 with the touch point at 75,30.
        width = (int) (getView().getWidth() * 1.5d);
        height = (int) (getView().getHeight() * 1.5d);

        dragDrawable.setBounds(0, 0, width, height);
        size.set(width, height);
        touch.set(width / 2, height / 2);
    }
}
