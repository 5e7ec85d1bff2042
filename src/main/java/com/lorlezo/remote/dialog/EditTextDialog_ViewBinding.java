/*
 * Binds EditTextDialog's edText to the et_text view in the constructor and clears it again in
 * unbind.
 */
package com.lorlezo.remote.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class EditTextDialog_ViewBinding<T extends EditTextDialog> implements Unbinder {

    protected T target;

    public EditTextDialog_ViewBinding(final T target, final View view) {

        this.target = target;

        // Throws, naming field 'edText', if the view is missing or is not an AppCompatEditText.
        target.edText = Utils.findRequiredViewAsType(view, R.id.et_text, "field 'edText'",
                                                     AppCompatEditText.class);
    }

    @Override
    public void unbind() {

        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edText = null;

        this.target = null;
    }

}
