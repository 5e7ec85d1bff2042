/*
 * Stand-in for Cling's Android module (not served): the binder interface of
 * AndroidUpnpServiceImpl, typed with the jUPnP classes that do the work.
 */
package org.fourthline.cling.android;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

public interface AndroidUpnpService {

    /**
     * Cling types these with its own classes.
     */
    UpnpService get();

    UpnpServiceConfiguration getConfiguration();

    Registry getRegistry();

    ControlPoint getControlPoint();
}
