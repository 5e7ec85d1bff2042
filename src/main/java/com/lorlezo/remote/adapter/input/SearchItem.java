/*
 * Suggestion-list row of view type 1 wrapping an ItemInfo, which the searches adapter reads for
 * the label text and the click callback.
 */
package com.lorlezo.remote.adapter.input;

import com.lorlezo.remote.model.ItemInfo;

class SearchItem extends SearchRow {

    private ItemInfo suggestion;

    public SearchItem(ItemInfo suggestion) {
        this.viewType = 1;
        this.suggestion = suggestion;
    }

    public ItemInfo getSuggestion() {
        return suggestion;
    }

}
