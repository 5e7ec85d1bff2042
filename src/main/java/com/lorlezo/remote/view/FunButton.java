/*
 * Toggle button that shows an icon from an inflated layout, with the icon and its tint read from
 * XML attributes. When the animated attribute is true, setTint stores the tint and a blend of it
 * with the theme's accentRipple colour. Press and release then animate the icon's colour filter
 * between those two colours. For non-animated buttons setTint does nothing and press and release
 * have no visual effect; before any setTint both stored colours are 0.
 */
package com.lorlezo.remote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.util.AnimationHelper;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;

public class FunButton extends ToggleButton implements TintTarget {

    private int checkedColor;
    private int uncheckedColor;

    @BindView(R.id.iv_icon) AppCompatImageView ivIcon;

    private final boolean animated;

    public FunButton(Context context) {
        this(context, null);
    }

    public FunButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = null;

        try {
            // Attributes are read by raw index: 0 is the animated flag, 1 the icon colour and 2
            // the icon resource.
            a = context.obtainStyledAttributes(attrs, R.styleable.FunButton, defStyleAttr, 0);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_button_fun, this, true);

            ButterKnife.bind(this);

            // When no icon is given, a dot drawable is used.
            int ico = a.getResourceId(2, R.drawable.svg_fn_dot);

            if (ico != -1)
                setIconResource(ico);

            // -1 marks "no colour", which is also opaque white, so an explicit white colour leaves
            // the icon untinted.
            int color = a.getColor(1, -1);
            if (color != -1)
                ivIcon.setImageTintList(ColorStateList.valueOf(color));

            // Assigned inside the try because the field is final and needs the attributes.
            animated = a.getBoolean(0, false);
        } finally {
            if (a != null) a.recycle();
        }
    }

    /**
     * @return this instance.
     */
    public FunButton setIconDrawable(Drawable drawable) {
        ivIcon.setImageDrawable(drawable);

        return this;
    }

    /**
     * @return this instance.
     */
    public FunButton setIconResource(int iconId) {
        // AppCompatResources is used so vector drawables load on older platform versions.
        return setIconDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(getContext(), iconId));
    }

    /**
     * @return this instance.
     */
    public FunButton setIconTint(int iconTint) {
        // Sets the tint list, separate from the colour filter that setTint and the animations
        // change.
        ivIcon.setImageTintList(ColorStateList.valueOf(iconTint));

        return this;
    }

    @Override
    protected void onPress() {
        // Press fades from the tint colour to the blended colour; release reverses it.
        if (animated)
            AnimationHelper.animateColorFilter(ivIcon, checkedColor, uncheckedColor);
    }

    @Override
    protected void onRelease() {
        if (animated)
            AnimationHelper.animateColorFilter(ivIcon, uncheckedColor, checkedColor);
    }

    @Override
    public void setTint(int tint) {
        if (animated) {
            checkedColor = tint;
            // The blend weight 0.6 is passed to DeviceUtils together with the theme's accentRipple
            // colour.
            uncheckedColor = DeviceUtils.blendColors(tint, Colors.resolveThemeColor(R.attr.accentRipple, getContext()), 0.6f);
            // The filter is applied at once, so the icon shows the tint before any press.
            ivIcon.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }
    }
}
