/*
 * Data for one row of the key popup menu, created only through the two factories since the
 * constructor is private: a "not_set" row, enabled and with no key, or a "key" row holding a
 * RemoteKey and its enabled flag.
 */
package com.lorlezo.remote.ui.menu;

import com.lorlezo.remote.core.RemoteKey;

public class MenuEntry {

    private String type;
    private RemoteKey key;
    private boolean enabled;

    private MenuEntry() {
    }

    public static MenuEntry notSet() {
        final MenuEntry entry = new MenuEntry();
        entry.type = "not_set";
        entry.enabled = true;
        return entry;
    }

    public static MenuEntry forKey(final RemoteKey key, final boolean enabled) {
        final MenuEntry entry = new MenuEntry();
        entry.type = "key";
        entry.key = key;
        entry.enabled = enabled;
        return entry;
    }

    public String getType() {
        return type;
    }

    public RemoteKey getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
