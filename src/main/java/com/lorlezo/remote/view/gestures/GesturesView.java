/*
 * Turns raw touches on a plain View into tap counts, long presses, single swipes and repeating
 * scrolls for a GestureListener. A down arms a 500 ms long-press timer; the first move past 25 px
 * from the down point starts a scroll if under 500 ms have passed, or reports one swipe if later.
 * An up without such a move reports a long-press end if held over 500 ms, otherwise adds a tap
 * that is reported 200 ms after the last up. Timer tasks post back through Handlers made on the
 * touch thread, so every field changes on that thread.
 */
package com.lorlezo.remote.view.gestures;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlezo.remote.util.Logger2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Only one direction handles
 */
public class GesturesView extends View {

    private GestureListener listener;

    /**
     * Each short up adds one; TapTask reports the total and zeroes it 200 ms after the last up.
     */
    private int tapCount = 0;

    private float speedFactor = 1f;

    private long downTime;
    private boolean touchActive;
    /**
     * downX/downY anchor the 25 px threshold and the first direction; lastX/lastY hold the
     * previous move, so direction is judged per step while scrolling.
     */
    private float downX, downY, lastX, lastY;
    private boolean gestureStarted, swiping;
    /**
     * A non-null timer means its task is still pending; each field is nulled when its task is
     * cancelled or fires.
     */
    private Timer tapTimer, longPressTimer, scrollTimer;

    private Direction swipeDirection;

    public GesturesView(Context context) {
        this(context, null);
    }

    public GesturesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GesturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor delegates here, so the view is always clickable and focusable.
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Notifies listener that touch event started
     */
    private void notifyTouchDown() {
        if (listener != null) {
            listener.onTouchDown();
        }
    }

    /**
     * Notifies listener about taps
     *
     * @param tapCount How many times screen has been tapped
     */
    private void notifyTapCount(int tapCount) {
        if (listener != null) {
            listener.onTapCount(tapCount);
        }
    }

    /**
     * Notifies on long press event, activated after 500 ms press
     */
    private void notifyLongPress() {
        if (listener != null) {
            listener.onLongPress();
        }
    }

    private void notifyLongPressEnd() {
        if (listener != null) {
            listener.onLongPressEnd();
        }
    }

    /**
     * Notifies about event type and direction
     *
     * @param direction Direction of swipe or scroll
     */
    private void notifySwipe(Direction direction) {
        // NONE has no case, so it reports nothing; notifyScroll behaves the same way.
        switch (direction) {
            case LEFT:
                if (listener != null) {
                    listener.onSwipeLeft();
                }
                break;
            case RIGHT:
                if (listener != null) {
                    listener.onSwipeRight();
                }
                break;
            case UP:
                if (listener != null) {
                    listener.onSwipeUp();
                }
                break;
            case DOWN:
                if (listener != null) {
                    listener.onSwipeDown();
                }
                break;
        }
    }

    /**
     * Notifies about event type and direction
     *
     * @param direction Direction of swipe or scroll
     */
    private void notifyScroll(Direction direction, boolean start) {
        switch (direction) {
            case LEFT:
                if (listener != null) {
                    listener.onScrollLeft(start);
                }
                break;
            case RIGHT:
                if (listener != null) {
                    listener.onScrollRight(start);
                }
                break;
            case UP:
                if (listener != null) {
                    listener.onScrollUp(start);
                }
                break;
            case DOWN:
                if (listener != null) {
                    listener.onScrollDown(start);
                }
                break;
        }
    }

    /**
     * More than 3 px on either axis; during a scroll, smaller steps leave the direction unchanged.
     */
    private boolean isMoved(float startX, float startY, float endX, float endY) {
        return Math.abs(startX - endX) > 3 || Math.abs(startY - endY) > 3;
    }

