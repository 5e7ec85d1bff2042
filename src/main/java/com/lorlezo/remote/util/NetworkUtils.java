/*
 * Static checks of Wi-Fi, VPN and general connectivity, read from system services through
 * App.instance. Each result is a single snapshot. isWifiConnected, getWifiSsid and
 * isNetworkAvailable catch any exception, pass it to Logger2.logException and return their
 * fallback, while isVpnActive lets exceptions propagate.
 */
package com.lorlezo.remote.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lorlezo.remote.App;

/**
 *         Wrapper class handling all network related Android OS logic.
 */
public class NetworkUtils {

    public static boolean isWifiConnected() {
        boolean connected = false;
        try {
            ConnectivityManager CM = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo ni = CM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = ni.getState();

            if (ni != null) {
                // The connecting and suspended states count as connected, the same as connected;
                // any other state, or an exception, leaves false.
                connected = state == NetworkInfo.State.CONNECTED ||
                        state == NetworkInfo.State.CONNECTING ||
                        state == NetworkInfo.State.SUSPENDED;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return connected;
    }

    public static boolean isVpnActive() {
        ConnectivityManager conMan = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = conMan.getAllNetworks();
        NetworkCapabilities caps;
        boolean active = false;
        // Stops at the first network that carries the VPN transport; an empty array returns false.
        for (int i = 0; i < networks.length; i++) {
            caps = conMan.getNetworkCapabilities(networks[i]);
            // A network that disappeared mid-loop has no capabilities and is skipped.
            if (caps == null) {
                continue;
            }
            Logger2.debug("----- network " + networks[i].toString()
                    + " vpn: " + caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    + " not_vpn: " + caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                active = true;
                break;
            }
        }
        return active;
    }

    public static String getWifiSsid() {
        String ssid = "";
        try {
            WifiManager wifiMan = (WifiManager) App.instance.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
                // The platform reports an SSID that decodes as UTF-8 wrapped in double quotes, so
                // all quotes are stripped; e.g. "Home" with its quotes becomes Home. A null
                // WifiInfo or an exception returns the initial empty value.
                ssid = ssid.replace("\"", "");
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return ssid;
    }

    public static boolean isNetworkAvailable() {
        // The checks fall through in order: first the active network, if it is connected,
        // connecting or available, then mobile, then Wi-Fi if it is connected or connecting. Only
        // when all three fail is the result false; e.g. no active network, no mobile info and
        // Wi-Fi disconnected gives false.
        boolean connected = true;
        try {
            ConnectivityManager CM = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nif = CM.getActiveNetworkInfo();
            if (nif != null && (nif.isConnectedOrConnecting() || nif.isAvailable())) {
                connected = true;
            } else {
                nif = CM.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (nif != null && nif.isConnectedOrConnecting()) {
                    connected = true;
                } else {
                    nif = CM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (nif != null && nif.isConnectedOrConnecting()) {
                        connected = true;
                    } else {
                        connected = false;
                    }
                }
            }
        } catch (Exception e) {
            // An exception yields true, so a failed check never reports the device as offline.
            connected = true;
            Logger2.logException(e);
        }
        return connected;
    }
}
