/*
 * A card view for one promotion step: the constructor inflates the layout and binds a logo, a
 * title and a description. The caller then sets a Promotion and calls bind, which copies the
 * promotion's string and image resource ids into those three views. Both methods return this so
 * they can be chained, as in step.setPromotion(p).bind().
 */
package com.lorlezo.remote.view.promotion;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.Promotion;

public class PromotionStep extends FrameLayout {

    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    private Promotion promotion;

    public PromotionStep(Context context) {
        this(context, null);
    }

    public PromotionStep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionStep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_promotion_step, this, true);
        ButterKnife.bind(this);
    }

    /**
     * This reads promotion, so setPromotion must come first; with no promotion set, the first
     * getter call throws NullPointerException. Calling it again re-reads the current promotion.
     */
    public PromotionStep bind() {
        tvTitle.setText(promotion.getTitleId());
        tvDescription.setText(promotion.getDescriptionId());
        ivLogo.setImageResource(promotion.getIconId());
        return this;
    }

    /**
     * This only stores the promotion; the views keep showing the old values until bind is called.
     */
    public PromotionStep setPromotion(Promotion promotion) {
        this.promotion = promotion;
        return this;
    }
}
