/*
 * Shared base for the input screens: it fixes the empty layout and the list theme mode, and its
 * type parameter limits the hosted fragment to BaseInputFragment subclasses, while each subclass
 * supplies its own fragment.
 */
package com.lorlezo.remote.activity.input;

import android.os.Bundle;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.ThemeActivity;
import com.lorlezo.remote.core.ViewMode;
import com.lorlezo.remote.fragment.input.BaseInputFragment;

public abstract class BaseInputActivity<T extends BaseInputFragment> extends ThemeActivity<T> {

    @Override
    protected void setupContent(Bundle savedInstance) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected ViewMode getThemeType() {
        return ViewMode.LIST;
    }

}
