/*
 * Abstract base for rows in the color list, adding nothing to AdapterItem.
 */
package com.lorlezo.remote.adapter.color;

import com.lorlezo.remote.adapter.AdapterItem;

public abstract class ColorRow extends AdapterItem {

    public ColorRow() {
    }

}
