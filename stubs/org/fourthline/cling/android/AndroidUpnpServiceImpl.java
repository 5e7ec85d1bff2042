/*
 * Stand-in for Cling's Android module (not served): an Android service that runs a jUPnP stack
 * from onCreate to onDestroy, holding a Wi-Fi multicast lock meanwhile, and binds as
 * AndroidUpnpService.
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

import java.net.InetAddress;

/**
 * Reads the Wi-Fi address only once, in onCreate, and never updates the configuration afterwards,
 * so a later change of network is not followed, unlike Cling, whose Android router reacts to
 * connectivity changes.
 */
public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;
    protected Binder binder = new Binder();
    private WifiManager.MulticastLock multicastLock;

    @Override
    public void onCreate() {
        super.onCreate();
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        UpnpServiceConfiguration configuration = createConfiguration();
        if (configuration instanceof AndroidUpnpServiceConfiguration)
            ((AndroidUpnpServiceConfiguration) configuration).wifiAddress = wifiAddress(wifi);
        multicastLock = wifi.createMulticastLock(getClass().getSimpleName());
        multicastLock.acquire();
        upnpService = new UpnpServiceImpl(configuration);
        upnpService.startup();
    }

    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        if (multicastLock.isHeld())
            multicastLock.release();
        super.onDestroy();
    }

    /** The Wi-Fi IPv4 address, stored with its first octet in the lowest byte; null when 0. */
    private static InetAddress wifiAddress(WifiManager wifi) {
        int ip = wifi.getConnectionInfo() != null ? wifi.getConnectionInfo().getIpAddress() : 0;
        if (ip == 0)
            return null;
        try {
            return InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
        } catch (Exception e) {
            return null;
        }
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        public UpnpService get() {
            return upnpService;
        }

        public UpnpServiceConfiguration getConfiguration() {
            return upnpService.getConfiguration();
        }

        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }
}
