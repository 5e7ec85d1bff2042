/*
 * Picks the layout mode by matching an integer design value against the integer resource each mode
 * names, and reports whether that mode uses two panes.
 */
package com.lorlezo.remote.core;

import android.content.Context;

import com.lorlezo.remote.R;

public enum LayoutMode {
    MOBILE (R.integer.mobile, false),
    NARROW (R.integer.narrow, false),
    MIDDLE (R.integer.middle, true),
    WIDE   (R.integer.wide, true);

    int idRes;
    boolean dualPane;

    LayoutMode(int idRes, boolean dualPane) {
        this.idRes = idRes;
        this.dualPane = dualPane;
    }

    public static LayoutMode get(Context context) {
        // Reads R.integer.layout_design from the context's resources and looks it up with the
        // overload below; a null context gives null.
        return context == null  ? null :
                get(context,
                    context.getResources().getInteger(R.integer.layout_design));
    }

    /**
     * Scans modes in declaration order and returns the first whose resource integer equals design,
     * so if two resources hold the same value the earlier mode wins; e.g. a design equal to
     * R.integer.middle yields MIDDLE, whose isDual is true. No match or a null context gives null.
     */
    public static LayoutMode get(Context context, int design) {
        if (context != null) {
            for (LayoutMode mode : values()) {
                if ((mode != null) &&
                        (context.getResources().getInteger(mode.idRes) == design)) {
                    return mode;
                }
            }
        }
        return null;
    }

    public boolean isDual() {
        return dualPane;
    }
}
