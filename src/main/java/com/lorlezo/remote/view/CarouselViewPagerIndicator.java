/*
 * Adapts the base pager indicator to a LoopPagerAdapter whose pager positions repeat, mapping each
 * position to a real page index with a modulo of the adapter's count. For any other adapter, or
 * none, all three methods return 0.
 */
package com.lorlezo.remote.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.lorlezo.remote.adapter.LoopPagerAdapter;

public class CarouselViewPagerIndicator extends ViewPagerIndicator {

    public CarouselViewPagerIndicator(Context context) {
        super(context);
    }

    public CarouselViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CarouselViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getCurrentIndex(ViewPager pager) {
        int indicatorPosition = 0;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            LoopPagerAdapter loopPagerAdapter = (LoopPagerAdapter) adapter;
            int position = pager.getCurrentItem();
            // Example: with count 4, current item 10 gives indicator 10 % 4 = 2.
            indicatorPosition = position % loopPagerAdapter.count();
        }
        return indicatorPosition;
    }

    @Override
    protected int getIndexForPosition(ViewPager pager, int position) {
        int index = 0;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            LoopPagerAdapter loopPagerAdapter = (LoopPagerAdapter) adapter;
            index = position % loopPagerAdapter.count();
        }
        return index;
    }

    @Override
    protected int getCount(PagerAdapter adapter) {
        // The count comes from the adapter's count method, not from PagerAdapter.getCount, so
        // repeated loop positions are not counted as pages.
        int count = 0;
        if (adapter instanceof LoopPagerAdapter) {
            LoopPagerAdapter loopPagerAdapter = (LoopPagerAdapter) adapter;
            count = loopPagerAdapter.count();
        }
        return count;
    }
}
