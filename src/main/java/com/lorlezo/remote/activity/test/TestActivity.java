/*
 * Screen that shows a TestFragment inside the shared empty layout in list theme mode. It passes
 * the launching intent's extras to the fragment and reports the screen to analytics before the
 * base class's onCreate runs.
 */
package com.lorlezo.remote.activity.test;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.test.TestFragment;

/**
 * Test activity.
 */
public class TestActivity extends ThemeActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected BaseFragment createFragment() {
        // Delegates to exitWithReveal, which adds the fragment and returns it to the base class.
        return exitWithReveal();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {

    }

    @Override
    protected ViewMode getThemeType() {
        return ViewMode.LIST;
    }

    protected TestFragment exitWithReveal() {
        // Places the fragment into R.id.container and forwards the intent extras unchanged as its
        // arguments.
        return addFragment(getSupportFragmentManager(), TestFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracking runs before super.onCreate, so it comes before any setup the base class does
        // there.
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }
}
