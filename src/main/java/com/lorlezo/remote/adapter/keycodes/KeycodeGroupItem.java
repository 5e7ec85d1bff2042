/*
 * Holds a keycode group for a header row in the keycode list.
 */
package com.lorlezo.remote.adapter.keycodes;

import com.lorlezo.remote.model.Keycode;

public class KeycodeGroupItem extends KeycodeListItem
{
    private Keycode.KeycodeGroup group;

    public Keycode.KeycodeGroup getGroup()
    {
        return group;
    }
}
