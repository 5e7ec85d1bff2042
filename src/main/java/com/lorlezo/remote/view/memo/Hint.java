/*
 * Draws one callout: a colored text bubble plus a 24dp arrow icon aimed at a point, added into a
 * group that HintSequence supplies. Builder collects the anchor, placement, colors and text, and
 * build copies them into a Hint. attach creates both views and waits for the bubble's first layout
 * so its measured size is known. It then picks a side through LayoutUtils and positions the bubble
 * and arrow once. A bubble click goes to the ClickListener given later through setListener, which
 * HintSequence uses to fade the hint out.
 */
package com.lorlezo.remote.view.memo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlezo.remote.R;

public class Hint {
    /**
     * Point as produced by LayoutUtils.centerOnScreen; its x and y are used directly as bubble and
     * icon X/Y inside the group.
     */
    private Point anchor = new Point(0, 0);
    private int width = 0;
    /**
     * Anchor view's height; only BELOW_OR_ABOVE reads it, to find the anchor's top and bottom
     * edges.
     */
    private int height = 0;
    private int color = Color.BLUE;
    private int textColor = Color.WHITE;
    /**
     * -1 means keep the text size from the bubble layout, because Bubble.setTextSize skips that
     * value.
     */
    private float textSize = -1;
    private CharSequence text;
    private boolean closable;
    private ClickListener listener = null;

    private final Placement placement;

    private Hint(Point anchor, Placement placement) {
        this.anchor = anchor;
        this.placement = placement;
    }

