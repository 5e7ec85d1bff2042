/*
 * Binds three views of a connection row, the editable IP field and the connect and type labels, to
 * the matching ConnectionViewHolder fields when constructed. unbind() sets all three to null and
 * drops the target, so a second unbind() call throws because the target is then null.
 */
package com.lorlezo.remote.adapter.test;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class TestRecyclerAdapter$ConnectionViewHolder_ViewBinding<T extends TestRecyclerAdapter.ConnectionViewHolder> implements Unbinder {
  protected T target;

  public TestRecyclerAdapter$ConnectionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row view.
    target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", AppCompatEditText.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etIp = null;
    target.tvConnect = null;
    target.tvType = null;

    this.target = null;
  }
}
