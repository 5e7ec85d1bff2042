/*
 * Callback that takes a remote key, the view it came from and an optional command type.
 */
package com.lorlezo.remote.view.remote;

import android.view.View;

import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.RemoteKey;

public interface RemoteKeyListener
{
	void onKey(RemoteKey key, View source, CommandType commandType);
}
