/*
 * Holds an enum of three transport states: play, pause and stop.
 */
package com.lorlezo.remote.network.cling;

public interface CastStatus {

  enum TransportState {
    PLAY,
    PAUSE,
    STOP
  }
}
