/*
 * ViewPager with switches for swipe, page-change animation and height that follows the current
 * page, read from XML attributes, plus single-tap item clicks and an adjustable scroll duration.
 * The swipe flag gates the three touch and scroll hooks. The animation flag replaces the
 * smoothScroll argument in both setCurrentItem overloads. Scroll duration is changed by swapping
 * the pager's private scroller by reflection; if that fails, setScrollDurationFactor does nothing.
 * Taps are seen by an OnTouchListener that only observes and returns false, so the pager still
 * handles every event.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SimplePagerAdapter;
import com.lorlezo.remote.util.Logger2;

import java.lang.reflect.Field;

public class ExtendedViewPager extends ViewPager {

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

    private boolean swipeEnabled = true;
    private boolean animationEnabled = true;
    private boolean autoHeight = false;

    /**
     * Stays null if installScroller fails.
     */
    private DurationScroller scroller;
    private OnItemClickListener itemClickListener;

    public ExtendedViewPager(final Context context) {
        this(context, null);
    }

    public ExtendedViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.ExtendedViewPager);

            // The styleable indexes are 0 for animation, 1 for auto height and 2 for swipe.
            // Changing the attribute names in attrs.xml changes these.
            swipeEnabled = a.getBoolean(2, true);
            animationEnabled = a.getBoolean(0, true);
            autoHeight = a.getBoolean(1, false);

            setupTapDetector();
            installScroller();
            invalidate();
        } finally {
            if (a != null)
                a.recycle();
        }
    }

    /**
     * Fires only after the double-tap timeout passes without a second tap, and reports the current
     * page rather than the touched position.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(getCurrentItem());
            return true;
        }
    }

    private void setupTapDetector() {

        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new TapGestureListener());

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The listener runs before onTouchEvent, so taps are detected even while swiping
                // is disabled.
                gestureDetector.onTouchEvent(event);

                return false;
            }
        });
    }

    private void installScroller() {
        // override scroller to be able to scroll with customized duration
        Field scrollerField;
        try {
            // Both fields are private to ViewPager; sInterpolator is static, hence the null
            // receiver below.
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // Reusing the pager's own interpolator means only the duration changes.
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (final Exception e) {
            // On failure the pager keeps its default scroller and the duration factor has no
            // effect.
            Logger2.error("------------------- extended scroller initialization error [" + e.getMessage() + "]");
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The caller's smoothScroll is ignored; animationEnabled decides.
        super.setCurrentItem(item, animationEnabled);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // With swipe disabled the pager reports that it cannot scroll in either direction.
        return swipeEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Applies only with a SimplePagerAdapter whose current view is non-null. The page is
        // measured with unspecified height, then the pager is made exactly that tall, e.g. a 320
        // px page gives a 320 px pager whatever the parent offered.
        if (autoHeight && getAdapter() instanceof SimplePagerAdapter) {
            View view = ((SimplePagerAdapter) getAdapter()).getCurrentView();
            if (view != null) {
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while swipe is disabled leaves the touch to other views.
        return swipeEnabled && super.onTouchEvent(event);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, animationEnabled);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Sets how many percent of the scroll duration should be left (1.0 = normal, 0.5 = twice as fast)
     */
    public void setScrollDurationFactor(double factor) {
        // Example: factor 0.5 turns a 600 ms scroll into 300 ms.
        if (scroller != null) {
            scroller.setDurationFactor(factor);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * Scroll to the next page with arbitray speed adjusted speed factor
     */
    private class DurationScroller extends Scroller {

        private double speedFactor = 1;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll the pager starts is rescaled, with the result truncated, e.g. 250 ms ×
            // 0.3 gives 75 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * speedFactor));
        }

        public void setDurationFactor(double factor) {
            speedFactor = factor;
        }
    }
}
