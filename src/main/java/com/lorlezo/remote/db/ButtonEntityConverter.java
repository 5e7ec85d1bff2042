/*
 * Copies values one to one between a Theme and a ButtonEntity in both directions. toEntity and
 * toButton use the same getter-to-setter pairs, so a change to one pairing must be mirrored in the
 * other.
 */
package com.lorlezo.remote.db;

import com.lorlezo.remote.model.Theme;

final class ButtonEntityConverter {

    static ButtonEntity toEntity(Theme theme) {
        ButtonEntity entity = new ButtonEntity();
        entity.setId(theme.getBackgroundColor());
        entity.setButtonId(theme.getSeed());
        entity.setPosition(theme.getAccentIndex());
        // The role is stored as a plain int through toInt and restored with ColorRole.fromInt, so
        // those two mappings must agree.
        entity.setType(theme.getRole().toInt());
        entity.setGroup(theme.getElevation());
        entity.setHidden(theme.isVisible());
        entity.setLocked(theme.isHighContrast());
        return entity;
    }

    static Theme toButton(ButtonEntity entity) {
        return new Theme()
                .setBackgroundColor(entity.getId())
                .setSeed(entity.getButtonId())
                .setAccentIndex(entity.getPosition())
                .setRole(Theme.ColorRole.fromInt(entity.getType()))
                .setElevation(entity.getGroup())
                .setVisible(entity.isHidden())
                .setHighContrast(entity.isLocked());
    }

}
