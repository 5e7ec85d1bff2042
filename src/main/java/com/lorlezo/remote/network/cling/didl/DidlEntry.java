package com.lorlezo.remote.network.cling.didl;

import android.net.Uri;

import org.jupnp.support.model.item.Item;

/**
 * The DIDL item of a phone media file; uri is the phone's own URI of that file.
 */
public class DidlEntry extends DidlObject {

    private final Uri uri;
    private final Item item;

    public DidlEntry(Uri uri, Item item) {
        this.uri = uri;
        this.item = item;
    }

    /**
     * Returns the item given at construction, which is what the renderer receives.
     */
    @Override
    public Item getItem() {
        return item;
    }
}
