/*
 * Deprecated screen that hosts AddDeviceFragment in the container of the shared empty layout, with
 * the list theme mode, and hands it the launching intent's extras as they are. onCreate records
 * screen tracking before the base class's own creation steps run.
 */
package com.lorlezo.remote.activity.devices;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.devices.add.AddDeviceFragment;

@Deprecated
public class AddDeviceActivity extends ThemeActivity {

	@Override
	protected void setupContent(Bundle savedInstance) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_empty;
	}

	@Override
	protected BaseFragment createFragment() {
		return exitWithReveal();
	}

	/**
	 * The intent's extras go to the fragment unchanged; getExtras returns null when the intent has
	 * none.
	 */
	protected AddDeviceFragment exitWithReveal() {
		return addFragment(getSupportFragmentManager(), AddDeviceFragment.class, getIntent().getExtras(), R.id.container, false);
	}

	@Override
	protected ViewMode getThemeType() {
		return ViewMode.LIST;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AnalyticsTracker.getInstance().trackScreen(this);
		super.onCreate(savedInstanceState);
	}

}
