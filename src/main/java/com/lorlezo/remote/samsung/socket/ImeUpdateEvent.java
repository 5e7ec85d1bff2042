/*
 * Marker event for the ms.remote.imeUpdate message; it carries no data.
 */
package com.lorlezo.remote.samsung.socket;

public class ImeUpdateEvent extends Event {
}
