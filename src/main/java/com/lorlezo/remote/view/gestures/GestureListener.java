package com.lorlezo.remote.view.gestures;

/**
 * Callbacks for touch gestures. They are called on the thread that created the view, because the
 * timer work is posted back through a Handler.
 */
public interface GestureListener {

    void onTouchDown();

    /**
     * Fires once, after taps stop, with the total number of taps in the burst.
     */
    void onTapCount(int tapCount);

    void onLongPress();

    void onLongPressEnd();

    /**
     *
     * @param start True if action just started, false if action continued
     */
    void onScrollLeft(boolean start);

    void onScrollRight(boolean start);

    void onScrollUp(boolean start);

    void onScrollDown(boolean start);

    void onSwipeRight();

    void onSwipeLeft();

    void onSwipeDown();

    void onSwipeUp();
}
