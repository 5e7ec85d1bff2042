/*
 * Shows a full-screen overlay over a parent view with a fade in and removes it after a fade out,
 * reporting taps on its skip text to an OnSkipListener. The constructor is private, so a Builder
 * picks the parent, either a given ViewGroup or the activity's content view, and sets the
 * listener. The layout field is the only changing state: it is non-null from show until the fade
 * out ends or is cancelled, which makes repeated show calls no-ops.
 */
package com.lorlezo.remote.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class VpnScreenOverlay {

    private final ViewGroup parent;
    /**
     * Null when nothing is on screen; show creates it and the animation callbacks in hide clear
     * it.
     */
    private VpnScreenLayout layout = null;
    private OnSkipListener listener = null;

    private VpnScreenOverlay(ViewGroup parent) {
        this.parent = parent;
    }

    public void show() {
        if (layout == null) {
            layout = new VpnScreenLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            parent.addView(layout);
            // Starts transparent so the 500 ms animation fades it in to full opacity.
            layout.setAlpha(0f);
            layout
                    .animate()
                    .alpha(1f)
                    .setDuration(500);
        }
    }

    public void hide() {
        if (layout != null) {
            // The layout stays attached during the 500 ms fade, so a show call in that time does
            // nothing; removal happens in either the end or the cancel callback.
            layout
                    .animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            parent.removeView(layout);
                            layout = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            parent.removeView(layout);
                            layout = null;
                        }
                    });
        }
    }

    /**
     * An inner class, not static, so a skip click reads the overlay's current listener at click
     * time.
     */
    class VpnScreenLayout extends FrameLayout {

        @BindView(R.id.tv_skip)
        TextView tvSkip;

        public VpnScreenLayout(Context context) {
            this(context, null);
        }

        public VpnScreenLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public VpnScreenLayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_overlay_screen_vpn, this, true);
            ButterKnife.bind(this);

            tvSkip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSkip();
                    }
                }
            });
        }
    }

    public static class Builder {

        private final ViewGroup parent;
        private OnSkipListener listener;

        public Builder(Activity activity) {
            // Takes the view with id android.R.id.content from the activity window's decor view as
            // the parent.
            this((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }

        public Builder(ViewGroup parent) {
            this.parent = parent;
        }

        public Builder setListener3(OnSkipListener listener) {
            this.listener = listener;
            return this;
        }

        public VpnScreenOverlay build() {
            VpnScreenOverlay viewInfo = new VpnScreenOverlay(parent);
            // Copied straight into the overlay's field; with a null listener, skip taps do
            // nothing.
            viewInfo.listener = listener;

            return viewInfo;
        }
    }

    public interface OnSkipListener {

        void onSkip();
    }
}
