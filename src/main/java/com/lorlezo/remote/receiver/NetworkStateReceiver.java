package com.lorlezo.remote.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Never assigned in this class, so onReceive calls through only when it was set elsewhere.
     */
    private Callback listener;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    public interface Callback {

        void onStateChanged();
    }
}
