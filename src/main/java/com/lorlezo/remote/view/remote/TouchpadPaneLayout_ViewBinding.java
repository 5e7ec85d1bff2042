/*
 * Binding that finds each of the touchpad pane's eight bound views by id in the inflated layout,
 * assigns them to its fields and nulls them all on unbind.
 */
package com.lorlezo.remote.view.remote;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.CursorView;
import com.lorlezo.remote.view.FunButton;
import com.lorlezo.remote.view.gestures.GesturesView;

public class TouchpadPaneLayout_ViewBinding<T extends TouchpadPaneLayout> implements Unbinder
{
	protected T target;

	/**
	 * Each lookup is required and checked against the expected class, and its error message names
	 * the field, so a layout missing an id points straight at the affected field.
	 */
	public TouchpadPaneLayout_ViewBinding(T target, View source)
	{
		this.target = target;

		target.btnCursor = Utils.findRequiredViewAsType(source, R.id.btn_cursor, "field 'btnCursor'", FunButton.class);

		target.vgGestures = Utils.findRequiredViewAsType(source, R.id.vg_gestures, "field 'vgGestures'", ViewGroup.class);
		target.ivGestures = Utils.findRequiredViewAsType(source, R.id.iv_gestures, "field 'ivGestures'", AppCompatImageView.class);
		target.gestures = Utils.findRequiredViewAsType(source, R.id.gestures, "field 'gestures'", GesturesView.class);

		target.vgCursor = Utils.findRequiredViewAsType(source, R.id.vg_cursor, "field 'vgCursor'", ViewGroup.class);
		target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", AppCompatImageView.class);
		target.cursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'cursor'", CursorView.class);

		target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		// Unbinding twice fails, since the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.btnCursor = null;

		target.vgGestures = null;
		target.ivGestures = null;
		target.gestures = null;

		target.vgCursor = null;
		target.ivCursor = null;
		target.cursor = null;

		target.tvHint = null;

		// Dropping target after clearing the fields lets a later unbind detect the repeat.
		this.target = null;
	}
}
