/*
 * Converts between Keycode and KeycodeEntity, keeping each model value in the same entity field in
 * both directions. The account id goes in createdAt, the index in type, the group's int in action,
 * the key's id in keyId and the hidden flag in enabled.
 */
package com.lorlezo.remote.db;

import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.model.Keycode;

final class KeycodeMapper {

    static KeycodeEntity toEntity(final Keycode keycode) {

        final KeycodeEntity entity = new KeycodeEntity();
        entity.setId(keycode.getId());
        entity.setCreatedAt(keycode.getAccountId());
        entity.setType(keycode.getIndex());
        entity.setAction(keycode.getGroup().toInt());
        entity.setKeyId(keycode.getKey().getId());
        entity.setEnabled(keycode.isHidden());
        entity.setLabel(keycode.getLabel());

        return entity;
    }

    static Keycode toKeycode(final KeycodeEntity entity) {

        return new Keycode()
                .setId(entity.getId())
                .setAccountId(entity.getCreatedAt())
                .setIndex(entity.getType())
                .setGroup(Keycode.KeycodeGroup.fromInt(entity.getAction()))
                .setKey(RemoteKey.fromId(entity.getKeyId()))
                .setHidden(entity.isEnabled())
                .setLabel(entity.getLabel());
    }

}
