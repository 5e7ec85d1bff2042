/*
 * Selection screen that shows a ThemeSelectFragment. createFragment adds it to the container and
 * passes the launching intent's extras on as its arguments, and onCreate reports the screen to
 * analytics before the base class runs.
 */
package com.lorlezo.remote.activity.select;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.select.ThemeSelectFragment;

/**
 * Activity to select a theme within.
 */
public class ThemeSelectActivity extends BaseSelectActivity {

    @Override
    protected BaseFragment createFragment() {
        return exitWithReveal();
    }

    /**
     * Forwards the intent extras unchanged, so any options the caller put in the intent reach the
     * fragment.
     */
    protected ThemeSelectFragment exitWithReveal() {
        return addFragment(getSupportFragmentManager(), ThemeSelectFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracking runs before super.onCreate, so it comes before any setup the base class does
        // there.
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }
}
