package com.lorlezo.remote.network.cling;

import android.content.Context;

/**
 * Static factories only; each call builds a new instance.
 */
public class ClingManager {

  public static PlaybackListener createDefault() {
    return new PlaybackListener();
  }


  public static CastSession createWithContext(Context context) {
    return new CastSession(context);
  }

}