    /**
     * Verifies if distance between two points could be treated as swipe event
     *
     * @param startX Start point horizontal offset
     * @param startY Start point vertical offset
     * @param endX   End point horizontal offset
     * @param endY   End point vertical offset
     * @return True if swipe, false if better to treat as tap
     */
    private boolean isSwipeDistance(float startX, float startY, float endX, float endY) {
        // Either axis alone must exceed 25 px: a move of (10, 30) qualifies, (25, 25) does not.
        return Math.abs(startX - endX) > 25 || Math.abs(startY - endY) > 25;
    }

    /**
     * Calculates swipe direction between two points
     *
     * @param startX Start point horizontal offset
     * @param startY Start point vertical offset
     * @param endX   End point horizontal offset
     * @param endY   End point vertical offset
     * @return Swipe direction
     */
    private Direction calculateDirection(float startX, float startY, float endX, float endY) {
        // startY - endY flips the screen's downward Y, so the angle runs counterclockwise from the
        // positive X axis. From (0, 0) to (30, -40): atan2(40, 30) = 53.1 degrees, UP; to (0, 50):
        // -90 degrees, DOWN.
        Double angle = Math.toDegrees(Math.atan2(startY - endY, endX - startX));
        if (angle > 45 && angle <= 135) {
            return Direction.UP;
        } else if ((angle >= 135 && angle <= 180) || (angle < -135 && angle > -180)) {
            return Direction.LEFT;
        } else if (angle < -45 && angle >= -135) {
            return Direction.DOWN;
        } else if (angle > -45 && angle <= 45) {
            return Direction.RIGHT;
        }
        // Boundaries: 45 goes to RIGHT, 135 to UP because UP is tested first; -45 and -180 fit no
        // range and give NONE.
        return Direction.NONE;
    }

    /**
     * Returns true for every event; consuming DOWN keeps the MOVE and UP events of the same touch
     * coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Touch started
                touchActive = true;
                notifyTouchDown();
                downTime = System.currentTimeMillis();
                downX = e.getX();
                downY = e.getY();

                gestureStarted = false;
                swiping = false;
                swipeDirection = Direction.NONE;

                // Armed only when none is pending; a threshold crossing or an up cancels it before
                // it fires.
                if (longPressTimer == null) {
                    longPressTimer = new Timer();
                    new LongPressTask(longPressTimer).start();
                }

                // Cancelling the pending tap report lets tapCount keep growing across quick taps.
                // Example: an up at 100 ms schedules the report for 300 ms; a down at 180 ms
                // cancels it; an up at 250 ms makes tapCount 2 and onTapCount(2) arrives at 450
                // ms.
                if (tapTimer != null) {
                    tapTimer.cancel();
                    tapTimer = null;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // While scrolling, the direction changes only from NONE or to its exact opposite;
                // a perpendicular step is ignored. Example: a scroll that began LEFT becomes RIGHT
                // once a step of more than 3 px points right, and the next tick calls
                // onScrollRight(false) because the tick count is not reset.
                if (swiping) {
                    if (isMoved(lastX, lastY, e.getX(), e.getY())) {
                        Direction flingDirection = calculateDirection(lastX, lastY, e.getX(), e.getY());
                        if (swipeDirection == Direction.NONE
                                || (swipeDirection == Direction.UP && flingDirection == Direction.DOWN)
                                || (swipeDirection == Direction.DOWN && flingDirection == Direction.UP)
                                || (swipeDirection == Direction.LEFT && flingDirection == Direction.RIGHT)
                                || (swipeDirection == Direction.RIGHT && flingDirection == Direction.LEFT)) {
                            // Logs each accepted direction change.
                            Logger2.debug("----- flingDirection " + flingDirection);
                            swipeDirection = flingDirection;
                        }
                    }
                } else {
                    // Tested against the down point only until first crossed; gestureStarted then
                    // blocks this branch for the rest of the touch.
                    if (!gestureStarted && isSwipeDistance(downX, downY, e.getX(), e.getY())) {
                        gestureStarted = true;
                        if (longPressTimer != null) {
                            longPressTimer.cancel();
                            longPressTimer = null;
                        }
                        // Under 500 ms since down: a repeating scroll aimed by the down point. At
                        // 500 ms or later: one swipe and no scroll timer.
                        if (System.currentTimeMillis() - downTime < 500) {
                            // Start scroll from 1st movement edge
                            // Start scroll every N ms till up
                            swiping = true;
                            swipeDirection = calculateDirection(downX, downY, e.getX(), e.getY());

                            if (scrollTimer == null) {
                                scrollTimer = new Timer();
                                new ScrollTask(scrollTimer).start();
                            }
                        } else {
                            // Fling call right away, when starts from timeout after down
                            notifySwipe(calculateDirection(downX, downY, e.getX(), e.getY()));
                        }
                    }
                }
                lastX = e.getX();
                lastY = e.getY();
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Touch end
            case MotionEvent.ACTION_CANCEL:
                touchActive = false;
                if (scrollTimer != null) {
                    scrollTimer.cancel();
                    scrollTimer = null;
                }
                // A touch that crossed the threshold ends without a tap or onLongPressEnd, even if
                // onLongPress fired before a late swipe.
                if (!gestureStarted) {
                    if (longPressTimer != null) {
                        longPressTimer.cancel();
                        longPressTimer = null;
                    }
                    // Taps logic
                    if (System.currentTimeMillis() - downTime > 500) {
                        // Held over 500 ms without crossing the threshold; exactly 500 ms still
                        // counts as a tap.
                        notifyLongPressEnd();
                    } else {
                        // The report is armed on the first short up only; a later down cancels it
                        // and the next up re-arms it.
                        tapCount++;
                        if (tapTimer == null) {
                            tapTimer = new Timer();
                            new TapTask(tapTimer).start();
                        }
                    }
                }
                break;
        }
        return true;
    }

    public void setGesturesListener(GestureListener gesturesListener) {
        listener = gesturesListener;
    }

    /**
     * ScrollTask reads the factor once when it is built, so a change applies from the next scroll.
     */
    public void setSpeedFactor(float factor) {
        speedFactor = factor;
    }


