package com.lorlezo.remote.ir.samsung;

import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.ir.IrCode;
import com.lorlezo.remote.ir.IrTransmitter;

/**
 * Samsung IR codes (Samsung32 frames at 38 kHz); only power is known, every other key gives null.
 */
public class SamsungIrTransmitter extends IrTransmitter {

    private static final int FREQUENCY = 38000;

    @Override
    protected IrCode findCode(String codeName) {
        if ("KEY_POWER".equals(codeName)) {
            return new IrCode(FREQUENCY, samsung32(0xE0E040BF));
        }
        return null;
    }

    @Override
    protected String codeNameFor(RemoteKey key) {
        // Only FN_POWER has a name; any other key gives null.
        return key == RemoteKey.FN_POWER ? "KEY_POWER" : null;
    }

    /**
     * Header 4500/4500 us, 32 bits most significant first (560 mark, then 1690 space for 1 or 560
     * for 0), then a 560 us stop mark.
     */
    private static int[] samsung32(int code) {
        // 2 header entries, 2 per bit, and 1 stop mark give 67 durations, alternating mark and
        // space and starting with a mark.
        int[] pattern = new int[2 + 32 * 2 + 1];
        pattern[0] = 4500;
        pattern[1] = 4500;
        for (int i = 0; i < 32; i++) {
            pattern[2 + i * 2] = 560;
            // The unsigned shift avoids sign extension. With i = 0 it reads bit 31, so bits go out
            // most significant first.
            pattern[3 + i * 2] = ((code >>> (31 - i)) & 1) == 1 ? 1690 : 560;
        }
        pattern[pattern.length - 1] = 560;
        return pattern;
    }
}
