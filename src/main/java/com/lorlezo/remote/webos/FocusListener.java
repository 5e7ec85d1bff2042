/*
 * Receives the focus flag from each keyboard-subscription update that names a widget.
 */
package com.lorlezo.remote.webos;

public interface FocusListener {
    void onFocusChanged(boolean focused);
}
