/*
 * Connects a HeaderViewHolder of the image adapter to its four filter labels. The constructor
 * looks each label up by id in the inflated row and stores it on the holder, and the lookup fails
 * if a required view is missing. unbind() nulls those fields and drops the holder reference, so a
 * second call finds no target and throws.
 */
package com.lorlezo.remote.adapter.cast;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ImagesRecyclerAdapter$HeaderViewHolder_ViewBinding<T extends ImagesRecyclerAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public ImagesRecyclerAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    target.tvDownloads = Utils.findRequiredViewAsType(source, R.id.tv_downloads, "field 'tvDownloads'", TextView.class);
    target.tvScreenshots = Utils.findRequiredViewAsType(source, R.id.tv_screenshots, "field 'tvScreenshots'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAll = null;
    target.tvCamera = null;
    target.tvDownloads = null;
    target.tvScreenshots = null;

    this.target = null;
  }
}
