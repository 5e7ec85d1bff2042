/*
 * Sends a RemoteKey over the phone's infrared emitter in two lookups supplied by subclasses: key
 * to code name through codeNameFor, then code name to IrCode through findCode. sendKey fails soft,
 * returning false when there is no IR service, no emitter, no name or no code. It returns true
 * only after handing the code's frequency and pattern to ConsumerIrManager.transmit.
 */
package com.lorlezo.remote.ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.lorlezo.remote.core.RemoteKey;

public abstract class IrTransmitter {

    protected IrTransmitter() {}

    protected abstract IrCode findCode(String codeName);

    protected abstract String codeNameFor(RemoteKey key);

    /**
     * Checks both the system service and the emitter hardware, since a device can offer the
     * service without having an emitter.
     */
    public static boolean isIrAvailable(Context context) {
        ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        return (irManager != null) && irManager.hasIrEmitter();
    }

    public boolean sendKey(RemoteKey key, Context context) {
        ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (irManager == null || !irManager.hasIrEmitter()) {
            return false;
        }

        // A null name means the subclass has no mapping for this key, which counts as a plain
        // failure.
        String codeName = codeNameFor(key);
        if (codeName == null) {
            return false;
        }

        IrCode code = findCode(codeName);
        if (code == null) {
            return false;
        }

        irManager.transmit(code.getFrequency(), code.getPattern());
        return true;
    }
}
