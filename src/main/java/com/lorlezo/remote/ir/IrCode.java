/*
 * Holds one infrared signal as a carrier frequency plus an on/off pattern, in the form
 * ConsumerIrManager.transmit takes. The array is kept and returned as given, without a copy.
 */
package com.lorlezo.remote.ir;

public class IrCode {

    private final int frequency;
    private final int[] pattern;

    public IrCode(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    public int getFrequency() {
        return frequency;
    }

    public int[] getPattern() {
        return pattern;
    }
}
