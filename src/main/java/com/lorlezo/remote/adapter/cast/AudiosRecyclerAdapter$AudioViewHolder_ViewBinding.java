/*
 * Fills the title, description, play group and play icon fields of an
 * AudiosRecyclerAdapter.AudioViewHolder from the inflated audio row, throwing if a required view
 * id is missing. unbind nulls those fields and then the target.
 */
package com.lorlezo.remote.adapter.cast;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class AudiosRecyclerAdapter$AudioViewHolder_ViewBinding<T extends AudiosRecyclerAdapter.AudioViewHolder> implements Unbinder {
  protected T target;

  public AudiosRecyclerAdapter$AudioViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.vgPlay = Utils.findRequiredViewAsType(source, R.id.vg_play, "field 'vgPlay'", ViewGroup.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDescription = null;
    target.vgPlay = null;
    target.ivPlay = null;

    // After this the binding holds no reference to the holder.
    this.target = null;
  }
}
