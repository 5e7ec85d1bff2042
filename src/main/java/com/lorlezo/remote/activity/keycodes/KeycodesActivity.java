/*
 * Hosts KeycodesFragment in the empty layout, using the LIST view mode. createFragment delegates
 * to exitWithReveal, which adds the fragment into R.id.container together with the extras of the
 * intent that started this activity. onCreate logs the screen with AnalyticsTracker and only then
 * calls super.onCreate.
 */
package com.lorlezo.remote.activity.keycodes;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.keycodes.KeycodesFragment;

/**
 * Simple Activity to host KeycodesFragment
 */
@Deprecated
public class KeycodesActivity extends ThemeActivity {


    @Override
    protected void setupContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected BaseFragment createFragment() {
        return exitWithReveal();
    }

    @Override
    protected ViewMode getThemeType() {
        return ViewMode.LIST;
    }

    protected KeycodesFragment exitWithReveal() {
        // The launching intent's extras go to the fragment unchanged, so anything the caller sets
        // in the intent is visible to KeycodesFragment.
        return addFragment(getSupportFragmentManager(), KeycodesFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }

}