    /**
     * One-shot task that reports onLongPress 500 ms after it is armed. Its Handler is made in the
     * constructor, which runs inside onTouchEvent, so run() on the Timer's background thread only
     * posts back to the touch thread.
     */
    private class LongPressTask extends TimerTask {
        final Timer timer;
        final Handler handler;
        private final int delay = 500;

        LongPressTask(Timer timer) {
            this.timer = timer;
            handler = new Handler();
        }

        void start() {
            timer.schedule(this, delay);
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // cancel() resolves to the enclosing TimerTask, since Runnable has none;
                    // nulling longPressTimer lets the next down arm a new one.
                    cancel();
                    longPressTimer = null;
                    notifyLongPress();
                }
            });
        }
    }

    /**
     * One-shot task that reports the tap count 200 ms after it is armed, unless a down cancels its
     * Timer first.
     */
    private class TapTask extends TimerTask {
        final Timer timer;
        final Handler handler;
        private final int delay = 200;

        TapTask(Timer timer) {
            this.timer = timer;
            handler = new Handler();
        }

        void start() {
            timer.schedule(this, delay);
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cancel();
                    tapTimer = null;
                    notifyTapCount(tapCount);
                    tapCount = 0;
                }
            });
        }
    }

    private class ScrollTask extends TimerTask {
        final Timer timer;
        final Handler handler;

        private final int initialDelay = 0;
        /**
         * 250 / speedFactor, truncated: 1 gives 250 ms, 2 gives 125 ms, 0.5 gives 500 ms. A factor
         * of 0 gives Infinity, which casts to Integer.MAX_VALUE, so the second tick is that many
         * ms away; above 250 or negative, the period is 0 or less and Timer.schedule throws
         * IllegalArgumentException.
         */
        private final int period = (int) (250 / speedFactor);
        private int count = 0;

        ScrollTask(Timer timer) {
            this.timer = timer;
            handler = new Handler();
        }

        void start() {
            timer.schedule(this, initialDelay, period);
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first tick of a scroll gets start true.
                    notifyScroll(swipeDirection, count == 0);
                    count++;
                }
            });
        }
    }
}
