/*
 * Wraps one Artwork as an adapter item whose view type 1 selects the app row layout.
 */
package com.lorlezo.remote.adapter.apps;

import com.lorlezo.remote.model.Artwork;

class AppItem extends AppItemBase {

    private final Artwork item;

    public AppItem(Artwork item) {
        viewType = 1;
        this.item = item;
    }

    public Artwork getItem() {
        return item;
    }
}
