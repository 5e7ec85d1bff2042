/*
 * Hosts BrowserFragment in the list theme. createFragment places it in R.id.container of the empty
 * layout, and onCreate records the screen with AnalyticsTracker before ThemeActivity applies the
 * device theme.
 */
package com.lorlezo.remote.activity.browser;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.browser.BrowserFragment;

@Deprecated
public class BrowserActivity extends ThemeActivity {

    /**
     * Adds nothing; the screen's content is the fragment returned by createFragment.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected BaseFragment createFragment() {
        return showBrowserFragment();
    }

    @Override
    protected ViewMode getThemeType() {
        // LIST selects the device theme's list theme id in ThemeActivity.onCreate.
        return ViewMode.LIST;
    }

    /* Activity Callbacks */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }

    protected BrowserFragment showBrowserFragment() {
        // Intent extras, possibly null, are handed to the fragment unchanged as its arguments.
        return addFragment(getSupportFragmentManager(), BrowserFragment.class, getIntent().getExtras(), R.id.container, false);
    }
}
