/*
 * Draws one dot per pager page and re-reads the page count whenever the selection changes.
 * setViewPager records the pager, listens for page changes and selects the current page at once.
 * select stores count and selected, and asks for a new layout only when the count changed, since
 * the measured width depends on it. The three protected hooks map pager positions and counts to
 * dot indexes and must agree with one another.
 */
package com.lorlezo.remote.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.Colors;

/**
 * Row of page dots for a {@link ViewPager}; the dot of the current page is drawn in the full
 * content colour. Subclasses map pager positions to dots.
 */
public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int count = 0;
    private int selected = 0;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the field, not the listener's own pager, so it always queries the pager
                // set most recently.
                select(getIndexForPosition(ViewPagerIndicator.this.pager, position));
            }
        });
        // Selecting right away sets count before the first layout; without it the view measures
        // zero wide until the first page change.
        select(getCurrentIndex(pager));
    }

    private void select(int index) {
        int newCount = pager.getAdapter() != null ? getCount(pager.getAdapter()) : 0;
        if (newCount != count) {
            count = newCount;
            requestLayout();
        }
        selected = index;
        invalidate();
    }

    protected int getCurrentIndex(ViewPager pager) {
        return pager.getCurrentItem();
    }

    protected int getIndexForPosition(ViewPager pager, int position) {
        return position;
    }

    protected int getCount(PagerAdapter adapter) {
        return adapter.getCount();
    }

    private float step() {
        // Dots are spaced 12 dp apart, so at density 2 each dot takes 24 px.
        return 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five dots at 24 px ask for 120 by 24 px, and resolveSize then applies the parent's
        // limits.
        setMeasuredDimension(resolveSize((int) (count * step()), widthMeasureSpec),
                resolveSize((int) step(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float step = step();
        // Centres the row: a 200 px wide view with 120 px of dots starts at 40 px, so dot 0 is
        // centred at 52 px with a 6 px radius.
        float left = (getWidth() - count * step) / 2;
        for (int i = 0; i < count; i++) {
            // The theme colour is resolved for each dot on every draw, so a changed theme shows at
            // the next redraw.
            paint.setColor(Colors.resolveThemeColor(i == selected ? R.attr.colorContent100 : R.attr.colorContent25, getContext()));
            canvas.drawCircle(left + step * i + step / 2, getHeight() / 2f, step / 4, paint);
        }
    }
}
