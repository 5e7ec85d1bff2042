package com.lorlezo.remote.util;

import android.view.animation.Animation;

/**
 * Lets callers override only the animation callbacks they need.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    /**
     * Every callback does nothing unless overridden, so a subclass may override any subset, or
     * none.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
