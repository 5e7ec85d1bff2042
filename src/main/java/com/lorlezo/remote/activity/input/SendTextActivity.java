/*
 * Deprecated input screen that hosts SendTextFragment in the shared container and passes it the
 * intent's extras as they are. Layout and theme come from BaseInputActivity, and onCreate records
 * screen tracking before the base class runs.
 */
package com.lorlezo.remote.activity.input;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.input.SendTextFragment;

@Deprecated
public class SendTextActivity extends BaseInputActivity {

	@Override
	protected BaseFragment createFragment() {
		return exitWithReveal();
	}

	/**
	 * Extras may be null when the launching intent carries none.
	 */
	protected SendTextFragment exitWithReveal() {
		return addFragment(getSupportFragmentManager(), SendTextFragment.class, getIntent().getExtras(), R.id.container, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AnalyticsTracker.getInstance().trackScreen(this);
		super.onCreate(savedInstanceState);
	}

}
