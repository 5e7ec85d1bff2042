/*
 * Checks infrared output by registering an IConsumerIrService binder that reports an emitter and
 * records the carrier frequency and timings it is asked to transmit. Transmitters come from
 * IrTransmitterFactory for each platform, and the recorded timings are decoded back into 32 bits.
 * tearDown clears the SessionManager singleton so its state does not carry into other tests.
 */
package com.lorlezo.remote.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.IConsumerIrService;

import com.lorlezo.remote.App;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SamsungIrTransmitterTest {

    /**
     * Written by the registered service's transmit and read by the assertions after sendKey
     * returns; only the last transmission is kept.
     */
    private int frequency;
    private int[] pattern;

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
    }

    /** Power-on sends the Samsung32 frame of 0xE0E040BF at 38 kHz; other keys and LG send nothing. */
    @Test
    public void powerKeySendsSamsungFrame() {
        // The binder is registered before anything asks for the IR service, so isIrAvailable and
        // sendKey both reach it.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class,
                new IConsumerIrService.Default() {
                    @Override
                    public boolean hasIrEmitter() {
                        return true;
                    }

                    @Override
                    public void transmit(String packageName, int carrierFrequency, int[] timings) {
                        frequency = carrierFrequency;
                        pattern = timings;
                    }
                });
        Context context = App.instance;
        assertTrue(IrTransmitter.isIrAvailable(context));

        // These calls return false and must not transmit, so the values recorded afterwards can
        // only come from the Samsung power call.
        assertFalse(IrTransmitterFactory.createTransmitter(TvPlatform.LG_TV_WEBOS).sendKey(RemoteKey.FN_POWER, context));
        IrTransmitter samsung = IrTransmitterFactory.createTransmitter(TvPlatform.SAMSUNG_TV_ORSAY);
        assertFalse(samsung.sendKey(RemoteKey.FN_MUTE, context));
        assertTrue(samsung.sendKey(RemoteKey.FN_POWER, context));

        assertEquals(38000, frequency);
        // 67 timings: a 4500/4500 header pair, 32 mark-space pairs and one closing 560 mark, that
        // is 2 + 64 + 1.
        assertEquals(67, pattern.length);
        assertEquals(4500, pattern[0]);
        assertEquals(4500, pattern[1]);
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            assertEquals(560, pattern[2 + 2 * i]);
            // Each bit is a 560 mark followed by a space; a 1690 space reads as 1 and any other as
            // 0.
            bits.append(pattern[3 + 2 * i] == 1690 ? '1' : '0');
        }
        // The top bit of 0xE0E040BF is set, so toBinaryString gives all 32 digits with no leading
        // zero dropped; matching it against the bits in send order requires the most significant
        // bit to go first.
        assertEquals(Long.toBinaryString(0xE0E040BFL), bits.toString());
        assertEquals(560, pattern[66]);
    }
}
