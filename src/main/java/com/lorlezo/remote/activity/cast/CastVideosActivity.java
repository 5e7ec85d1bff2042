/*
 * Shows the video list fragment for casting in the list theme. createFragment adds
 * CastVideosFragment to R.id.container of the empty layout, and onCreate records the screen with
 * AnalyticsTracker first.
 */
package com.lorlezo.remote.activity.cast;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.cast.CastVideosFragment;

public class CastVideosActivity extends ThemeActivity {

    @Override
    protected void setupContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected BaseFragment createFragment() {
        // Delegates to showCastVideosFragment, which subclasses can override to change the
        // fragment setup.
        return showCastVideosFragment();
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

    protected CastVideosFragment showCastVideosFragment() {
        // Intent extras, possibly null, are passed unchanged as the fragment's arguments.
        return addFragment(getSupportFragmentManager(), CastVideosFragment.class, getIntent().getExtras(), R.id.container, false);
    }
}
