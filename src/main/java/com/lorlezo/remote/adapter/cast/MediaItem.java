/*
 * Base for rows that show a piece of media. It keeps the URI that selectByUri matches against and
 * the selection flag that the adapters draw as a frame; rows start unselected.
 */
package com.lorlezo.remote.adapter.cast;

import android.net.Uri;

import com.lorlezo.remote.network.cling.CastStatus;

abstract class MediaItem extends CastItem {
    private final Uri uri;
    private boolean selected = false;
    private CastStatus.TransportState transportState;

    MediaItem(Uri uri) {
        this.uri = uri;
        this.transportState = CastStatus.TransportState.STOP;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }
}
