/*
 * Toolbar panel that inflates a logo layout into itself and exposes the bound logo image view, so
 * callers set its image or tint directly; taps go to the listener inherited from BasePanel.
 */
package com.lorlezo.remote.view.toolbar.panel;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class LogoPanel extends BasePanel {
    @BindView(R.id.iv_logo) AppCompatImageView ivLogo;

    public LogoPanel(Context context) {
        this(context, null);
    }

    public LogoPanel(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public LogoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_functional_toolbar_panel_logo, this, true);
        ButterKnife.bind(this);
    }

    public AppCompatImageView getLogo() {
        // Returns null once the binding has been unbound, since unbind clears this field.
        return ivLogo;
    }
}
