/*
 * Connects an ImageViewHolder to its thumbnail view by looking up iv_image in the row; unbind()
 * clears that field and the holder reference, and throws if called again.
 */
package com.lorlezo.remote.adapter.cast;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class ImagesRecyclerAdapter$ImageViewHolder_ViewBinding<T extends ImagesRecyclerAdapter.ImageViewHolder> implements Unbinder {
  protected T target;

  public ImagesRecyclerAdapter$ImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;

    this.target = null;
  }
}
