/*
 * Vibrates the device for a fixed time chosen by command type: 45 ms for keys and gesture starts,
 * 30 ms for long clicks and 113 ms for long-press gestures; other types do nothing.
 */
package com.lorlezo.remote.util;

import android.content.Context;
import android.os.Vibrator;

import com.lorlezo.remote.core.CommandType;

public class VibrationHelper {
	
	public static void performHaptic(Context ctx, CommandType type) {
		Vibrator hapticManager;
		// Any failure, such as a missing vibrator service or a null type reaching the switch, is
		// printed and swallowed.
		try {
            hapticManager= (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            switch (type) {
                case KEY:
                    hapticManager.vibrate(45);
                    break;
                case LONG_CLICK:
                    hapticManager.vibrate(30);
                    break;
                case GESTURES_START:
                    hapticManager.vibrate(45);
                    break;
                case GESTURES_LONG_PRESS:
                    hapticManager.vibrate(113);
                    break;
            }
		}
		catch (Exception e) {
            e.printStackTrace();
        }
	}
}
