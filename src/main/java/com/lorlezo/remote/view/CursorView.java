/*
 * Turns raw touches into cursor gestures for a listener: a press on every down, relative moves,
 * counted taps, a long press and a release after a long stationary hold. onTouchEvent drives
 * everything. A down records the position and time and starts a 500 ms long-press timer. Moving
 * past the 25 px slop cancels that timer. An up either reports a release (held over 500 ms without
 * moving) or adds a tap and opens a 200 ms window whose expiry reports the accumulated count.
 * Timer callbacks are posted through a Handler to the thread that built the task, so listener
 * calls and field resets happen there.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class CursorView extends View {

    /**
     * onPress fires on every matched down; onRelease fires only when a gesture that never left the
     * slop ends after more than 500 ms, and a moved gesture ends with no callback at all.
     */
    public interface OnCursorEventListener {

        void onPress();

        void onTap(int count);

        void onMove(int offsetX, int offsetY);

        void onLongPress();

        void onRelease();

    }

    /**
     * The listener may be null; every dispatch helper and the move callback check for null before
     * calling it.
     */
    public void setOnEventListener(OnCursorEventListener listener) {
        this.listener = listener;
    }

    private OnCursorEventListener listener;

    /**
     * Previous event position; each move reports the difference from it, so it is updated after
     * every move.
     */
    private float lastX;
    private float lastY;

    /**
     * Set once the slop is exceeded and kept until the next down; while true, the up path neither
     * counts a tap nor reports a release.
     */
    private boolean moved;

    /**
     * Wall-clock time of the last down, compared with 500 ms on up to tell a hold from a tap.
     */
    private long downTime;

    /**
     * Origin for the slop test; unlike lastX it is not updated during moves.
     */
    private float downX;
    private float downY;

    /**
     * Non-null while a long-press task is pending; the null check on down keeps a second one from
     * being scheduled.
     */
    private Timer longPressTimer;
    private Timer clickTimer;

    /**
     * Taps gathered in the current window, e.g. two quick taps with the second down inside 200 ms
     * yield a single onTap(2), after which the count returns to 0.
     */
    private int clickCount = 0;

    private boolean touching;

    /**
     * Multiplier applied to each move delta before it reaches the listener.
     */
    private float speedFactor = 1f;

    public CursorView(final Context context) {
        this(context, null);
    }

    public CursorView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CursorView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Tests each axis separately rather than the distance, e.g. dx = 20 and dy = 20 stays inside
     * the slop although the diagonal is about 28 px.
     */
    private boolean exceedsTouchSlop(final float x1, final float y1, final float x2, final float y2) {
        final float dx = x1 - x2;
        final float dy = y1 - y2;
        return Math.abs(dx) > 25.0F || Math.abs(dy) > 25.0F;
    }

    private void dispatchTap(int count) {
        if(listener != null) listener.onTap(count);
    }

    private void dispatchLongPress() {
        if(listener != null) listener.onLongPress();
    }

    private void dispatchRelease() {
        if(listener != null) listener.onRelease();
    }

    private void dispatchPress() {
        if(listener != null) listener.onPress();
    }

    /**
     * After 200 ms, closes the tap window and reports how many taps arrived in it.
     */
    private class TapTimerTask extends TimerTask {
        final Timer timer;
        final Handler handler;

        private final int delayMs = 200;

        TapTimerTask(final Timer timer) {
            this.timer = timer;
            // The Handler binds to the looper of the thread running onTouchEvent, so the post in
            // run moves the work off the Timer thread.
            this.handler = new Handler();
        }

        void schedule() {
            this.timer.schedule(this, delayMs);
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TapTimerTask.this.cancel();
                    // Clearing the reference lets the next up open a fresh window.
                    clickTimer = null;
                    dispatchTap(clickCount);

                    // Reset after dispatch so the next tap sequence counts from zero.
                    clickCount = 0;
                }
            });
        }
    }

    /**
     * After 500 ms without movement or release, reports a long press on the Handler's thread.
     */
    private class LongPressTimerTask extends TimerTask {
        final Timer timer;
        final Handler handler;

        private final int delayMs = 500;

        LongPressTimerTask(final Timer timer) {
            this.timer = timer;
            this.handler = new Handler();
        }

        void schedule() {
            timer.schedule(this, delayMs);
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LongPressTimerTask.this.cancel();
                    // Clearing the reference lets the next down schedule a new long-press timer.
                    longPressTimer = null;
                    dispatchLongPress();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        // getAction() is compared without masking, so pointer-down and pointer-up events match
        // their cases only when their pointer index bits are zero.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                touching = true;
                dispatchPress();
                downTime = System.currentTimeMillis();
                downX = e.getX();
                downY = e.getY();
                lastX = e.getX();
                lastY = e.getY();
                moved = false;

                if (longPressTimer == null) {
                    longPressTimer = new Timer();
                    new LongPressTimerTask(longPressTimer).schedule();
                }

                // A new press cancels the pending tap dispatch, so the count keeps growing and the
                // window restarts on the following up.
                if (clickTimer != null) {
                    clickTimer.cancel();
                    clickTimer = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The slop is measured from the down origin and checked only until it is first
                // exceeded.
                if (!moved && exceedsTouchSlop(downX, downY, e.getX(), e.getY())) {
                    moved = true;

                    if (longPressTimer != null) {
                        longPressTimer.cancel();
                        longPressTimer = null;
                    }
                }

                // Deltas are truncated per event and lastX takes the exact coordinate, so a 1.7 px
                // move reports 1 and the 0.7 is not carried forward.
                final int dx = (int) (e.getX() - lastX);
                final int dy = (int) (e.getY() - lastY);

                // Moves are reported even inside the slop; the factor is applied after truncation,
                // e.g. dx = 3 with factor 1.5 gives 4.
                if(listener != null) listener.onMove((int)(dx * speedFactor), (int)(dy * speedFactor));

                lastX = e.getX();
                lastY = e.getY();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                touching = false;

                if (!moved) {
                    if (longPressTimer != null) {
                        longPressTimer.cancel();
                        longPressTimer = null;
                    }

                    // detect long tap
                    if (System.currentTimeMillis() - downTime > 500L) {
                        // Holds over 500 ms report a release and skip tap counting; the long-press
                        // timer has normally fired by then.
                        dispatchRelease();
                        break;
                    }

                    clickCount++;

                    // Starts the 200 ms window if none is pending.
                    if (clickTimer == null) {
                        clickTimer = new Timer();
                        new TapTimerTask(clickTimer).schedule();
                    }
                }
                break;
            }
        }

        // Returning true for every action keeps the view receiving the rest of the gesture.
        return true;
    }

    public void setSpeedFactor(final float speedFactor) {
        this.speedFactor = speedFactor;
    }
}
