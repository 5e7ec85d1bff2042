/*
 * Lists the selectable themes, each pairing a title string resource with its main, list and
 * list-functions style resources and a light flag. A theme is saved as its ordinal through toInt
 * and restored with fromInt.
 */
package com.lorlezo.remote.core;

import com.lorlezo.remote.R;

public enum ThemeStyle
{
    GRAY(R.string.theme_gray,
         R.style.Theme_Gray,
         R.style.Theme_Gray_List,
         R.style.Theme_Gray_List_Functions, false),

    WHITE(R.string.theme_white,
          R.style.Theme_White,
          R.style.Theme_White_List,
          R.style.Theme_White_List_Functions, true);

    private final int titleId;
    private final int themeId;
    private final int listThemeId;
    private final int listFunctionsThemeId;
    private final boolean light;


    ThemeStyle(int title, int theme, int listTheme, int listFunctions, boolean light)
    {
        this.titleId = title;
        this.themeId = theme;
        this.listThemeId = listTheme;
        this.listFunctionsThemeId = listFunctions;
        this.light = light;
    }

    public static ThemeStyle fromInt(int value)
    {
        // Any index outside the constants falls back to GRAY: fromInt(1) gives WHITE, while
        // fromInt(2) or fromInt(-1) gives GRAY.
        final boolean validForValues = value >= 0 && value < values().length;
        return validForValues ? values()[value] : GRAY;
    }


    public int getListFunctionsThemeId()
    {
        return listFunctionsThemeId;
    }

    public int getListThemeId()
    {
        return listThemeId;
    }

    public int getThemeId()
    {
        return themeId;
    }

    public int getTitleId()
    {
        return titleId;
    }

    public boolean isLight()
    {
        return light;
    }

    /**
     * The ordinal follows declaration order, so reordering the constants changes what stored
     * values mean.
     */
    public int toInt()
    {
        return ordinal();
    }


}
