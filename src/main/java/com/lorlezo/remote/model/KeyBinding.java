/*
 * Describes one key binding: a display name, an icon name and a keycode group, tagged with a
 * TvPlatform category. Setters return the same instance so they can be chained.
 */
package com.lorlezo.remote.model;

import com.lorlezo.remote.core.TvPlatform;

public class KeyBinding {

    private Long id;
    private TvPlatform category;
    private String name;
    private String iconName;
    private Keycode.KeycodeGroup keycode;


    /**
     * Category starts as UNKNOWN rather than null, so a binding built without setCategory still
     * has a usable platform value.
     */
    public KeyBinding() {
        this.id = null;
        this.category = TvPlatform.UNKNOWN;
    }


    public KeyBinding setCategory(TvPlatform category) {
        this.category = category;
        return this;
    }

    public KeyBinding setName(String name) {
        this.name = name;
        return this;
    }

    public KeyBinding setKeycode(Keycode.KeycodeGroup keycode) {
        this.keycode = keycode;
        return this;
    }


    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public Keycode.KeycodeGroup getKeycode() {
        return keycode;
    }
}
