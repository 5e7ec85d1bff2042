/*
 * Base for selection screens: subclasses inherit the shared empty layout, the list theme mode and
 * a no-op content setup, so each only chooses which fragment to add.
 */
package com.lorlezo.remote.activity.select;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.select.BaseSelectFragment;

public abstract class BaseSelectActivity<T extends BaseSelectFragment> extends ThemeActivity<T> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    /**
     * Does nothing, so a subclass's only content is the fragment it returns from createFragment.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {

    }

    @Override
    protected ViewMode getThemeType() {
        return ViewMode.LIST;
    }
}
