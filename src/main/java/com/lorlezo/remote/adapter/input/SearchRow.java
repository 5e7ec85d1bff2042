/*
 * Abstract base for rows in the suggestion list, adding nothing to AdapterItem.
 */
package com.lorlezo.remote.adapter.input;

import com.lorlezo.remote.adapter.AdapterItem;

public abstract class SearchRow extends AdapterItem {

    public SearchRow() {

    }

}
