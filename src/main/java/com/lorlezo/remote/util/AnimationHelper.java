/*
 * Runs short UI animations of two kinds. Property animators tween an int color between two ARGB
 * values on a view property. Fades load the fade_in and fade_out animation resources, switch the
 * view's visibility and report completion through AnimationEndCallback.
 */
package com.lorlezo.remote.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorlezo.remote.R;

public class AnimationHelper {

	public static void animateColorFilter(AppCompatImageView txt, int srcColor, int destColor) {
	    // ofInt drives the named property through its setter, here setColorFilter(int), for 250
	    // ms.
	    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(txt, "colorFilter", srcColor, destColor).setDuration(250);
	    // ArgbEvaluator blends each channel separately; plain int interpolation would step through
	    // the packed number and show wrong intermediate colors.
	    objectAnimator.setEvaluator(new ArgbEvaluator());
	    objectAnimator.start();
	}
	
	public static void animateBackgroundColor(View view, int srcColor, int destColor) {
		// Same tween on setBackgroundColor, but 200 ms long.
		ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "backgroundColor", srcColor, destColor).setDuration(200);
	    objectAnimator.setEvaluator(new ArgbEvaluator());
	    objectAnimator.start();	
	    }
	
	public static void animateTextColor(TextView txt, int srcColor, int destColor) {
	    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(txt, "textColor", srcColor, destColor).setDuration(250);
	    objectAnimator.setEvaluator(new ArgbEvaluator());
	    objectAnimator.start();	
	}

    public static void fadeIn(final View view, int duration, final AnimationEndCallback callback) {
        // Runs only when the view is not already visible, so the callback never fires for a view
        // that is shown.
        if (view.getVisibility() != View.VISIBLE) {
            Animation a = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
            a.setDuration(duration);

            final AnimationEndCallback finalCallback = callback;
            a.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (finalCallback != null)
                        finalCallback.onFinished();
                }
            });

            view.startAnimation(a);
            // Visibility is set right after starting so the view is drawn while the fade plays.
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void fadeOut(final View view, int duration, final AnimationEndCallback callback) {
        // Runs only for a visible view; otherwise nothing happens and the callback is not called.
        if (view.getVisibility() == View.VISIBLE) {
            Animation a = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);
            a.setDuration(duration);
            a.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view stays visible and laid out until the fade ends, then becomes GONE
                    // before the callback runs.
                    view.setVisibility(View.GONE);
                    if (callback != null)
                        callback.onFinished();
                }
            });
            view.startAnimation(a);
        }
    }

    /**
     * Called once after a fade finishes, and only when the fade actually started.
     */
    public interface AnimationEndCallback {
        void onFinished();
    }
	
}
