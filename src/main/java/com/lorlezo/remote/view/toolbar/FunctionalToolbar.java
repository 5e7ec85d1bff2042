/*
 * A toolbar frame with three areas: a start area holding a back button, a centre area holding at
 * most one panel, and an end area for buttons added at run time. The constructor reads styled
 * attributes, inflates and binds the layout, routes back clicks to the listener, then builds the
 * centre panel from an integer panel type and an optional gravity. After construction callers add
 * or remove end buttons, swap the back icon, set the listener and fetch the panel through getPanel
 * to update it.
 */
package com.lorlezo.remote.view.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.view.toolbar.button.BaseButton;
import com.lorlezo.remote.view.toolbar.panel.ActionPanel;
import com.lorlezo.remote.view.toolbar.panel.BasePanel;
import com.lorlezo.remote.view.toolbar.panel.ConnectionPanel;
import com.lorlezo.remote.view.toolbar.panel.LogoPanel;
import com.lorlezo.remote.view.toolbar.panel.TitleDescriptionPanel;
import com.lorlezo.remote.view.toolbar.panel.TitlePanel;

public class FunctionalToolbar extends FrameLayout {

    @BindView(R.id.vg_back)
    ViewGroup vgBack;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.vg_start)
    ViewGroup vgStart;
    @BindView(R.id.vg_center)
    ViewGroup vgCenter;
    @BindView(R.id.vg_end)
    ViewGroup vgEnd;

    private ClickListener listener;
    /**
     * Stays null for EMPTY or a missing or out-of-range panel type, so getPanel can return null.
     */
    private BasePanel panel = null;

    public FunctionalToolbar(final Context context) {
        this(context, null);
    }

    public FunctionalToolbar(final Context context, final AttributeSet attrs) {
        // Uses the theme's toolbarStyle attribute as the source of default values.
        this(context, attrs,  R.attr.toolbarStyle);
    }

    public FunctionalToolbar(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.FunctionalToolbar, defStyleAttr, 0);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.layout_functional_toolbar, this, true);
            ButterKnife.bind(this);

            // Back
            vgBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps anywhere in the back area reach the listener; with none set they are
                    // ignored.
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            // Attribute index 1 is the back icon resource; when it is absent the whole start area
            // is hidden instead.
            int backIconResource = a.getResourceId(1, -1);
            if (backIconResource != -1) {
                setBackIcon(backIconResource);
            } else {
                vgStart.setVisibility(GONE);
            }

            // Back icon
            int iconColor = a.getColor(0, -1);
            // Attribute index 0 tints the back icon, with -1 taken as no tint.
            if (iconColor != -1) {
                ivBack.setImageTintList(ColorStateList.valueOf(iconColor));
            }

            // Panel
            int gravity = a.getInt(5, -1);
            // Index 6 selects the panel and index 5 its gravity; fromInt turns an out-of-range
            // value such as 7 into null, which leaves no panel, the same as EMPTY.
            int panelType = a.getInt(6, -1);
            PanelType type = panelType != -1 ? PanelType.fromInt(panelType) : null;
            if (type != null) {
                switch (type) {
                    case EMPTY:
                        panel = null;
                        break;
                    case TITLE:
                        // Attributes 7 to 9 are title text, color and size; 2 to 4 are the same
                        // for the description. Colour 0 and size -1 mean unset.
                        panel = new TitlePanel(getContext())
                                .setTitle(a.getString(7))
                                .setTitleTextColor(a.getColor(8, 0))
                                .setTitleSize(a.getDimension(9, -1.0F));
                        break;
                    case TITLE_AND_DESCRIPTION:
                        panel = new TitleDescriptionPanel(getContext())
                                .setTitle(a.getString(7))
                                .setTitleColor(a.getColor(8, 0))
                                .setTitleSize(a.getDimension(9, -1.0F))
                                .setDescription(a.getString(2))
                                .setDescriptionColor(a.getColor(3, 0))
                                .setDescriptionSize(a.getDimension(4, -1.0F));
                        break;
                    case ACTION:
                        panel = new ActionPanel(getContext())
                                .setTitle(a.getString(7));
                        break;
                    case CONNECTION:
                        panel = new ConnectionPanel(getContext())
                                .setTitle(a.getString(7));
                        break;
                    case LOGO:
                        panel = new LogoPanel(getContext());
                        break;
                }
            } else {
                panel = null;
            }
            // Gravity -1 means none was given, so the panel keeps default layout parameters;
            // otherwise it wraps its width, fills the height and sits at that gravity. The panel
            // is only created and added here, so later changes go through getPanel.
            if (panel != null) {
                if (gravity != -1) {
                    ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity);
                    panel.setLayoutParams(lp);
                }
                vgCenter.addView(panel);
            }
        } finally {
            // The array is recycled even when inflation, binding or panel setup throws.
            if (a != null) {
                a.recycle();
            }
        }
    }

    public FunctionalToolbar setBackIcon(int resId) {
        return setBackIcon(AppCompatResources.getDrawable(getContext(), resId));
    }

    public FunctionalToolbar setBackIcon(Drawable drawable) {
        ivBack.setImageDrawable(drawable);
        return this;
    }

    public FunctionalToolbar setClickListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ClickListener {
        void onClick();
    }

    /**
     * Each button wraps its width, fills the toolbar height and is centred vertically, and is
     * added after any buttons already in the end area.
     */
    public FunctionalToolbar addButton(BaseButton button) {
        ViewGroup.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        button.setLayoutParams(lp);
        vgEnd.addView(button);
        return this;
    }

    /**
     * Removing a button that is not in the end area does nothing.
     */
    public void removeButton(BaseButton button) {
        vgEnd.removeView(button);
    }

    /**
     * The cast is unchecked, so a caller expecting another panel class than the one built gets a
     * ClassCastException where it uses the result; with no panel it gets null.
     */
    @SuppressWarnings("unchecked")
    public <T extends BasePanel> T getPanel() {
        return (T) panel;
    }

    /**
     * Returns the icon view, not the back area that carries the click handler.
     */
    @Deprecated
    public View getBackButton() {
        return ivBack;
    }

    /**
     * Ordinals match the integer panel-type attribute, from 0 for EMPTY to 5 for LOGO, so 2 gives
     * TITLE_AND_DESCRIPTION.
     */
    private enum PanelType {
        EMPTY, TITLE, TITLE_AND_DESCRIPTION, ACTION, CONNECTION, LOGO;

        public static PanelType fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }

        /**
         * Inverse of fromInt, giving the attribute value for this type.
         */
        public int toInt() {
            return this.ordinal();
        }
    }
}
