/*
 * A deprecated settings row with an icon, a title and a description, styled from XML and
 * forwarding taps to an optional listener while enabled. Only the attribute-based constructors
 * exist, so it is built from layout XML. The three-argument constructor inflates and binds, wires
 * the click, then applies title, title colour, description, description colour, icon and icon tint
 * in that order. setIcon, setIconRes and setDescription stay public for later updates.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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

@Deprecated
public class IconedSelectorOptionView extends FrameLayout {

    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    public IconedSelectorOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconedSelectorOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // Indices follow the order of R.styleable.IconedSelectorOptionView. The array is
            // recycled even if inflation throws.
            a = context.obtainStyledAttributes(attrs, R.styleable.IconedSelectorOptionView, defStyleAttr, 0);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_option_iconed_selector, this, true);
            ButterKnife.bind(this);

            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while the row is disabled or no listener is stored.
                    if (isEnabled() && clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });

            // Index 4 is the title, 5 the title colour, 0 the description, 1 the description
            // colour, 3 the icon resource and 2 the icon tint. -1 marks each colour or id as
            // unset.
            final String title = a.getString(4);
            setTitle(title);

            final int titleColor = a.getColor(5, -1);
            if (titleColor != -1) {
                tvTitle.setTextColor(ColorStateList.valueOf(titleColor));
            }

            final String description = a.getString(0);
            // Always called, so a missing description shows a dash.
            setDescription(description);

            final int descriptionColor = a.getColor(1, -1);
            if (descriptionColor != -1) {
                tvDescription.setTextColor(ColorStateList.valueOf(descriptionColor));
            }

            final int iconResId = a.getResourceId(3, -1);
            if (iconResId != -1) {
                setIconRes(iconResId);
            }

            // The tint is set after the icon. An unset tint leaves the drawable's own colours.
            final int iconTintColor = a.getColor(2, -1);
            if (iconTintColor != -1) {
                ivIcon.setImageTintList(ColorStateList.valueOf(iconTintColor));
            }
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Null or empty titles keep the layout's text.
     */
    private IconedSelectorOptionView setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public IconedSelectorOptionView setIconRes(@DrawableRes int id) {
        return setIcon(AppCompatResources.getDrawable(getContext(), id));
    }

    public IconedSelectorOptionView setIcon(Drawable drawable) {
        ivIcon.setImageDrawable(drawable);
        return this;
    }

    public IconedSelectorOptionView setDescription(CharSequence description) {
        // Unlike setTitle, empty input is not ignored: it replaces the text with a dash.
        if (TextUtils.isEmpty(description)) {
            tvDescription.setText("-");
        } else {
            tvDescription.setText(description);
        }
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    public interface IconedSelectorClickListener {

        void onClick();
    }

    private IconedSelectorClickListener clickListener;
}
