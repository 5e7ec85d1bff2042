/*
 * Binds and clears VideoStep's view fields: the constructor finds pb_progress and iv_image under
 * source and stores them in the target, and unbind sets both fields and the target back to null.
 */
package com.lorlezo.remote.view.cast;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class VideoStep_ViewBinding<T extends VideoStep> implements Unbinder {
    protected T target;

    public VideoStep_ViewBinding(T target, View source) {
        this.target = target;

        // Either lookup throws IllegalStateException if the id is absent from source or its view
        // has another type.
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pbProgress = null;
        target.ivImage = null;

        this.target = null;
    }
}
