/*
 * Lists view modes saved by ordinal; fromInt maps any out-of-range value, such as -1 or 3, back to
 * DEFAULT.
 */
package com.lorlezo.remote.core;

public enum ViewMode
{
    DEFAULT,
    LIST,
    @Deprecated LIST_FUNCTIONS;

    public static ViewMode fromInt(int value)
    {
        final boolean validForValues = value >= 0 && value < values().length;
        return validForValues ? values()[value] : DEFAULT;
    }

    public int toInt()
    {
        return ordinal();
    }
}
