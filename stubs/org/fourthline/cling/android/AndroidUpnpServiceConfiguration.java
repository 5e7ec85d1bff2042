/*
 * Stand-in for Cling's Android module (not served): a jUPnP configuration that uses only the
 * network interface and address holding the phone's Wi-Fi address, which
 * AndroidUpnpServiceImpl sets from WifiManager. Without a Wi-Fi address no interface is
 * usable, so nothing is searched.
 */
package org.fourthline.cling.android;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    InetAddress wifiAddress;

    public AndroidUpnpServiceConfiguration() {
        // ephemeral ports; the runtime check is skipped because this is the Android configuration
        super(0, 0, false);
    }

    @Override
    protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface iface) {
                return wifiAddress != null && Collections.list(iface.getInetAddresses()).contains(wifiAddress);
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                return address.equals(wifiAddress);
            }
        };
    }
}
