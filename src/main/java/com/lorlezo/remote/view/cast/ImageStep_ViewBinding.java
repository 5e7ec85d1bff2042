/*
 * Binds and clears ImageStep's view fields: the constructor looks up pb_progress and iv_image
 * under source and assigns them to the target, and unbind nulls both fields and the target.
 */
package com.lorlezo.remote.view.cast;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ImageStep_ViewBinding<T extends ImageStep> implements Unbinder {
    protected T target;

    public ImageStep_ViewBinding(T target, View source) {
        this.target = target;

        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pbProgress = null;
        target.ivImage = null;

        this.target = null;
    }
}
