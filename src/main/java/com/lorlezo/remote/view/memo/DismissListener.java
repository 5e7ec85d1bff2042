/*
 * Callback run once a hint sequence or memo finishes fading out.
 */
package com.lorlezo.remote.view.memo;

public interface DismissListener {
    void onDismiss();
}
