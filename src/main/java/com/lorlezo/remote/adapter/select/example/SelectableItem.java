package com.lorlezo.remote.adapter.select.example;

import com.lorlezo.remote.adapter.AdapterItem;

/**
 * Example select item.
 *
 * This class can be selected in the example.
 *
 */
public class SelectableItem extends AdapterItem {

    /** The title */
    private String title;

    /** State */
    private boolean selected = false;

    /**
     * Constructor.
     *
     * @param title the title
     */
    public SelectableItem(String title)
    {
        // The inherited view type must be 1; both example adapters bind and create holders only
        // for that value.
        viewType = 1;
        this.title = title;
    }

    /**
     * Set a new selection state.
     *
     * @param selected the state
     * @return the same object
     */
    public SelectableItem setSelected(boolean selected)
    {
        // Returns this so the call can be chained on construction.
        this.selected = selected;
        return this;
    }

    /**
     * Get the title of this example.
     *
     * @return the title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Check if item is selected.
     *
     * @return true when selected
     */
    public boolean isSelected()
    {
        return selected;
    }

}
