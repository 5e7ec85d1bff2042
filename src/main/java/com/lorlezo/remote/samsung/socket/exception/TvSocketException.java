/*
 * Checked exception type for TV socket errors, with no members of its own.
 */
package com.lorlezo.remote.samsung.socket.exception;

public class TvSocketException extends Exception {
}
