/*
 * Fills the four folder label fields of an AudiosRecyclerAdapter.HeaderViewHolder (all, camera,
 * downloads, screenshots) from the inflated header row, throwing if a required view id is missing.
 * unbind nulls them again.
 */
package com.lorlezo.remote.adapter.cast;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class AudiosRecyclerAdapter$HeaderViewHolder_ViewBinding<T extends AudiosRecyclerAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public AudiosRecyclerAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    target.tvDownloads = Utils.findRequiredViewAsType(source, R.id.tv_downloads, "field 'tvDownloads'", TextView.class);
    target.tvScreenshots = Utils.findRequiredViewAsType(source, R.id.tv_screenshots, "field 'tvScreenshots'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAll = null;
    target.tvCamera = null;
    target.tvDownloads = null;
    target.tvScreenshots = null;

    // Clearing target leaves the binding with no reference to the holder.
    this.target = null;
  }
}
