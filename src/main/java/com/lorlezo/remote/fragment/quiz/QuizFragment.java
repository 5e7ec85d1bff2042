/*
 * Drives a multi-page quiz in a pager the user cannot swipe, where each page is a QuizPageFragment
 * built from the class list that a subclass's adapter supplies. onAttach creates the page model
 * and the adapter once, and setupViews then plugs the adapter into the pager. The adapter
 * remembers the shown page through setPrimaryItem, and page changes, back presses and showNextPage
 * all act on that remembered page. showNextPage advances only when that page reports itself
 * answered, and past the last page it calls onQuizCompleted instead of moving.
 */
package com.lorlezo.remote.fragment.quiz;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment;
import com.lorlezo.remote.fragment.FragmentFactory;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.view.ExtendedViewPager;

public abstract class QuizFragment<T extends QuizFragment.QuizPage> extends BillingThemeFragment {

    /**
     * Created by createPage in onAttach and assigned only while null, so a re-attached instance
     * keeps its existing page object.
     */
    public T page = null;

    @BindView(R.id.vp_pager)
    ExtendedViewPager vpPager;

    /**
     * Built in onAttach, so setupViews, onBackPressed and showNextPage depend on onAttach having
     * run first.
     */
    private QuizPagerAdapter pagerAdapter;

    /**
     * Registered in onResume and removed in onPause, so selections are forwarded to onPageChanged
     * only while the fragment is resumed.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }
    };

    @Override
    protected void setupViews() {

        vpPager.setAdapter(pagerAdapter);
        // With swiping off, the user moves forward through showNextPage rather than by dragging.
        vpPager.setSwipeEnabled(false);
        vpPager.setAnimationEnabled(true);
        vpPager.setOffscreenPageLimit(1);
        vpPager.setCurrentItem(0);

        // Posted so it runs after the pager has laid out, by which point setPrimaryItem has given
        // the adapter its current page; page 0 needs this explicit call because selecting the item
        // the pager is already on reports no selection.
        vpPager.post(new Runnable() {

            @Override
            public void run() {
                onPageChanged(0);
            }
        });
    }

    /**
     * Acts on the adapter's remembered page rather than on position, so nothing happens while that
     * page is still null; the soft keyboard is hidden before the new page is told it is shown.
     */
    protected void onPageChanged(int position) {

        QuizPageFragment pageFragment = pagerAdapter.getCurrentPage();

        if (pageFragment != null) {
            DeviceUtils.hideKeyboard(vpPager);
            pageFragment.onPageShown();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (page == null) {
            page = createPage();
        }
        if (pagerAdapter == null) {
            pagerAdapter = createPagerAdapter();
        }
    }

    @Override
    public void onPause() {
        vpPager.removeOnPageChangeListener(pageChangeListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        vpPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean onBackPressed() {
        QuizPageFragment pageFragment = pagerAdapter.getCurrentPage();
        // The shown page gets the first chance to consume back; if it declines or no page is known
        // yet, the base fragment decides.
        return (pageFragment != null && pageFragment.onBackPressed()) || super.onBackPressed();
    }

    protected abstract QuizPagerAdapter createPagerAdapter();

    protected abstract void onQuizCompleted();

    protected abstract T createPage();

    /**
     * Ignored until the shown page says it is answered. Example with three pages: at item 1, 1 < 2
     * so the pager moves to item 2; at item 2, 2 < 2 fails and onQuizCompleted runs instead.
     */
    public void showNextPage() {

        QuizPageFragment pageFragment = pagerAdapter.getCurrentPage();

        if (pageFragment != null) {

            if (pageFragment.isAnswered()) {

                if (vpPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                    vpPager.setCurrentItem(vpPager.getCurrentItem() + 1);
                } else {
                    onQuizCompleted();
                }

            }
        }
    }

    public abstract class QuizPage {
    }

    /**
     * Serves one fragment per class from getPageClasses, in array order, so getCount is that
     * array's length.
     */
    public abstract class QuizPagerAdapter<S extends QuizPageFragment> extends FragmentPagerAdapter {

        /**
         * Initialised while the base constructor runs, before a subclass constructor body, so a
         * getPageClasses override cannot rely on fields its own constructor sets.
         */
        private Class<S>[] pageClasses = getPageClasses();

        private QuizPageFragment currentPage;

        public QuizPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createPageAt(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast makes any fragment that is not a QuizPageFragment fail here with
            // ClassCastException.
            return (QuizPageFragment) super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pageClasses.length;
        }

        // remembers the page that is currently shown
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Compares by reference, so currentPage is reassigned only when the pager reports a
            // different fragment object.
            if (getCurrentPage() != object) {
                currentPage = (QuizPageFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        protected abstract Class<S>[] getPageClasses();

        public QuizPageFragment createPageAt(int position) {
            // Each call builds a new instance with no arguments; FragmentPagerAdapter asks for one
            // only when the fragment manager holds none for that position.
            return FragmentFactory.createFragment(pageClasses[position], null);
        }

        public QuizPageFragment getCurrentPage() {
            return currentPage;
        }
    }
}
