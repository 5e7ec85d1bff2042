/*
 * Marker event for the ms.remote.touchEnable message; it carries no data.
 */
package com.lorlezo.remote.samsung.socket;

public class TouchEnableEvent extends Event {
}
