/*
 * Marker event for the ms.remote.touchDisable message; it carries no data.
 */
package com.lorlezo.remote.samsung.socket;

public class TouchDisableEvent extends Event {
}
