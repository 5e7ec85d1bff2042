/*
 * Example selection screen that shows a SingleSelectFragment. createFragment adds it to the
 * container and passes the launching intent's extras on as its arguments, and onCreate reports the
 * screen to analytics before the base class runs.
 */
package com.lorlezo.remote.activity.select.example;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.select.BaseSelectActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.select.SingleSelectFragment;

public class SingleSelectActivity extends BaseSelectActivity {

    @Override
    protected BaseFragment createFragment() {
        return exitWithReveal();
    }

    /**
     * Forwards the intent extras unchanged, so whatever the caller put in the intent reaches the
     * fragment.
     */
    protected SingleSelectFragment exitWithReveal() {
        return addFragment(getSupportFragmentManager(), SingleSelectFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracking runs before super.onCreate, so it comes before any setup the base class does
        // there.
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }
}
