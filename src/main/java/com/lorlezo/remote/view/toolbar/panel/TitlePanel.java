/*
 * Toolbar panel showing a single title, with chainable setters and a TintTarget implementation
 * that recolours the title. setTint and setTitleTextColor both set the title colour, so whichever
 * runs last wins; only setTitleTextColor skips a zero colour.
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
import com.lorlezo.remote.view.TintTarget;

public class TitlePanel extends BasePanel implements TintTarget {
    @BindView(R.id.tv_title) TextView tvTitle;

    public TitlePanel(Context context) {
        this(context, null);
    }

    public TitlePanel(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TitlePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_functional_toolbar_panel_title, this, true);
        ButterKnife.bind(this);
    }

    // Title
    public TitlePanel setTitleSize(float size) {
        // Converts a pixel size to the scaled-pixel unit of setTextSize; for example, 42 px at
        // density 2.625 gives 16. Non-positive sizes are ignored.
        if(size > 0)
            tvTitle.setTextSize(size / getResources().getDisplayMetrics().density);

        return this;
    }

    public TitlePanel setTitle(CharSequence title) {
        if(title != null)
            tvTitle.setText(title);

        return this;
    }

    @Override
    public void setTint(int tint) {
        tvTitle.setTextColor(ColorStateList.valueOf(tint));
    }

    public TitlePanel setTitleResource(int stringId) {
        // Goes through setTitle, so the resolved string is applied like any other title; an
        // unknown id makes getString throw.
        setTitle(getContext().getString(stringId));
        return this;
    }

    public TitlePanel setTitleTextColor(int color) {
        if(color != 0)
            tvTitle.setTextColor(color);

        return this;
    }
}
