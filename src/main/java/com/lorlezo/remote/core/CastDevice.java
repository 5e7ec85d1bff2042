package com.lorlezo.remote.core;

/**
 * Cast queue order; stored by ordinal. Out-of-range values (nothing stored) fall back to LINEAR.
 */
public enum CastDevice {

    LINEAR,
    RANDOM;

    /**
     * Any index outside 0..1, such as -1 or 2, gives LINEAR.
     */
    public static CastDevice fromInt(int index) {
        return (index >= 0 && index < CastDevice.values().length) ? CastDevice.values()[index] : LINEAR;
    }

    /**
     * Stored by ordinal, so reordering or inserting constants changes what saved values mean.
     */
    public int toInt() {
        return this.ordinal();
    }

}
