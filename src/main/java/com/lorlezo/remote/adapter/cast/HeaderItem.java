/*
 * The filter-header row: it holds no media and only sets the header view type.
 */
package com.lorlezo.remote.adapter.cast;

class HeaderItem extends CastItem {

    HeaderItem() {
        super.viewType = VIEW_TYPE_HEADER;
    }
}
