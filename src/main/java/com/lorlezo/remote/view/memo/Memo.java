/*
 * Runs a step-by-step walkthrough over a parent view. show adds a full-size container that absorbs
 * clicks, fades it in and shows the first HintSequence. When a sequence reports dismissal through
 * advanceListener, showNext clears the container and shows the next one. When none remain, dismiss
 * fades the container out, removes it and calls the caller's DismissListener. The sequence list is
 * consumed as the steps run, so a Memo plays its steps once.
 */
package com.lorlezo.remote.view.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its {@link HintSequence}s one after another over the parent view.
 * <p>
 * Before show() method called on {@link Memo} there no needed to attach any {@link Hint} to anything.
 * {@link Hint} is attached when the corresponded memo will be shown.
 * </p>
 */
public class Memo {
    private final static String TAG = Memo.class.getName();

    private final Context context;
    private final ViewGroup parent;
    /**
     * The builder's list, emptied from the front by showNext.
     */
    private final List<HintSequence> hints;

    private int backgroundColor = Color.TRANSPARENT;
    private DismissListener dismissListener = null;
    /**
     * Each sequence's dismissal is chained to the next step through this listener.
     */
    private DismissListener advanceListener = new DismissListener() {
        @Override
        public void onDismiss() {
            showNext();
        }
    };

    /**
     * Non-null from show until the fade-out ends; show and dismiss use it to refuse repeated or
     * out-of-order calls.
     */
    private FrameLayout container = null;

    private Memo(Context context, ViewGroup parent, List<HintSequence> hints) {
        this.context = context;
        this.parent = parent;
        this.hints = hints;
    }

    private void showNext() {
        // With no steps left the memo ends. A memo built with no steps fades in and at once starts
        // fading out.
        if (hints.size() > 0) {
            //Remove previous hint sequence
            container.removeAllViews();

            //Get new hint sequence
            HintSequence hintSequence = hints.remove(0);
            //Attaches that sequence on the screen
            hintSequence.show(container);
            //Set new listener
            hintSequence.setListener(advanceListener);
        } else {
            dismiss();
        }
    }

    public void show() {
        if (container != null) {
            //If memo already 'shown', it's cannot be shown again.
            Log.e(TAG, "Memo already has been set");
        } else {
            container = new FrameLayout(context);
            container.setBackgroundColor(backgroundColor);
            // A clickable container with an empty handler consumes taps, so views underneath do
            // not react while the memo is shown.
            container.setClickable(true);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            parent.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            container.setAlpha(0);
            container.animate().alpha(1f).start();
            // The first sequence is shown right away, so its own 400 ms fade runs alongside the
            // container's.
            showNext();
        }
    }

    public void dismiss() {
        if (container == null) {
            Log.d(TAG, "Call 'show' method first to be able to dismiss memo");
        } else {
            // container is cleared only in the end callback, so a show call during the fade-out
            // still finds it non-null and only logs an error.
            container.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    parent.removeView(container);
                    container = null;

                    //Notify listener if it's set
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            }).start();
        }
    }

    public static class Builder {

        private final Context context;
        private final ViewGroup parent;

        private int backgroundColor = Color.TRANSPARENT;
        private List<HintSequence> hints = new ArrayList<>();
        private DismissListener dismissListener;

        public Builder(Activity activity) {
            this((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }

        public Builder(ViewGroup parent) {
            // The container is built with the application context rather than the parent's own
            // context.
            this.context = parent.getContext().getApplicationContext();
            this.parent = parent;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setOnDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Steps run in the order they are added.
         */
        public Builder addStep(HintSequence hint) {
            hints.add(hint);
            return this;
        }

        public Memo build() {
            Memo memo = new Memo(context, parent, hints);
            memo.backgroundColor = backgroundColor;
            memo.dismissListener = dismissListener;
            return memo;
        }
    }
}
