/*
 * Common base type for every message EventParser produces from socket text.
 */
package com.lorlezo.remote.samsung.socket;

public abstract class Event {

}
