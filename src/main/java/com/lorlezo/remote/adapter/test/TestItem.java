package com.lorlezo.remote.adapter.test;

import com.lorlezo.remote.model.KeyBinding;

/**
 * Key mapping test entry.
 *
 */
class TestItem extends AbstractTestItem {

    /** Key binding */
    private KeyBinding item;

    /** State */
    private boolean selected = false;

    /**
     * Constructor.
     *
     * @param item the key binding
     */
    TestItem(KeyBinding item)
    {
        // Type 1 is the only one TestRecyclerAdapter creates and binds holders for.
        viewType = 1;
        this.item = item;
    }

    /**
     * Set a new selection state.
     *
     * @param selected the state
     */
    public void setSelected(boolean selected)
    {
        // Only the highlight flag; the key binding is left unchanged.
        this.selected = selected;
    }

    /**
     * Get the keybinding
     *
     * @return the key binding
     */
    public KeyBinding getItem()
    {
        // Returns the same KeyBinding instance, so changes such as a new keycode affect the item
        // held here.
        return item;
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
