/*
 * A settings row that shows a title and a preview of a colour, and forwards row taps to an
 * optional ClickListener. The constructor inflates the layout, binds the three views, then applies
 * the title, title colour and accent colour read from XML. setAccentColor picks between two
 * presentations. When the colour equals one of the first four entries of Colors.accentColors, it
 * shows a text label naming that entry. For any other colour, it shows ivIcon tinted with it.
 */
package com.lorlezo.remote.view.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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
import com.lorlezo.remote.util.Colors;

public class ColorOptionView extends FrameLayout {

    @SuppressWarnings("WeakerAccess")
    public interface ClickListener {

        void onClick();
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;
    @BindView(R.id.tv_label)
    TextView tvLabel;

    public ColorOptionView(Context context) {
        this(context, null);
    }

    public ColorOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // Attribute indices follow the order of R.styleable.ColorOptionView. The array is
            // recycled even if inflation fails.
            a = context.obtainStyledAttributes(attrs, R.styleable.ColorOptionView, defStyleAttr, 0);

            LayoutInflater.from(getContext()).inflate(R.layout.layout_option_color, this, true);
            ButterKnife.bind(this);

            // Click wiring happens before attributes are read. The handler only reads
            // clickListener at tap time, so this order does not affect it. No isEnabled check is
            // made.
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });

            // Index 1 is the title, index 2 its colour and index 0 the accent colour. -1 marks
            // each colour as unset.
            final String title = a.getString(1);
            setTitle(title);

            final int titleColor = a.getColor(2, -1);
            if (titleColor != -1) {
                tvTitle.setTextColor(ColorStateList.valueOf(titleColor));
            }

            final int accentColor = a.getColor(0, -1);
            if (accentColor != -1) {
                setAccentColor(accentColor);
            }
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    public ColorOptionView setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private ClickListener clickListener;

    /**
     * Null or empty titles leave the current text in place.
     */
    public ColorOptionView setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        return this;
    }

    public ColorOptionView setAccentColor(int color) {
        // -1 leaves the view as it was: neither the icon nor the label changes.
        if (color != -1) {
            // Each match hides the icon and shows tvLabel with the string for that slot. For
            // example, a colour equal to accentColors[2] shows R.string.accent_color_red. A colour
            // matching none of slots 0 to 2 reaches index 3, so the array must hold at least four
            // entries.
            if (color == Colors.accentColors[0]) {
                ivIcon.setVisibility(View.GONE);
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(getContext().getString(R.string.accent_color_green));
            } else if (color == Colors.accentColors[1]) {
                ivIcon.setVisibility(View.GONE);
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(getContext().getString(R.string.accent_color_blue));
            } else if (color == Colors.accentColors[2]) {
                ivIcon.setVisibility(View.GONE);
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(getContext().getString(R.string.accent_color_red));
            } else if (color == Colors.accentColors[3]) {
                ivIcon.setVisibility(View.GONE);
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(getContext().getString(R.string.accent_color_yellow));
            } else {
                // Any other colour shows the tinted icon and hides the label. Switching from a
                // named colour back to a custom one therefore restores the icon.
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageTintList(ColorStateList.valueOf(color));
                tvLabel.setVisibility(View.GONE);
            }
        }

        return this;
    }
}
