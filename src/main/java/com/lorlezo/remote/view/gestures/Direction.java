/*
 * Swipe and scroll directions; NONE means no direction has been classified.
 */
package com.lorlezo.remote.view.gestures;

public enum  Direction {
    NONE, UP, DOWN, LEFT, RIGHT
}
