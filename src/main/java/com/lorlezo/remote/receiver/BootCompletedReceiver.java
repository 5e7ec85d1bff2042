/*
 * Accepts a broadcast and ignores it, since onReceive has an empty body and the class keeps no
 * state.
 */
package com.lorlezo.remote.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
    }
}
