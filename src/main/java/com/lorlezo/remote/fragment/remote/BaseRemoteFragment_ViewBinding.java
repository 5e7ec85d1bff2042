/*
 * Binds the remote screen's shared views from an inflated layout into the fields of a
 * BaseRemoteFragment subclass, and clears them again on unbind. The constructor lets the
 * BillingThemeFragment binding run first, then looks up each view by id.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, so every layout
 * used with a subclass must contain all of these ids. The subclass bindings chain through this
 * constructor and this unbind, so the shared fields are set before their own and cleared before
 * their own.
 */
package com.lorlezo.remote.fragment.remote;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.BillingThemeFragment_ViewBinding;
import com.lorlezo.remote.view.CustomSeekBar;
import com.lorlezo.remote.view.CustomSeekBarReversed;
import com.lorlezo.remote.view.KeyButton;
import com.lorlezo.remote.view.remote.SidePaneLayout;
import com.lorlezo.remote.view.remote.TouchpadPaneLayout;
import com.lorlezo.remote.view.toolbar.panel.ActionPanel;

public class BaseRemoteFragment_ViewBinding<T extends BaseRemoteFragment> extends BillingThemeFragment_ViewBinding<T> {
    public BaseRemoteFragment_ViewBinding(T target, View source) {
        super(target, source);

        // The quoted field name only labels the error raised when the id is missing or the view
        // has another type, so it should stay in step with the field.
        target.actionPane = Utils.findRequiredViewAsType(source, R.id.vg_action_pane, "field 'actionPane'", ActionPanel.class);
        target.btnTop1 = Utils.findRequiredViewAsType(source, R.id.btn_top_1, "field 'btnTop1'", KeyButton.class);
        target.btnTop2 = Utils.findRequiredViewAsType(source, R.id.btn_top_2, "field 'btnTop2'", KeyButton.class);
        target.btnBottom1 = Utils.findRequiredViewAsType(source, R.id.btn_bottom_1, "field 'btnBottom1'", KeyButton.class);
        target.btnBottom2 = Utils.findRequiredViewAsType(source, R.id.btn_bottom_2, "field 'btnBottom2'", KeyButton.class);
        target.sidePaneLeft = Utils.findRequiredViewAsType(source, R.id.vg_side_pane_left, "field 'sidePaneLeft'", SidePaneLayout.class);
        target.sidePaneRight = Utils.findRequiredViewAsType(source, R.id.vg_side_pane_right, "field 'sidePaneRight'", SidePaneLayout.class);
        target.touchpadPane = Utils.findRequiredViewAsType(source, R.id.vg_touchpad_panel, "field 'touchpadPane'", TouchpadPaneLayout.class);
        target.vgSpeed = Utils.findRequiredViewAsType(source, R.id.vg_speed, "field 'vgSpeed'", ViewGroup.class);
        target.sbGesturesSpeed = Utils.findRequiredViewAsType(source, R.id.sb_gestures_speed, "field 'sbGesturesSpeed'", CustomSeekBarReversed.class);
        target.sbCursorSpeed = Utils.findRequiredViewAsType(source, R.id.sb_cursor_speed, "field 'sbCursorSpeed'", CustomSeekBar.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so these fields can still be
        // nulled after the superclass has done its own clearing.
        T target = this.target;

        super.unbind();

        // Nulling each field lets the fragment outlive its views without holding on to them. Any
        // field added to the constructor needs a matching line here.
        target.actionPane = null;
        target.btnTop1 = null;
        target.btnTop2 = null;
        target.btnBottom1 = null;
        target.btnBottom2 = null;
        target.sidePaneLeft = null;
        target.sidePaneRight = null;
        target.touchpadPane = null;
        target.vgSpeed = null;
        target.sbGesturesSpeed = null;
        target.sbCursorSpeed = null;
    }
}
