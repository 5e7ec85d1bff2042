/*
 * Looks up the three views the bottom sheet needs in the inflated content view and writes them
 * into its package-visible fields; unbind sets them back to null. Every lookup is required, so the
 * constructor throws if vg_joystick_pane, et_text or iv_send is missing from the layout or has the
 * wrong view type.
 */
package com.lorlezo.remote.dialog;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.remote.JoystickControlPaneLayout;

public class NavigatorPaneBottomSheetDialog_ViewBinding<T extends NavigatorPaneBottomSheetDialog> implements Unbinder {

    protected T target;

    public NavigatorPaneBottomSheetDialog_ViewBinding(final T target, final View view) {

        this.target = target;

        target.joystickControlPane = Utils.findRequiredViewAsType(view, R.id.vg_joystick_pane,
                                                                  "field 'joystickControlPane'",
                                                                  JoystickControlPaneLayout.class);
        target.etText = Utils.findRequiredViewAsType(view, R.id.et_text, "field 'etText'",
                                                     EditText.class);
        target.ivSend = Utils.findRequiredViewAsType(view, R.id.iv_send, "field 'ivSend'",
                                                     AppCompatImageView.class);
    }

    @Override
    public void unbind() {

        T target = this.target;
        // Calling unbind twice throws, because the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.joystickControlPane = null;
        target.etText = null;
        target.ivSend = null;

        this.target = null;
    }

}
