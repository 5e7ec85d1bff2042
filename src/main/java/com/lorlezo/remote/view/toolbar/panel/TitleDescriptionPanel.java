/*
 * Toolbar panel with a title and a description text, set through chainable setters that each
 * return this. Most setters treat a non-positive size, a zero colour or a null text as "leave
 * unchanged", so callers can pass unset values straight through; only the all-caps setters always
 * apply.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class TitleDescriptionPanel extends BasePanel {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description) TextView tvDescription;

    public TitleDescriptionPanel(Context context) {
        this(context, null);
    }

    public TitleDescriptionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TitleDescriptionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_functional_toolbar_panel_title_description, this, true);
        ButterKnife.bind(this);
    }

    // Title
    public TitleDescriptionPanel setTitleSize(float size) {
        // size is in pixels: dividing by density gives the scaled-pixel value setTextSize expects.
        // For example, 48 px at density 3 gives 16, which renders as 48 px at the default font
        // scale.
        if(size > 0) {
            tvTitle.setTextSize(size / getResources().getDisplayMetrics().density);
        }

        return this;
    }

    public TitleDescriptionPanel setTitleColor(int color) {
        // Zero is the "unset" marker, so a colour whose int value is zero cannot be applied here.
        if(color != 0)
            tvTitle.setTextColor(color);

        return this;
    }

    public TitleDescriptionPanel setTitle(CharSequence title) {
        // An empty string still replaces the title; only null is skipped.
        if(title != null)
            tvTitle.setText(title);

        return this;
    }

    public TitleDescriptionPanel setTitleAllCaps(boolean caps) {
        tvTitle.setAllCaps(caps);
        return this;
    }

    // Description
    public TitleDescriptionPanel setDescriptionSize(float size) {
        if(size > 0) {
            // Uses the same pixel-to-scaled conversion as setTitleSize.
            tvDescription.setTextSize(size / getResources().getDisplayMetrics().density);
        }

        return this;
    }

    public TitleDescriptionPanel setDescriptionColor(int color) {
        // Unlike setTitleColor, this wraps the colour in a ColorStateList; both end up with a
        // single colour for every state.
        if(color != 0)
            tvDescription.setTextColor(ColorStateList.valueOf(color));

        return this;
    }

    public TitleDescriptionPanel setDescription(CharSequence description) {
        if(description != null)
            tvDescription.setText(description);

        return this;
    }

    public TitleDescriptionPanel setDescriptionAllCaps(boolean caps) {
        tvDescription.setAllCaps(caps);
        return this;
    }
}
