/*
 * Binds the four views that BaseInputFragment uses from the inflated layout, and clears them again
 * on unbind; subclass binders add their own fields on top. findRequiredViewAsType throws if an id
 * is missing or has the wrong type, so the layout of any BaseInputFragment subclass must hold all
 * four views.
 */
package com.lorlezo.remote.fragment.input;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.toolbar.FunctionalToolbar;

public class BaseInputFragment_ViewBinding<T extends BaseInputFragment> implements Unbinder {

    protected T target;

    public BaseInputFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.vg_toolbar, "field 'vgToolbar'", FunctionalToolbar.class);
        target.vgInput = Utils.findRequiredViewAsType(source, R.id.vg_input, "field 'vgInput'", ViewGroup.class);
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind throws here, and so does one made after a subclass binder has already
        // cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.vgToolbar = null;
        target.vgInput = null;
        target.etText = null;
        target.ivClear = null;

        this.target = null;
    }
}
