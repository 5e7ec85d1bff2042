package com.lorlezo.remote.core;

/**
 * Touchpad mode; stored by ordinal in the saved state.
 */
public enum TouchMode {

    GESTURES,
    CURSOR;

    /**
     * An index outside 0..1, such as 2, gives null, not a default mode.
     */
    public static TouchMode fromInt(int index) {
        return (index >= 0 && index < TouchMode.values().length) ? TouchMode.values()[index] : null;
    }

    /**
     * Stored by ordinal, so reordering constants changes saved state.
     */
    public int toInt() {
        return this.ordinal();
    }

}
