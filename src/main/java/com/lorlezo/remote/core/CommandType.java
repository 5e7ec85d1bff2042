package com.lorlezo.remote.core;

/**
 * How a command was triggered; stored by ordinal in intents. Out-of-range values map to null,
 * which means no vibration.
 */
public enum CommandType {

    KEY,
    LONG_CLICK,
    GESTURES_START,
    GESTURES_LONG_PRESS;

    /**
     * An index outside 0..3, such as -1 or 4, gives null, so callers must handle null.
     */
    public static CommandType fromInt(int index) {
        return (index >= 0 && index < CommandType.values().length) ? CommandType.values()[index] : null;
    }

    /**
     * Stored by ordinal, so reordering constants changes the meaning of stored values.
     */
    public int toInt() {
        return this.ordinal();
    }

}
