/*
 * Tints views with the current device's accent color. onViewReady fetches the device from
 * SessionManager and paints the new view; onResume fetches it again and repaints only when the
 * color differs from the one last applied.
 */
package com.lorlezo.remote.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.view.TintTarget;

public abstract class DeviceFragment extends BaseFragment {

    /**
     * Holds the last applied accent color; -1 until the first device arrives.
     */
    private int currentDeviceId = -1;

    private void applyThemeColor(int color, ViewGroup viewGroup) {
        // Depth-first walk: TintTarget children are tinted and not descended into; other
        // ViewGroups are searched recursively.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            final View child = viewGroup.getChildAt(i);

            if (child instanceof TintTarget) {
                ((TintTarget) child).setTint(color);
            } else if (child instanceof ViewGroup) {
                applyThemeColor(color, (ViewGroup) child);
            }
        }
    }

    @Override
    protected void onViewReady(View parentView) {
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                currentDeviceId = device.getAccentColor();
                // The root view must be a ViewGroup, or the cast throws.
                applyThemeColor(currentDeviceId, (ViewGroup) parentView);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                // Comparing against the stored color skips repaints when the color has not
                // changed.
                if (currentDeviceId != device.getAccentColor()) {
                    currentDeviceId = device.getAccentColor();
                    // getView() is null if the callback arrives after the view is destroyed.
                    if (getView() != null) {
                        applyThemeColor(currentDeviceId, (ViewGroup) getView());
                    }
                }
            }
        });
    }
}
