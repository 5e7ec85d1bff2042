/*
 * Binding that looks up the side pane's icon view in the inflated layout, assigns it to the pane's
 * field and clears it again on unbind.
 */
package com.lorlezo.remote.view.remote;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;

public class SidePaneLayout_ViewBinding<T extends SidePaneLayout> implements Unbinder
{
	protected T target;

	public SidePaneLayout_ViewBinding(T target, View source)
	{
		this.target = target;

		target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", AppCompatImageView.class);
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// A second unbind fails because target was nulled on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivIcon = null;

		this.target = null;
	}
}
