/*
 * Hosts NoAdsFragment in the empty layout with the LIST view mode. It forwards the launching
 * intent's extras to the fragment through exitWithReveal, which places it in R.id.container. The
 * screen is tracked before super.onCreate runs. Both key callbacks return true, so hardware keys
 * never get Activity's default handling on this screen.
 */
package com.lorlezo.remote.activity.promotion;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.BaseFragment;
import com.lorlezo.remote.fragment.promotion.NoAdsFragment;

/**
 * Simple Activity to host NoAdsFragment; all key events are consumed
 */
public class NoAdsActivity extends ThemeActivity {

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

    protected NoAdsFragment exitWithReveal() {
        return addFragment(getSupportFragmentManager(), NoAdsFragment.class, getIntent().getExtras(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AnalyticsTracker.getInstance().trackScreen(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning true marks every key press as handled, whatever its code, so the base Activity's
     * default key processing is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * The matching release is consumed too, so no key-up default handling, such as the back key's,
     * runs here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
