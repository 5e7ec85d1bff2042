/*
 * Shows a group of hints together in one full-size container that fades in over 400 ms. Each hint
 * is attached to the container and given the shared hintListener. Clicking any bubble fades that
 * hint's bubble and arrow out, and at the end of the bubble fade the DismissListener set by the
 * owner is called. Memo uses that call to move to its next step.
 */
package com.lorlezo.remote.view.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of {@link Hint}s shown together. Clicking a hint fades it out and then notifies the listener.
 */
public class HintSequence {

    private final List<Hint> hints;
    private final int priority;

    private DismissListener listener = null;

    /**
     * One listener shared by every hint in the group; only the clicked hint's two views fade, and
     * the others stay until the owner removes the container.
     */
    private Hint.ClickListener hintListener = new Hint.ClickListener() {
        @Override
        public void onHintClick(View icon, View bubble) {
            bubble.animate().alpha(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener is read when the fade ends, so Memo can set it after show.
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

            icon.animate().alpha(0).setDuration(400);
        }
    };

    private HintSequence(List<Hint> hints, int priority) {
        this.hints = hints;
        this.priority = priority;
    }

    void show(ViewGroup parent) {
        final Context context = parent.getContext();

        // A fresh container per show call, so each call adds another full-size layer to the
        // parent.
        FrameLayout container = new FrameLayout(context);
        for (Hint hint : hints) {
            hint.attach(container);
            hint.setListener(hintListener);
        }

        container.setAlpha(0);
        // The container is added already at alpha 0 and fades to 1 over 400 ms.
        parent.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.animate().alpha(1f).setDuration(400);
    }

    void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public static class Builder {

        private List<Hint> hints = new ArrayList<>();
        private int priority = -1;

        public Builder() {

        }

        public Builder addHint(Hint hint) {
            hints.add(hint);
            return this;
        }

        public HintSequence build() {
            // The builder's own list is handed over rather than copied, and priority keeps its
            // default of -1.
            return new HintSequence(hints, priority);
        }
    }
}
