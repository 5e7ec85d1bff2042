/*
 * Binds the five layout views that FunctionalToolbar uses: the back area and its icon, and the
 * start, centre and end areas. The constructor looks each one up by id in the source view and
 * assigns it to the target's field, failing if a view is missing or has another type. unbind
 * clears all five fields and the target reference.
 */
package com.lorlezo.remote.view.toolbar;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class FunctionalToolbar_ViewBinding<T extends FunctionalToolbar> implements Unbinder {
    protected T target;

    public FunctionalToolbar_ViewBinding(T target, View source) {
        this.target = target;

        target.vgBack = Utils.findRequiredViewAsType(source, R.id.vg_back, "field 'vgBack'", ViewGroup.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.vgStart = Utils.findRequiredViewAsType(source, R.id.vg_start, "field 'vgStart'", ViewGroup.class);
        target.vgCenter = Utils.findRequiredViewAsType(source, R.id.vg_center, "field 'vgCenter'", ViewGroup.class);
        target.vgEnd = Utils.findRequiredViewAsType(source, R.id.vg_end, "field 'vgEnd'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vgBack = null;
        target.ivBack = null;
        target.vgStart = null;
        target.vgCenter = null;
        target.vgEnd = null;

        this.target = null;
    }
}
