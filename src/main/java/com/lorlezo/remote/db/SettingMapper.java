/*
 * Copies id, account id, label as text, removed flag and date between ItemInfo and SearchEntity,
 * in both directions.
 */
package com.lorlezo.remote.db;

import com.lorlezo.remote.model.ItemInfo;

/**
 * Maps ItemInfo onto SearchEntity.
 */
final class SettingMapper {

    static SearchEntity toEntity(final ItemInfo itemInfo) {

        final SearchEntity entity = new SearchEntity();
        entity.setId(itemInfo.getId());
        entity.setAccountId(itemInfo.getAccountId());
        entity.setText(itemInfo.getLabel());
        entity.setRemoved(itemInfo.isRemoved());
        entity.setDate(itemInfo.getDate());

        return entity;
    }

    static ItemInfo toItemInfo(final SearchEntity entity) {

        // getId().longValue() unboxes the entity id, so an entity whose id is null throws
        // NullPointerException here.
        return new ItemInfo()
                .setId(entity.getId().longValue())
                .setAccountId(entity.getAccountId())
                .setLabel(entity.getText())
                .setRemoved(entity.isRemoved())
                .setDate(entity.getDate());
    }

}
