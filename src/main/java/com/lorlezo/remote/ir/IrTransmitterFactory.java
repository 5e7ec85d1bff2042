/*
 * Picks the IR transmitter for a TV platform: both Samsung platforms share one implementation,
 * webOS gets the LG one, and every other platform gets null, so callers must check for null.
 * Passing a null platform throws a NullPointerException from the enum switch.
 */
package com.lorlezo.remote.ir;

import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.ir.lg.LgIrTransmitter;
import com.lorlezo.remote.ir.samsung.SamsungIrTransmitter;

public class IrTransmitterFactory {

    public static IrTransmitter createTransmitter(TvPlatform platform) {
        switch (platform) {
            case SAMSUNG_TV_ORSAY:
            case SAMSUNG_TV_TIZEN:
                return new SamsungIrTransmitter();
            case LG_TV_WEBOS:
                return new LgIrTransmitter();
            default:
                return null;
        }
    }
}
