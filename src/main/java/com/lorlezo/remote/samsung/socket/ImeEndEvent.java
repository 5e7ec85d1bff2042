/*
 * Marker event for the ms.remote.imeEnd message; it carries no data.
 */
package com.lorlezo.remote.samsung.socket;

public class ImeEndEvent extends Event {
}
