/*
 * Fades a full-screen view inflated from layout_overlay_screen_wifi in over a parent view and back
 * out. Builder picks the parent: either a given ViewGroup or, for an Activity, the window's
 * android.R.id.content. The only shared state is the overlay field, which is non-null from show
 * until the fade-out finishes. So a repeated show while an overlay exists does nothing, and
 * dismiss with no overlay does nothing.
 */
package com.lorlezo.remote.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class WifiOverlay {

    private final ViewGroup parent;
    /**
     * Null means no overlay is attached; show and dismiss both test this before acting.
     */
    private OverlayLayout overlay = null;

    private WifiOverlay(ViewGroup parent) {
        this.parent = parent;
    }

    public void show() {
        if (overlay == null) {
            overlay = new OverlayLayout(parent.getContext());
            overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The overlay is added as the last child, so it is drawn above the parent's existing
            // children and fills the parent because of the MATCH_PARENT params.
            parent.addView(overlay);

            // Alpha starts at 0 before the 500 ms fade so the overlay never shows at full opacity
            // for a frame.
            overlay.setAlpha(0f);
            overlay.animate().alpha(1f).setDuration(500);
        }
    }

    public void dismiss() {
        if (overlay != null) {
            // The view is removed and the field cleared in the animator callbacks, not right away.
            // The overlay therefore stays attached, and show keeps ignoring calls, until the fade
            // ends or is cancelled.
            overlay.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    parent.removeView(overlay);
                    overlay = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    parent.removeView(overlay);
                    overlay = null;
                }
            });
        }
    }

    public static class Builder {

        private final ViewGroup parent;

        public Builder(Activity activity) {
            // android.R.id.content is the activity's content area, so the overlay covers the app's
            // views but not the system bars.
            this((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }

        public Builder(ViewGroup parent) {
            this.parent = parent;
        }

        public WifiOverlay build() {
            return new WifiOverlay(parent);
        }
    }

    class OverlayLayout extends FrameLayout {

        public OverlayLayout(Context context) {
            this(context, null);
        }

        public OverlayLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public OverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            // The layout is inflated straight into this FrameLayout (attachToRoot true), and
            // ButterKnife then binds any annotated views in it.
            LayoutInflater.from(getContext()).inflate(R.layout.layout_overlay_screen_wifi, this, true);
            ButterKnife.bind(this);
        }
    }
}
