/*
 * Inflates one of four arrow layouts into this toggle button according to a styled attribute,
 * binds its container and image, and applies a static tint from attributes. When tinting is
 * enabled by attribute, setTint stores a base color and a pressed color blended with the theme's
 * accentRipple, and press and release animate the image's color filter between them.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.AnimationHelper;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;

/**
 * Toggle button showing an arrow in one of four directions.
 */
public class ArrowButton extends ToggleButton implements TintTarget {

	@BindView(R.id.vg_container)
	ViewGroup vgContainer;
	@BindView(R.id.iv_button)
	AppCompatImageView ivButton;

	/**
	 * Read once from the attributes; when false, setTint ignores every color, so the press
	 * animations keep the attribute tint.
	 */
	private final boolean tintEnabled;
	private int tintColor;
	/**
	 * Holds 0 until setTint runs with tinting enabled.
	 */
	private int pressedTint;


	public ArrowButton(Context context) {
		this(context, null);
	}

	public ArrowButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArrowButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = null;
		try {
			typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowButton, defStyleAttr, 0);

			LayoutInflater inflater = LayoutInflater.from(getContext());
			// arrow direction: 0 top, 1 bottom, 2 right, 3 left
			int arrow = typedArray.getInt(1, -1);
			// A value outside 0 to 3, including the default of -1, inflates no layout and binds no
			// views.
			switch (arrow) {
				case 0:
					inflater.inflate(R.layout.layout_button_arrow_top, this, true);
					butterknife.ButterKnife.bind(this);
					break;

				case 1:
					inflater.inflate(R.layout.layout_button_arrow_bottom, this, true);
					butterknife.ButterKnife.bind(this);
					break;

				case 2:
					inflater.inflate(R.layout.layout_button_arrow_right, this, true);
					butterknife.ButterKnife.bind(this);
					break;

				case 3:
					inflater.inflate(R.layout.layout_button_arrow_left, this, true);
					butterknife.ButterKnife.bind(this);
					break;

			}
			// White is the default and counts as no tint: only a non-white attribute color is
			// applied as the image tint list.
			tintColor = typedArray.getColor(2, Color.WHITE);
			if (tintColor != Color.WHITE) {
					ivButton.setImageTintList(ColorStateList.valueOf(tintColor));
			}

			tintEnabled = typedArray.getBoolean(0, false);

		} finally {
			// Recycling in finally returns the TypedArray even when inflation or binding throws.
			if (typedArray != null) {
				typedArray.recycle();
			}
		}
	}

	@Override
	protected void onPress() {
		// Press animates from the base tint to the pressed tint; onRelease runs the same animation
		// in reverse.
		AnimationHelper.animateColorFilter(ivButton, tintColor, pressedTint);
	}

	@Override
	protected void onRelease() {
		AnimationHelper.animateColorFilter(ivButton, pressedTint, tintColor);
	}

	@Override
	public void setTint(int color) {
		if (tintEnabled) {
			tintColor = color;
			// The pressed color mixes the given color with the theme's accentRipple attribute at a
			// ratio of 0.7f; SRC_IN paints the image's opaque shape in the base color.
			pressedTint = DeviceUtils.blendColors(color, Colors.resolveThemeColor(R.attr.accentRipple, getContext()), 0.7f);
			ivButton.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		}
	}


}
