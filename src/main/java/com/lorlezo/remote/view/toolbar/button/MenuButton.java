/*
 * Toolbar button showing one icon whose drawable and tint follow the view's selected and enabled
 * states. The constructor inflates the icon layout into this view and binds ivIcon, and the
 * setters that touch ivIcon rely on that having happened. Setters return this for chaining. The
 * selected icon, selected tint and disabled tint are only stored, and they take effect on the next
 * setSelected or setEnabled call.
 */
package com.lorlezo.remote.view.toolbar.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;

public class MenuButton extends BaseButton {
    @BindView(R.id.iv_icon) AppCompatImageView ivIcon;

    private Drawable normalIcon;
    private Drawable selectedIcon = null;

    // Tint
    private int tint;
    /**
     * -1 marks an unset selected or disabled tint; the state overrides then fall back to tint, or
     * keep the current tint.
     */
    private int selectedTint = -1;
    private int disabledTint = -1;

    public MenuButton(Context context) {
        this(context, null);
    }

    public MenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public MenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_functional_toolbar_button_menu, this, true);
        ButterKnife.bind(this);
    }

    public MenuButton setIconResource(int resourceId) {
        return setIcon(AppCompatResources.getDrawable(getContext(), resourceId));
    }

    public MenuButton setIcon(Drawable icon) {
        this.normalIcon = icon;
        ivIcon.setImageDrawable(normalIcon);
        return this;
    }

    public MenuButton setSelectedIconResource(int resourceId) {
        return setSelectedIcon(AppCompatResources.getDrawable(getContext(), resourceId));
    }

    public MenuButton setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
        return this;
    }

    public MenuButton setTint(int tint) {
        this.tint = tint;
        ivIcon.setImageTintList(ColorStateList.valueOf(tint));
        return this;
    }

    public MenuButton setSelectedTint(int tint) {
        this.selectedTint = tint;
        return this;
    }

    public MenuButton setDisabledTint(int tint) {
        this.disabledTint = tint;
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            // The fallback is written back into selectedTint, so after the first enable, a later
            // setTint no longer changes the selected colour.
            selectedTint = selectedTint != -1 ? selectedTint : tint;
            ivIcon.setImageTintList(ColorStateList.valueOf(isSelected() ? selectedTint : tint));
        } else if(disabledTint != -1) {
            ivIcon.setImageTintList(ColorStateList.valueOf(disabledTint));
        }

        super.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // While disabled, selection changes only the state flag; icon and tint wait for
        // setEnabled(true), which reapplies the tint but not the icon.
        if(isEnabled()) {
            // As with the tint, a missing selected icon is replaced by normalIcon for good, so a
            // later setIcon does not change the selected image.
            selectedIcon = selectedIcon != null ? selectedIcon : normalIcon;
            ivIcon.setImageDrawable(selected ? selectedIcon : normalIcon);

            selectedTint = selectedTint != -1 ? selectedTint : tint;
            ivIcon.setImageTintList(ColorStateList.valueOf(selected ? selectedTint : tint));
        }
    }
}
