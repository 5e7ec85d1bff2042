/*
 * A settings row that inflates a title and an icon into itself, styles them from XML attributes,
 * and forwards taps on the whole row to an optional ClickListener. The shorter constructors pass
 * null attributes and style 0 to the three-argument one, which does all the setup.
 * ButterKnife.bind runs right after inflation, so tvTitle and ivIcon exist before any attribute is
 * applied to them. setTint from TintTarget recolours the icon only when the boolean attribute
 * stored in tintIcon was true.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.TintTarget;

public class ButtonOptionView extends FrameLayout implements TintTarget {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;

    /**
     * Read once from attribute index 0, defaulting to false, and only consulted by setTint. A tint
     * from index 1 is applied in the constructor whatever this flag holds.
     */
    private boolean tintIcon;

    public ButtonOptionView(Context context) {
        this(context, null);
    }

    public ButtonOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // Attributes are read by index into R.styleable.ButtonOptionView, so the indices
            // must follow that array's order. The array is recycled in finally, even if inflation
            // throws.
            a = context.obtainStyledAttributes(attrs, R.styleable.ButtonOptionView, defStyleAttr, 0);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_option_button, this, true);
            ButterKnife.bind(this);

            // Index 3 is the title string. Null or empty leaves the layout's own text, since
            // setTitle skips it.
            final String title = a.getString(3);
            setTitle(title);

            // -1 is the "unset" default here, so no text colour is applied and the layout's colour
            // stays.
            final int titleColor = a.getColor(4, -1);
            if (titleColor != -1) {
                tvTitle.setTextColor(ColorStateList.valueOf(titleColor));
            }

            // Index 2 is a resource id passed to setTitleRes, which loads it as a drawable into
            // the icon, not into the title.
            final int titleResId = a.getResourceId(2, -1);
            if (titleResId != -1) {
                setTitleRes(titleResId);
            }

            // Index 1 tints the icon whenever it is present, independent of tintIcon.
            final int iconTintColor = a.getColor(1, -1);
            if (iconTintColor != -1) {
                ivIcon.setImageTintList(ColorStateList.valueOf(iconTintColor));
            }

            tintIcon = a.getBoolean(0, false);

            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener turns the tap into a no-op. isEnabled is not checked here.
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Returns this for chaining and replaces any earlier listener. Because the click handler reads
     * the field at tap time, this may be called at any point after construction.
     */
    public ButtonOptionView setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private ClickListener clickListener;

    /**
     * Set icon drawable on icon view.
     *
     * @param drawable The drawable to set.
     * @return This, allows for setter chaining.
     */
    private ButtonOptionView setIcon(Drawable drawable) {
        ivIcon.setImageDrawable(drawable);
        return this;
    }

    /**
     * Null or empty titles are ignored rather than clearing the text.
     */
    private ButtonOptionView setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * Despite its name, this resolves id as a drawable through AppCompatResources and shows it in
     * ivIcon via setIcon.
     */
    private ButtonOptionView setTitleRes(@DrawableRes int id) {
        return setIcon(AppCompatResources.getDrawable(getContext(), id));
    }

    @Override
    public void setTint(@ColorInt int color) {
        // Without tintIcon the call is dropped, so the icon keeps its XML tint or none.
        if (tintIcon) {
            ivIcon.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    @SuppressWarnings("WeakerAccess")
    public interface ClickListener {

        void onClick();
    }
}
