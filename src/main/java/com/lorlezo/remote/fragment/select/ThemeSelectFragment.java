/*
 * Lets the user pick an interface theme for the current device. The list shows every ThemeStyle
 * value with the device's current theme marked. Picking one finishes the screen with a result
 * Intent carrying the theme as an int under the key "theme". The list is filled only after
 * SessionManager hands over the device in a callback.
 */
package com.lorlezo.remote.fragment.select;

import android.content.Intent;

import com.google.android.gms.ads.AdSize;
import com.lorlezo.remote.R;
import com.lorlezo.remote.adapter.SelectableAdapter;
import com.lorlezo.remote.adapter.select.ThemeSelectRecyclerAdapter;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.ThemeStyle;
import com.lorlezo.remote.model.Device;

public class ThemeSelectFragment extends BaseSelectFragment {

    @Override
    protected void setupViews() {
        super.setupViews();
        ((ThemeSelectRecyclerAdapter) adapter).setOnThemeSelectListener(new ThemeSelectRecyclerAdapter.OnThemeSelectListener() {
            @Override
            public void onThemeSelected(ThemeStyle theme) {
                Intent data = new Intent();
                // The theme travels as its toInt value, so the receiver has to turn the int back
                // into a ThemeStyle.
                data.putExtra("theme", theme.toInt());
                finishWithResult(data);
            }
        });
    }

    @Override
    protected boolean shouldLoadData() {
        // shouldLoadData returns true at once; the list stays empty until this device callback
        // fills it.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            // setThemes runs before selectTheme so that the theme to mark is already in the list.
            @Override
            public void onDevice(Device device) {
                ((ThemeSelectRecyclerAdapter) adapter).setThemes(ThemeStyle.values());
                ((ThemeSelectRecyclerAdapter) adapter).selectTheme(device.getTheme());
            }
        });
        return true;
    }

    @Override
    protected AdSize getBannerAdSize() {
        return AdSize.LARGE_BANNER;
    }

    @Override
    protected String getBannerAdUnitId() {
        return getString(R.string.google_ad_banner_theme_select);
    }

    @Override
    protected String getToolbarTitle() {
        return getContext().getString(R.string.interface_style);
    }

    @Override
    protected SelectableAdapter newAdapter() {
        return createAdapter();
    }

    protected ThemeSelectRecyclerAdapter createAdapter() {
        return new ThemeSelectRecyclerAdapter();
    }
}
