/*
 * Implements every GestureListener callback as an empty method, so a listener can extend it,
 * override only the events it needs and be passed to setGesturesListener.
 */
package com.lorlezo.remote.view.gestures;

public class GestureListenerAdapter implements GestureListener {

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onTapCount(int tapCount) {
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onLongPressEnd() {
    }

    /**
     * start is true only on a scroll's first tick.
     */
    @Override
    public void onScrollLeft(boolean start) {
    }

    @Override
    public void onScrollRight(boolean start) {
    }

    @Override
    public void onScrollUp(boolean start) {
    }

    @Override
    public void onScrollDown(boolean start) {
    }

    @Override
    public void onSwipeRight() {
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeDown() {
    }

    @Override
    public void onSwipeUp() {
    }
}
