/*
 * Mutable set of theme values: color role, seed, optional background color, accent index,
 * elevation, visibility and high-contrast flag, with chainable setters. A new theme has no
 * background color, accent index -1, and is visible without high contrast. ColorRole converts to
 * and from plain ints through its ordinal.
 */
package com.lorlezo.remote.model;

public class Theme {

    private ColorRole role;
    private long seed;
    /**
     * Boxed so that null means no background color was given, which stays distinct from 0.
     */
    private Long backgroundColor;
    private int accentIndex;
    private int elevation;
    private boolean visible;
    private boolean highContrast;


    public Theme() {
        this.backgroundColor = null;
        // Accent index starts at -1 rather than 0.
        this.accentIndex = -1;
        this.visible = true;
        this.highContrast = false;
    }


    public Theme setSeed(long seed) {
        this.seed = seed;
        return this;
    }

    public Theme setAccentIndex(int accentIndex) {
        this.accentIndex = accentIndex;
        return this;
    }

    public Theme setBackgroundColor(Long backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Theme setElevation(int elevation) {
        this.elevation = elevation;
        return this;
    }

    public Theme setHighContrast(boolean highContrast) {
        this.highContrast = highContrast;
        return this;
    }

    public Theme setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public Theme setRole(ColorRole role) {
        this.role = role;
        return this;
    }


    public long getSeed() {
        return seed;
    }

    public int getAccentIndex() {
        return accentIndex;
    }

    public Long getBackgroundColor() {
        return backgroundColor;
    }

    public int getElevation() {
        return elevation;
    }

    public boolean isHighContrast() {
        return highContrast;
    }

    public boolean isVisible() {
        return visible;
    }

    public ColorRole getRole() {
        return role;
    }


    public enum ColorRole {
        ACCENT,
        BACKGORUND;

        public static ColorRole fromInt(int role) {
            // Out-of-range ints give null, e.g. 0 gives ACCENT, 1 gives BACKGORUND and 2 gives
            // null.
            return role >= 0 && role < ColorRole.values().length ? ColorRole.values()[role] : null;
        }

        public int toInt() {
            // Based on ordinal, so reordering the constants changes the numbers already stored.
            return this.ordinal();
        }
    }
}
