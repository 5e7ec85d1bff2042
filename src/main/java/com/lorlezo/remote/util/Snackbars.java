/*
 * Builds Snackbars styled from the theme: a dialog background, message text in colorContent85, and
 * the current device's accent color for the action text.
 */
package com.lorlezo.remote.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.model.Device;

public final class Snackbars {

    public static Snackbar makeSnackbar(final View view, int stringId, int duration) {
        // Resolves the string resource to text and delegates to the CharSequence overload.
        return makeSnackbar(view, view.getResources().getText(stringId), duration);
    }

    public static Snackbar makeSnackbar(final View view, CharSequence message, int duration) {
        final Snackbar snackbar = Snackbar.make(view, message, duration);
        // The action color is set in SessionManager's device callback, which may run after the
        // snackbar has been returned.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(Device device) {
                snackbar.setActionTextColor(device.getAccentColor());
            }
        });
        snackbar.getView().setBackgroundColor(Colors.resolveThemeColor(R.attr.colorDialogBackground, view.getContext()));
        // Finds the message TextView by the snackbar_text id so its color can be changed.
        TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTextColor(Colors.resolveThemeColor(R.attr.colorContent85, view.getContext()));
        return snackbar;
    }

}
