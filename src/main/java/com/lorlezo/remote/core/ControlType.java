package com.lorlezo.remote.core;

/**
 * Control pane choice: arrow keys or gesture pad.
 */
public enum ControlType {

    /**
     * Has no fromInt or toInt, unlike the other mode enums in this package.
     */
    JOYSTICK,
    GESTURES

}
