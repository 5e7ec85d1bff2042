/*
 * Android service running the UPnP stack; it changes only the registry maintenance interval to
 * 5000 ms, and its lifecycle overrides just log and call the superclass.
 */
package com.lorlezo.remote.network.cling;

import android.content.Intent;
import android.os.IBinder;

import com.lorlezo.remote.util.Logger2;

import org.jupnp.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

public class UpnpService extends AndroidUpnpServiceImpl {

	@Override
	protected UpnpServiceConfiguration createConfiguration() {
		// The interval sets how often the registry runs its maintenance pass while UpnpDiscovery
		// holds this service bound.
		return new AndroidUpnpServiceConfiguration() {
			@Override
			public int getRegistryMaintenanceIntervalMillis() {
				return 5000;
			}
		};
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger2.debug("---------- onBind");
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger2.debug("---------- onCreate");
	}

	@Override
	public void onDestroy() {
		Logger2.debug("---------- onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger2.debug("------------ onUnbind");
		return super.onUnbind(intent);
	}
}
