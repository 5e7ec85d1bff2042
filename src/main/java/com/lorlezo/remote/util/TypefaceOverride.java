/*
 * Loads three font files from assets and writes them into Typeface's static fields by reflection,
 * so code that reads those fields afterwards gets the asset fonts. Any failure to find or set a
 * field prints the stack trace, and fields set before the failure keep their new values.
 */
package com.lorlezo.remote.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class TypefaceOverride {

    public static void overrideSystemFonts(Context context) {
        try {
            final Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoRouble-Regular.otf");
            final Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoRouble-Medium.otf");
            final Typeface typefaceBlack = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoRouble-Bold.otf");

            Field f = Typeface.class.getDeclaredField("DEFAULT");
            f.setAccessible(true);
            f.set(null, typefaceRegular);

            f = Typeface.class.getDeclaredField("DEFAULT_BOLD");
            f.setAccessible(true);
            f.set(null, typefaceBlack);

            f = Typeface.class.getDeclaredField("MONOSPACE");
            f.setAccessible(true);
            f.set(null, typefaceBold);

            f = Typeface.class.getDeclaredField("sDefaults");
            f.setAccessible(true);
            // sDefaults is indexed by style, in the order normal, bold, italic and bold-italic, so
            // the italic styles get the upright regular and bold fonts.
            f.set(null, new Typeface[]{
                    typefaceRegular, typefaceBlack,
                    typefaceRegular, typefaceBlack
            });
        } catch (NullPointerException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
