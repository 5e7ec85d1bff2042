/*
 * Static factory methods; each call returns a new PlaybackListener, or a new CastSession built
 * from the given Context.
 */
package com.lorlezo.remote.network.cling;

import android.content.Context;

public class ClingManager {

  public static PlaybackListener createPlaybackListener() {
    return new PlaybackListener();
  }


  public static CastSession createSession(Context context) {
    return new CastSession(context);
  }

}
