/*
 * Single-select sample screen that lists ten random colour items and closes as soon as one is
 * chosen, without passing the choice back. It shares the base list layout and supplies its own
 * title and banner settings.
 */
package com.lorlezo.remote.fragment.select;

import com.google.android.gms.ads.AdSize;
import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.select.example.SelectableItem;
import com.lorlezo.remote.adapter.select.example.SingleSelectRecyclerAdapter;
import com.lorlezo.remote.sample.ColorSampler;

public class SingleSelectFragment extends BaseSelectFragment {

    @Override
    protected void setupViews() {
        super.setupViews();

        ((SingleSelectRecyclerAdapter) adapter).setSelectionListener(new SingleSelectRecyclerAdapter.SelectionListener() {
            @Override
            public void onItemSelected(SelectableItem item) {
                finishScreen();
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        ((SingleSelectRecyclerAdapter) adapter).addItems(ColorSampler.randomColorItems(10));
        return true;
    }

    @Override
    protected AdSize getBannerAdSize() {
        return AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_help);
    }

    @Override
    protected String getToolbarTitle() {
        return getContext().getString(R.string.single_select);
    }

    @Override
    protected SelectableAdapter newAdapter() {
        return createAdapter();
    }

    protected SingleSelectRecyclerAdapter createAdapter() {
        return new SingleSelectRecyclerAdapter();
    }

}
