/*
 * Hosts InputNumberFragment as the only content of the empty layout, shown in the LIST view mode.
 * createFragment returns whatever exitWithReveal adds into R.id.container, and the launching
 * intent's extras are passed on to that fragment. The screen view is tracked in onCreate before
 * the superclass runs its own creation steps.
 */
package com.lorlezo.remote.activity.numpad;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.numpad.InputNumberFragment;

/**
 * Simple Activity to host InputNumberFragment
 */
public class InputNumberActivity extends ThemeActivity {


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

    protected InputNumberFragment exitWithReveal() {
        // Extras from the starting intent are handed to InputNumberFragment as they are.
        return addFragment(getSupportFragmentManager(), InputNumberFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }

}
