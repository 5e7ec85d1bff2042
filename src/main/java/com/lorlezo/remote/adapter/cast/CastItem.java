/*
 * Defines the view-type codes that every cast list row carries; the adapters switch on them when
 * creating and binding rows.
 */
package com.lorlezo.remote.adapter.cast;

import com.lorlezo.remote.adapter.AdapterItem;

public abstract class CastItem extends AdapterItem {
    public final static int VIEW_TYPE_HEADER = 1;
    public final static int VIEW_TYPE_IMAGE_2 = 2;
    public final static int VIEW_TYPE_VIDEO_2 = 3;
    public final static int VIEW_TYPE_AUDIO = 4;

}
