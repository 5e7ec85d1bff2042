package com.lorlezo.remote.samsung.socket.exception;

/**
 * Key names of the Samsung legacy (Orsay, TCP 55000) remote protocol; getValue is the name sent
 * to the TV.
 */
public enum AdbKeyCode {

    KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9,
    KEY_ASPECT, KEY_BLUE, KEY_CAPTION, KEY_CHDOWN, KEY_CHUP, KEY_CH_LIST, KEY_CONTENTS,
    /**
     * KEY_FF_ and KEY_REWIND_ are names distinct from KEY_FF and KEY_REWIND and are sent exactly
     * as written.
     */
    KEY_CONVERGENCE, KEY_DOWN, KEY_DTV_SIGNAL, KEY_ENTER, KEY_ESAVING, KEY_EXIT, KEY_FF, KEY_FF_,
    KEY_GREEN, KEY_GUIDE, KEY_INFO, KEY_LEFT, KEY_MENU, KEY_MTS, KEY_MUTE, KEY_PAUSE, KEY_PIP_ONOFF,
    KEY_PLAY, KEY_PMODE, KEY_POWEROFF, KEY_PRECH, KEY_REC, KEY_RED, KEY_RETURN, KEY_REWIND,
    KEY_REWIND_, KEY_RIGHT, KEY_SLEEP, KEY_SOURCE, KEY_SRS, KEY_STOP, KEY_TOOLS, KEY_TOPMENU, KEY_UP,
    KEY_VOLDOWN, KEY_VOLUP, KEY_YELLOW;

    /**
     * The constant name is the wire name, so renaming a constant changes what the TV receives.
     */
    public String getValue() {
        return name();
    }
}