    void attach(final ViewGroup group) {
        final Context context = group.getContext();

        // Both arrow sides are 24dp; at a density of 2.0 that is 48 px each.
        final int iconWidth = LayoutUtils.dpToPx(context, 24);
        final int iconHeight = LayoutUtils.dpToPx(context, 24);
        final AppCompatImageView icon = new AppCompatImageView(context);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        // The arrow gets the same tint as the bubble image, so the two read as one shape.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        icon.setLayoutParams(params);

        // This 24dp value is both the bubble's inner padding and the overlap distance passed to
        // the position math below.
        final int margin = LayoutUtils.dpToPx(context, 24);
        final Bubble bubble = new Bubble(context);
        bubble.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        bubble.setBackgroundColor(color);
        bubble.setTextColor(textColor);
        bubble.setTextSize(textSize);
        bubble.setText(text);
        bubble.setPadding(margin, margin, margin, margin);
        bubble.setClickable(true);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not here, so a setListener call
                // made after attach still takes effect.
                if (listener != null) {
                    listener.onHintClick(icon, bubble);
                }
            }
        });
        // Every position below needs bubble.getWidth and getHeight, which stay zero until the
        // bubble has been laid out, so placement waits for the first layout pass.
        bubble.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 17dp pulls the anchor's top and bottom edges inward in BELOW_OR_ABOVE; it is
                // unused by the other placements.
                int offset = LayoutUtils.dpToPx(v.getContext(), 17);

                switch (placement) {
                    case OVER:
                        // Centers the bubble on the anchor: with the anchor at (500, 300) and a
                        // 200x100 bubble, it lands at (400, 250).
                        bubble.setX(anchor.x - (bubble.getWidth() / 2));
                        bubble.setY(anchor.y - (bubble.getHeight() / 2));

                        //Arrow icon is invisible
                        icon.setVisibility(View.GONE);
                        break;
                    case CENTER_HORIZONTAL:
                        // An anchor right of the group's middle gives LEFT, so the bubble goes to
                        // its left, and left of the middle gives RIGHT. At the exact middle the
                        // result is CENTER: arrowHorizontalPosition then leaves x at the anchor
                        // and neither arrow image below is set.
                        int horizontalGravity = LayoutUtils.horizontalGravity(iconWidth, group.getWidth(), bubble.getWidth(), anchor.x);
                        int verticalGravity = LayoutUtils.verticalGravity(iconHeight, group.getHeight(), bubble.getHeight(), anchor.y);

                        bubble.setX(LayoutUtils.arrowHorizontalPosition(horizontalGravity, iconWidth, bubble.getWidth(), margin, anchor.x));
                        // Bubble is centered vertically on anchor.y: a 100 px tall bubble at
                        // anchor.y 300 gets Y 250.
                        bubble.setY(LayoutUtils.verticalCenterPosition(verticalGravity, iconHeight, bubble.getHeight(), margin, anchor.y));

                        //Arrow icon is visible
                        icon.setVisibility(View.VISIBLE);
                        // For LEFT the arrow sits just left of the anchor point; otherwise it
                        // starts at the anchor point.
                        icon.setX(LayoutUtils.leftOffset(horizontalGravity, iconWidth, anchor.x));
                        icon.setY(LayoutUtils.centerOffsetVertical(verticalGravity, iconHeight, anchor.y));

                        //Set appropriate icon image
                        switch (horizontalGravity) {
                            case Gravity.RIGHT:
                                icon.setImageResource(R.drawable.svg_hint_left);
                                break;
                            case Gravity.LEFT:
                                icon.setImageResource(R.drawable.svg_hint_right);
                                break;
                        }
                        break;
                    case CENTER_VERTICAL:
                        // Here the bubble goes below the anchor when anchor.y plus bubble height
                        // plus icon height stays under the group height, otherwise above.
                        horizontalGravity = LayoutUtils.horizontalGravity(iconWidth, group.getWidth(), bubble.getWidth(), anchor.x);
                        verticalGravity = LayoutUtils.verticalGravity(iconHeight, group.getHeight(), bubble.getHeight(), anchor.y);

                        // The horizontal margin is margin plus 64 px. Example: anchor.x 800,
                        // bubble width 400, icon 48, margin 48+64=112 with LEFT gives
                        // 800-200-(200-48-112)=560, so the bubble spans 560 to 960 across the
                        // anchor.
                        bubble.setX(LayoutUtils.horizontalPosition(horizontalGravity, iconWidth, bubble.getWidth(), margin + 64, anchor.x));
                        bubble.setY(LayoutUtils.verticalPosition(verticalGravity, iconHeight, bubble.getHeight(), margin, anchor.y));

                        //Arrow icon is visible
                        icon.setVisibility(View.VISIBLE);
                        // The arrow is centered on anchor.x, and when the bubble is above,
                        // topOffset raises the arrow by its own height.
                        icon.setX(LayoutUtils.centerOffset(horizontalGravity, iconWidth, anchor.x));
                        icon.setY(LayoutUtils.topOffset(verticalGravity, iconHeight, anchor.y));

                        //Set appropriate icon image
                        switch (verticalGravity) {
                            case Gravity.TOP:
                                icon.setImageResource(R.drawable.svg_hint_bottom);
                                break;
                            case Gravity.BOTTOM:
                                icon.setImageResource(R.drawable.svg_hint_top);
                                break;
                        }
                        break;
                    case BELOW_OR_ABOVE:
                        // Example: anchor.y 600, anchor height 100 and offset 34 px give offsetTop
                        // 584 and offsetBottom 616, so the arrow meets the anchor just inside its
                        // edges.
                        int offsetTop = anchor.y + (-height / 2) + offset;
                        int offsetBottom = anchor.y + (height / 2) - offset;
                        horizontalGravity = LayoutUtils.horizontalGravity(iconWidth, group.getWidth(), bubble.getWidth(), anchor.x);

                        //Check whether the hint fits below the anchor, otherwise lay it above
                        verticalGravity = LayoutUtils.verticalGravity(iconHeight, group.getHeight(), bubble.getHeight(), offsetBottom);
                        // The fit test starts from offsetBottom, so TOP means offsetBottom plus
                        // bubble height plus icon height would reach the group height and the hint
                        // goes above.
                        if (verticalGravity == Gravity.TOP) {
                            bubble.setX(LayoutUtils.horizontalPosition(horizontalGravity, iconWidth, bubble.getWidth(), margin + 64, anchor.x));
                            // Above the anchor, the bubble's Y is offsetTop minus bubble height
                            // minus icon height plus margin.
                            bubble.setY(LayoutUtils.verticalPosition(Gravity.TOP, iconHeight, bubble.getHeight(), margin, offsetTop));

                            //Arrow icon is visible
                            icon.setVisibility(View.VISIBLE);
                            icon.setX(LayoutUtils.centerOffset(horizontalGravity, iconWidth, anchor.x));
                            icon.setY(LayoutUtils.topOffset(Gravity.TOP, iconHeight, offsetTop));
                            icon.setImageResource(R.drawable.svg_hint_bottom);
                        } else {
                            bubble.setX(LayoutUtils.horizontalPosition(horizontalGravity, iconWidth, bubble.getWidth(), margin + 64, anchor.x));
                            bubble.setY(LayoutUtils.verticalPosition(Gravity.BOTTOM, iconHeight, bubble.getHeight(), margin, offsetBottom));

                            //Arrow icon is visible
                            icon.setVisibility(View.VISIBLE);
                            icon.setX(LayoutUtils.centerOffset(horizontalGravity, iconWidth, anchor.x));
                            icon.setY(LayoutUtils.topOffset(Gravity.BOTTOM, iconWidth, offsetBottom));
                            icon.setImageResource(R.drawable.svg_hint_top);
                        }
                        break;
                }

                // The listener removes itself after the first placement, so later relayouts of the
                // bubble do not move the hint again.
                bubble.removeOnLayoutChangeListener(this);
            }
        });
        // The bubble is added before the icon, so the arrow is drawn over the bubble where they
        // overlap, because FrameLayout draws later children on top.
        group.addView(bubble);
        group.addView(icon);
    }

    void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both views are passed so the handler can animate the arrow and bubble together.
     */
    interface ClickListener {
        void onHintClick(View icon, View bubble);
    }

    public static class Builder {

        private Point anchor = new Point(0, 0);
        private int width;
        private int height;
        /**
         * OVER is the default, which centers the bubble on the anchor and hides the arrow.
         */
        private Placement placement = Placement.OVER;
        private int color = Color.BLUE;
        private int textColor = Color.WHITE;
        private float textSize = -1;
        private CharSequence text;
        private boolean closable = true;

        public Builder() {

        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Reads the view's screen position and size at call time; a view not yet laid out reports
         * zero width and height.
         */
        public Builder anchorTo(View view) {
            this.anchor = LayoutUtils.centerOnScreen(view);
            this.width = view.getWidth();
            this.height = view.getHeight();
            return this;
        }

        public Builder setPlacement(Placement placement) {
            this.placement = placement;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * Every builder value is copied onto the new Hint; the anchor Point is handed over as the
         * same object.
         */
        public Hint build() {
            Hint hint = new Hint(anchor, placement);
            hint.width = width;
            hint.height = height;
            hint.color = color;
            hint.textColor = textColor;
            hint.textSize = textSize;
            hint.text = text;
            hint.closable = closable;
            return hint;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }

    /**
     * Inflates layout_memo_bubble; the colored shape is the iv_bubble image, which is why
     * setBackgroundColor tints that image instead of setting a view background.
     */
    private class Bubble extends FrameLayout {

        private TextView textView;
        private AppCompatImageView closeButton;
        private AppCompatImageView icon;

        public Bubble(Context context) {
            this(context, null);
        }

        public Bubble(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public Bubble(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_memo_bubble, this, true);
            icon = findViewById(R.id.iv_bubble);
            textView = findViewById(R.id.tv_text);
            closeButton = findViewById(R.id.iv_close);
        }

        public void setTextSize(float textSize) {
            // -1 is the "not set" value from the builder and leaves the layout's text size.
            if (textSize != -1) {
                textView.setTextSize(textSize);
            }
        }

        public void setTextColor(int color) {
            if (color != -1) {
                textView.setTextColor(color);
            }
        }

        public void setText(CharSequence text) {
            // Null or empty text leaves whatever text the layout inflated.
            if (!TextUtils.isEmpty(text)) {
                this.textView.setText(text);
            }
        }

        @Override
        public void setBackgroundColor(int color) {
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
