/*
 * Binds the toolbar of AddDeviceFragment on top of the QuizFragment bindings and clears it again
 * on unbind.
 */
package com.lorlezo.remote.fragment.devices.add;

import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.quiz.QuizFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class AddDeviceFragment_ViewBinding<T extends AddDeviceFragment> extends QuizFragment_ViewBinding<T> {

    public AddDeviceFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the layout lacks a view with this id or if that view is not a
        // FunctionalToolbar.
        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind so that the toolbar below is cleared on the same
        // fragment.
        T target = this.target;

        super.unbind();

        target.vgToolbar = null;
    }

}
