/*
 * Hosts KeyboardFragment as the only content of an otherwise empty layout, shown in the LIST view
 * mode. createFragment hands off to exitWithReveal, which adds the fragment into R.id.container.
 * The launching intent's extras are passed along to it, so whatever the caller put in the intent
 * reaches the keyboard screen.
 */
package com.lorlezo.remote.activity.keyboard;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.keyboard.KeyboardFragment;

public class KeyboardActivity extends ThemeActivity {

    @Override
    protected void setupContent(Bundle state) {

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

    protected KeyboardFragment exitWithReveal() {
        return addFragment(getSupportFragmentManager(), KeyboardFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen is recorded with AnalyticsTracker before super.onCreate runs the base class's
        // creation steps.
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }

}
