/*
 * Abstract button that turns touches into onToggle callbacks and into onPress and onRelease hooks
 * for subclasses, in one of two modes chosen by an integer attribute. Mode 0 fires one toggle per
 * click and mirrors touch down and up onto onPress and onRelease. Mode 1 waits 60 ms before
 * treating a touch as a press, then repeats toggles while the button is held: two slow pulses,
 * then a fast stream, all on repeatTimer. Both touch handling and timer callbacks read and replace
 * pressTimer and repeatTimer, and the callbacks compare them by identity to drop stale work.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ToggleButton extends NoHapticFrameLayout {

    /**
     * Non-null only while a mode-1 press waits out its 60 ms delay; a newer touch replaces it.
     */
    private Timer pressTimer;
    /**
     * Non-null while repeating; InitialPulseTask and the RepeatTask after it share this timer, so
     * cancelling it stops either one.
     */
    private Timer repeatTimer;
    private ToggleListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton, defStyle, 0);

            setClickable(true);

            // A missing attribute reads as 0; any value other than 0 or 1 leaves the view
            // clickable with no listeners.
            switch (a.getInt(0, 0)) {
                case 0: {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onToggle(true);
                            }
                        }
                    });
                    setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent motionEvent) {
                            switch (motionEvent.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    onPress();
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    onRelease();
                                    break;
                            }
                            // Returning false lets normal click handling run, so the click
                            // listener above still fires after ACTION_UP.
                            return false;
                        }
                    });
                }
                break;

                case 1: {
                    setOnTouchListener(new OnTouchListener() {

                        // Records where the finger went down, for the drift check in ACTION_MOVE.
                        float initialX;
                        float initialY;

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            Logger2.debug("---- motionEvent " + motionEvent.getAction());

                            switch (motionEvent.getAction()) {
                                case MotionEvent.ACTION_DOWN: {
                                    initialX = motionEvent.getX();
                                    initialY = motionEvent.getY();

                                    // Each down gets its own Timer, so the callback can tell by
                                    // comparing with pressTimer whether it still belongs to the
                                    // current press.
                                    final Timer timer = new Timer();
                                    pressTimer = timer;
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            DeviceUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Timer.cancel does not stop a task that is already
                                                    // running, so a press cancelled by a move or a
                                                    // release can still reach this point; the identity
                                                    // check drops it.
                                                    if (pressTimer != timer) {
                                                        return;
                                                    }
                                                    pressTimer = null;
                                                    if (listener != null) {
                                                        listener.onToggle(true);
                                                    }
                                                    startRepeat();
                                                    // On a held press, onToggle(true) comes at 60 ms,
                                                    // then the repeat pulses start, then the subclass
                                                    // onPress runs.
                                                    ToggleButton.this.onPress();
                                                }
                                            });
                                        }
                                    }, 60);
                                }
                                break;
                                case MotionEvent.ACTION_MOVE: {
                                    float deltaX = Math.abs(initialX - motionEvent.getX());
                                    float deltaY = Math.abs(initialY - motionEvent.getY());
                                    // Moving more than 100 pixels on either axis before the 60 ms
                                    // pass cancels the press, so a drag never toggles; movement
                                    // after the press has started is ignored.
                                    if (deltaX > 100 || deltaY > 100) {
                                        if (pressTimer != null) {
                                            pressTimer.cancel();
                                            pressTimer = null;
                                        }
                                    }
                                }
                                break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL: {
                                    // A release inside the 60 ms window only cancels the pending
                                    // press, with no toggle, no onPress and no onRelease.
                                    if (pressTimer != null) {
                                        pressTimer.cancel();
                                        pressTimer = null;
                                    } else {
                                        stopRepeat();
                                        ToggleButton.this.onRelease();
                                    }
                                }
                                break;
                            }
                            // Consumes every event, so no click listener runs in this mode.
                            return true;
                        }
                    });
                }
                break;
            }
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Returns true only when a new repeat timer was started; a second call while repeating does
     * nothing.
     */
    private boolean startRepeat() {
        boolean isRepeating = false;
        if (repeatTimer == null) {
            repeatTimer = new Timer();
            new InitialPulseTask(repeatTimer).start();
            isRepeating = true;
        }

        return isRepeating;
    }

    /**
     * Cancelling the Timer discards whichever pulse task is scheduled; returns true only if
     * repeating was active.
     */
    private boolean stopRepeat() {
        boolean isRepeating = false;
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer = null;
            isRepeating = true;
        }

        return isRepeating;
    }

    public ToggleButton setOnToggleListener(ToggleListener listener) {
        this.listener = listener;
        return this;
    }

    protected abstract void onPress();

    protected abstract void onRelease();

    /**
     * justPressed is true for the 60 ms press and for the first fast pulse, and false for the slow
     * pulses and the later fast ones.
     */
    public interface ToggleListener {

        /**
         * Toggle is triggered.
         */
        void onToggle(boolean justPressed);
    }

    // Fires two slow pulses, then hands over to the fast repeat.
    private class InitialPulseTask extends TimerTask {

        /**
         * Timeline from startRepeat: pulses at 200 ms and 700 ms, each calling onToggle(false);
         * the run at 1200 ms ends this task and starts RepeatTask.
         */
        private final int initialDelay = 200;
        private final int period = 500;
        final Timer timer;
        /**
         * Bound to the looper of the thread that builds the task, which is the thread running
         * startRepeat; runs on the timer thread post their callbacks through it.
         */
        final Handler handler;
        private int pulsesLeft = 2;
        /**
         * Advanced in the posted callback and used only in the debug log.
         */
        private int count = 0;

        InitialPulseTask(Timer timer) {
            this.timer = timer;
            handler = new Handler();
        }

        void start() {
            timer.schedule(this, initialDelay, period);
        }

        @Override
        public void run() {
            if (pulsesLeft > 0) {
                pulsesLeft--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug("-------------------- toggle " + InitialPulseTask.class.getSimpleName() + " count=" + count);
                        if (listener != null) {
                            listener.onToggle(false);
                        }
                        count++;
                    }
                });
            } else {
                // This cancel stops only this task; the Timer stays alive for RepeatTask.
                cancel();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted through the handler so the new task is scheduled after the pulses
                        // already queued; skipped once a release has cancelled the timer.
                        if (repeatTimer == timer) {
                            // Scheduling on a cancelled Timer throws IllegalStateException, which
                            // the identity check above avoids.
                            new RepeatTask(timer).start();
                        }
                    }
                });
            }
        }
    }

    private class RepeatTask extends TimerTask {

        private final int initialDelay = 0;
        /**
         * Fires every 50 ms with no delay after the switch, so at about 1200 ms, 1250 ms, 1300 ms
         * and so on after startRepeat.
         */
        private final int period = 50;
        final Timer timer;
        final Handler handler;
        private int count = 0;

        RepeatTask(Timer timer) {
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
                    Logger2.debug("-------------------- toggle " + RepeatTask.class.getSimpleName() + " count=" + count);
                    if (listener != null) {
                        // Only the first fast pulse reports true, since count is 0 only for that
                        // pulse.
                        listener.onToggle(count == 0);
                    }
                    count++;
                }
            });
        }
    }
}
