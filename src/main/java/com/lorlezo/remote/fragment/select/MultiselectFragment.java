/*
 * Multi-select sample screen that fills a MultiselectRecyclerAdapter with ten random colour items
 * and adds a done button to the toolbar that closes the screen. It also supplies its own title,
 * banner ad size and banner ad unit id.
 */
package com.lorlezo.remote.fragment.select;

import com.google.android.gms.ads.AdSize;
import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.select.example.MultiselectRecyclerAdapter;
import com.lorlezo.remote.sample.ColorSampler;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

public class MultiselectFragment extends BaseSelectFragment {

    @Override
    protected void setupViews() {
        // super.setupViews must run first so the toolbar and list are set up before the extra
        // button is added.
        super.setupViews();

        MenuButton btnDone = new MenuButton(getContext());
        btnDone.setIconResource(R.drawable.svg_ic_ok);
        // The tint is resolved from a theme attribute, so the icon colour follows the active
        // theme.
        btnDone.setTint(Colors.resolveThemeColor(R.attr.colorContent85, getContext()));
        btnDone.setListener(new BaseButton.ClickListener() {
            @Override
            public void onButtonClicked(BaseButton baseButton) {
                finishScreen();
            }
        });

        vgToolbar.addButton(btnDone);
    }

    @Override
    protected boolean shouldLoadData() {
        ((MultiselectRecyclerAdapter) adapter).addItems(ColorSampler.randomColorItems(10));
        return true;
    }

    @Override
    protected AdSize getBannerAdSize() {
        return AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_multiselect);
    }

    @Override
    protected String getToolbarTitle() {
        return getContext().getString(R.string.multiselect);
    }

    @Override
    protected SelectableAdapter newAdapter() {
        return createAdapter();
    }

    /**
     * Subclasses can override createAdapter to return a MultiselectRecyclerAdapter subclass, while
     * newAdapter keeps the base return type.
     */
    protected MultiselectRecyclerAdapter createAdapter() {
        return new MultiselectRecyclerAdapter();
    }
}
