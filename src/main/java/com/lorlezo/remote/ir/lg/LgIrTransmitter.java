/*
 * LG implementation of IrTransmitter whose lookups return null for every key and code name. As a
 * result, sendKey on it returns false before anything is transmitted.
 */
package com.lorlezo.remote.ir.lg;

import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.ir.IrCode;
import com.lorlezo.remote.ir.IrTransmitter;

public class LgIrTransmitter extends IrTransmitter {

    @Override
    protected IrCode findCode(String codeName) {
        return null;
    }

    @Override
    protected String codeNameFor(RemoteKey key) {
        return null;
    }
}
