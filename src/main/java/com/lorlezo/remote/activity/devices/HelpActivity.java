/*
 * Hosts HelpFragment in the container of the shared empty layout and hands it the launching
 * intent's extras as they are. It extends BaseActivity rather than ThemeActivity, so it supplies
 * no theme mode, and onCreate records screen tracking before the base class runs.
 */
package com.lorlezo.remote.activity.devices;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.BaseActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.devices.HelpFragment;

public class HelpActivity extends BaseActivity {

    @Override
    protected void setupContent(Bundle savedInstance) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected BaseFragment createFragment() {
        return createHelpFragment();
    }

    /**
     * The intent's extras go to the fragment unchanged; getExtras returns null when the intent has
     * none.
     */
    protected HelpFragment createHelpFragment() {
        return addFragment(getSupportFragmentManager(), HelpFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }

}
