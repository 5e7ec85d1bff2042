/*
 * Screen that shows a SettingsFragment inside the shared empty layout in list theme mode. It
 * builds the fragment from the intent's extras and reports the screen to analytics first in
 * onCreate. It is the only activity here that answers false when the base class asks whether to
 * recreate on a theme change.
 */
package com.lorlezo.remote.activity.settings;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.settings.SettingsFragment;

/**
 * Activity holding {@link com.lorlezo.remote.fragment.settings.SettingsFragment}.
 */
public class SettingsActivity extends ThemeActivity {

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

    protected SettingsFragment exitWithReveal() {
        // Places the fragment into R.id.container and forwards the intent extras unchanged as its
        // arguments.
        return addFragment(getSupportFragmentManager(), SettingsFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracking runs before super.onCreate, so it comes before any setup the base class does
        // there.
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The other activities in this document keep the inherited answer to this query; this one
     * returns false.
     */
    @Override
    protected boolean shouldRecreateOnThemeChange() {
        return false;
    }
}
