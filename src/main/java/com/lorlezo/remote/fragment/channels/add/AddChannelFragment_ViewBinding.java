/*
 * Binds the toolbar of AddChannelFragment on top of the views bound by QuizFragment_ViewBinding,
 * and clears that field again on unbind.
 */
package com.lorlezo.remote.fragment.channels.add;

import android.view.View;

import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.fragment.quiz.QuizFragment_ViewBinding;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class AddChannelFragment_ViewBinding<T extends AddChannelFragment> extends QuizFragment_ViewBinding<T> {

    public AddChannelFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'",
                FunctionalToolbar.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind runs, so the toolbar field can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();

        target.vgToolbar = null;
    }

}
