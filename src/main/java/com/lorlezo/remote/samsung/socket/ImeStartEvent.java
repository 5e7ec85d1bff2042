/*
 * Marker event for the ms.remote.imeStart message; it carries no data.
 */
package com.lorlezo.remote.samsung.socket;

public class ImeStartEvent extends Event {
}
