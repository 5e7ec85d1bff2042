package com.lorlezo.remote.network.cling.didl;

import org.jupnp.support.model.item.Item;

/**
 * A media item as DIDL-Lite sends it to a renderer.
 */
public abstract class DidlObject {

    /**
     * Subclasses supply the item whose DIDL-Lite metadata goes to the renderer.
     */
    public abstract Item getItem();
}
