/*
 * Hosts NumpadFragment in the empty layout with the LIST view mode. createFragment delegates to
 * exitWithReveal, which adds the fragment into R.id.container and forwards the launching intent's
 * extras to it. onCreate records the screen with AnalyticsTracker before super.onCreate.
 */
package com.lorlezo.remote.activity.numpad;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.numpad.NumpadFragment;

public class NumpadActivity extends ThemeActivity {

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

    protected NumpadFragment exitWithReveal() {
        // Whatever extras started this activity reach NumpadFragment unchanged.
        return addFragment(getSupportFragmentManager(), NumpadFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }

}
