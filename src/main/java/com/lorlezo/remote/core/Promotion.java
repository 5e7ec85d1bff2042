/*
 * Lists the promotional banners, each pairing a drawable with title and description string
 * resources, and lets callers step through them or convert them to and from an integer. next walks
 * a fixed cycle, while fromInt, toInt and getIndex all work on declaration order.
 */
package com.lorlezo.remote.core;

import com.lorlezo.remote.R;

public enum Promotion {
    
    /**
     * Constructor arguments are icon, title, description in that order, unlike the field order
     * below.
     */
    UNLIMITED_NUMBER_OF_TVS(R.drawable.banner_unlimited_number_of_tvs, R.string.promotion_unlimited_number_of_tvs_title, R.string.promotion_unlimited_number_of_tvs_description),
    VOLUME_BUTTONS(R.drawable.banner_volume_buttons, R.string.promotion_volume_buttons_title, R.string.promotion_volume_buttons_description),
    ADVANCED_INTERFACE(R.drawable.banner_advanced_interface, R.string.promotion_advanced_interface_title, R.string.promotion_advanced_interface_description),
    ADVANCED_GESTURES(R.drawable.banner_advanced_gestures, R.string.promotion_advanced_gestures_title, R.string.promotion_advanced_gestures_description),
    PERSONALIZATION(R.drawable.banner_personalization, R.string.promotion_personalization_title, R.string.promotion_personalization_description),
    ADVANCED_TV_FUNCTIONS(R.drawable.banner_advanced_tv_functions, R.string.promotion_advanced_tv_functions_title, R.string.promotion_advanced_tv_functions_description),
    MUTE_THE_TV_AUTOMATICALLY(R.drawable.banner_mute_the_tv_utomatically, R.string.promotion_mute_the_tv_automatically_title, R.string.promotion_mute_the_tv_automatically_description),
    SETTINGS(R.drawable.banner_settings, R.string.promotion_settings_title, R.string.promotion_settings_description),
    IR_POWER_ON(R.drawable.banner_ir_power_on, R.string.promotion_ir_power_on_title, R.string.promotion_ir_power_on_description),
    REPLACE_VOLUME(R.drawable.banner_replace_volume, R.string.promotion_replace_volume_title, R.string.promotion_replace_volume_description),
    WITH_NO_ADS(R.drawable.banner_with_no_ads, R.string.promotion_with_no_ads_title, R.string.promotion_with_no_ads_description);

    private int titleId;
    private int iconId;
    private int descriptionId;

    Promotion(int iconId, int titleId, int descriptionId) {
        this.iconId = iconId;
        this.titleId = titleId;
        this.descriptionId= descriptionId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    /**
     * Out-of-range indexes such as 11 or -1 yield null rather than a constant.
     */
    public static Promotion fromInt(int index) {
        return (index >= 0 && index < Promotion.values().length) ? Promotion.values()[index] : null;
    }

    /**
     * Returns the ordinal, so fromInt(p.toInt()) returns p for every constant.
     */
    public int toInt() {
        return this.ordinal();
    }

    /**
     * Gives the same result as the ordinal for any non-null constant; null matches nothing and
     * falls through to 0, the index of UNLIMITED_NUMBER_OF_TVS.
     */
    public static int getIndex(Promotion promotion) {
        for (int i = 0; i < Promotion.values().length; ++i) {
            if (Promotion.values()[i] == promotion) {
                return i;
            }
        }
        return 0;
    }
    
    /**
     * Advances through the first ten constants in declaration order and wraps from REPLACE_VOLUME
     * back to UNLIMITED_NUMBER_OF_TVS. WITH_NO_ADS has no case and null skips the switch, so both
     * also return UNLIMITED_NUMBER_OF_TVS, and next never returns WITH_NO_ADS.
     */
    public static Promotion next (Promotion promotion) {
        if (promotion != null) {
            switch (promotion) {
                case UNLIMITED_NUMBER_OF_TVS:
                    return VOLUME_BUTTONS;
                case VOLUME_BUTTONS:
                    return ADVANCED_INTERFACE;
                case ADVANCED_INTERFACE:
                    return ADVANCED_GESTURES;
                case ADVANCED_GESTURES:
                    return PERSONALIZATION;
                case PERSONALIZATION:
                    return ADVANCED_TV_FUNCTIONS;
                case ADVANCED_TV_FUNCTIONS:
                    return MUTE_THE_TV_AUTOMATICALLY;
                case MUTE_THE_TV_AUTOMATICALLY:
                    return SETTINGS;
                case SETTINGS:
                    return IR_POWER_ON;
                case IR_POWER_ON:
                    return REPLACE_VOLUME;
                case REPLACE_VOLUME:
                    return UNLIMITED_NUMBER_OF_TVS;
            }
        }
        return UNLIMITED_NUMBER_OF_TVS;
    }

}
