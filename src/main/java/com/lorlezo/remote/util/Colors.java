/*
 * Color helpers: a fixed palette of hex strings and four accent colors, a method that picks an
 * accent by index and falls back to a random palette color, a reader for color attributes of the
 * current theme, and a builder for one accent Theme option per palette entry.
 */
package com.lorlezo.remote.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.lorlezo.remote.core.ThemeStyle;
import com.lorlezo.remote.model.Theme;

import java.util.ArrayList;
import java.util.List;

public class Colors {

    /**
     * Parsed with Color.parseColor on each use. Order matters, because buildColorOptions uses each
     * entry's position as its accent index.
     */
    private static final String[] palette = {
            "#d50000",
            "#f44336",
            "#ff8a80",
            "#c51162",
            "#e91e63",
            "#ff80ab",
            "#aa00ff",
            "#9c27b0",
            "#ea80fc",
            "#6200ea",
            "#673ab7",
            "#b388ff",
            "#304ffe",
            "#3f51b5",
            "#8c9eff",
            "#2F68FB",
            "#2196f3",
            "#82b1ff",
            "#0097a7",
            "#26c6da",
            "#84ffff",
            "#00bfa5",
            "#1de9b6",
            "#64ffda",
            "#00ae58",
            "#4caf50",
            "#69f0ae",
            "#64dd17",
            "#8bc34a",
            "#b2ff59",
            "#aeea00",
            "#cddc39",
            "#eeff41",
            "#ffd600",
            "#ffeb3b",
            "#ffff8d",
            "#f39835",
            "#ffc107",
            "#ffd740",
            "#ff6d00",
            "#ff9800",
            "#ffab40",
            "#dd2c00",
            "#ff5722",
            "#ff6e40",
            "#e0e0e0",
            "#9e9e9e",
            "#070707"
    };

    /**
     * Valid accent indexes are 0 to 3, matching the four entries here.
     */
    public static final int[] accentColors = new int[] {
            Color.parseColor("#00AE58"),
            Color.parseColor("#2F68FB"),
            Color.parseColor("#C51162"),
            Color.parseColor("#F39835")
    };

    /**
     * Returns the accent color at the given index, or a random palette color for an index out of range.
     */
    public static int pickAccentColor(int colorIndex) {
        // For example, index 2 returns the third accent color, while -1 or 4 fall through to a
        // random palette color, so repeated calls with an out-of-range index can return different
        // colors.
        if (colorIndex >= 0 && colorIndex < accentColors.length) {
            return accentColors[colorIndex];
        }
        return Color.parseColor(palette[DeviceUtils.randomInt(0, palette.length - 1)]);
    }

    /**
     * Resolve context color according to currently used theme.
     *
     * @param themeAttrId Theme attribute id of the color
     * @param context     Context
     * @return Color from theme
     */
    public static int resolveThemeColor(final int themeAttrId, final Context context) {
        final TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, an attribute that points to a color resource is followed
        // to its final value, so data holds the color int.
        context.getTheme().resolveAttribute(themeAttrId, typedValue, true);
        return typedValue.data;
    }

    public static ThemeStyle getDefaultColorScheme() {
        return ThemeStyle.GRAY;
    }

    public static List<Theme> buildColorOptions(long themeSeed) {
        final List<Theme> colors = new ArrayList<>();
        // Builds one visible ACCENT option without high contrast for each palette entry, each with
        // the shared seed and its palette index; the 48 palette entries give 48 options.
        for (int i = 0; i < palette.length; i++) {
            colors.add(new Theme()
                    .setSeed(themeSeed)
                    .setAccentIndex(i)
                    .setRole(Theme.ColorRole.ACCENT)
                    .setElevation(Color.parseColor(palette[i]))
                    .setVisible(true)
                    .setHighContrast(false));
        }
        return colors;
    }

    public static int getDefaultAccentColor() {
        // This is the same string as the first accentColors entry, so it equals
        // pickAccentColor(0).
        return Color.parseColor("#00AE58");
    }

}
