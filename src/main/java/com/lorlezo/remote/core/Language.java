/*
 * Lists the selectable app languages, each pairing a language code with a string resource for its
 * title, and converts between a constant and its ordinal.
 */
package com.lorlezo.remote.core;

import com.lorlezo.remote.R;

public enum Language {

    DEFAULT("default", R.string.language_default),
    EN("en", R.string.language_en),
    RU("ru", R.string.language_ru),
    UK("uk", R.string.language_uk);

    private String code;
    private int titleId;

    Language(String code, int titleId){
        this.code = code;
        this.titleId = titleId;
    }

    public static Language fromInt(int i) {
        // Falls back to DEFAULT for any index outside 0..3, e.g. -1 or 4; toInt output maps back
        // only while the constant order stays the same.
        return (i >= 0) && (i < Language.values().length) ? Language.values()[i] : DEFAULT;
    }

    public String getCode() {
        return code;
    }

    public int getTitleId() {
        return titleId;
    }

    public int toInt() {
        return ordinal();
    }
}
