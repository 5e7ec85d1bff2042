/*
 * Deprecated screen that hosts CursorFragment in the container of the shared empty layout, with
 * the list theme mode, and hands it the launching intent's extras as they are. onCreate records
 * screen tracking before the base class's own creation steps run.
 */
package com.lorlezo.remote.activity.cursor;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.cursor.CursorFragment;

@Deprecated
public class CursorActivity extends ThemeActivity {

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

	@Override
	protected ViewMode getThemeType() {
		return ViewMode.LIST;
	}

	/**
	 * The intent's extras go to the fragment unchanged; getExtras returns null when the intent has
	 * none.
	 */
	protected CursorFragment exitWithReveal() {
		return addFragment(getSupportFragmentManager(), CursorFragment.class, getIntent().getExtras(), R.id.container, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AnalyticsTracker.getInstance().trackScreen(this);
		super.onCreate(savedInstanceState);
	}

}
