/*
 * Wraps one Keycode as a list row, choosing its view type from whether the key has an icon.
 */
package com.lorlezo.remote.adapter.keycodes;

import com.lorlezo.remote.model.Keycode;

class KeycodeItem extends KeycodeListItem
{
    private final Keycode keycode;

    public KeycodeItem(Keycode keycode)
    {
        // 1 = item with icon, 2 = item with label
        this.viewType = (keycode.getKey().getIconId() != null ? 1 : 2);
        this.keycode = keycode;
    }

    public Keycode getKeycode()
    {
        return keycode;
    }
}
