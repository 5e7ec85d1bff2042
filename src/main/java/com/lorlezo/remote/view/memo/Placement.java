/*
 * Where Hint places its bubble relative to its anchor point.
 */
package com.lorlezo.remote.view.memo;

public enum Placement {
    OVER,
    CENTER_HORIZONTAL,
    CENTER_VERTICAL,
    BELOW_OR_ABOVE
}
