package com.lorlezo.remote.db;

import com.lorlezo.remote.model.ItemInfo;

/**
 * Maps ItemInfo onto SearchEntity, using the entity's id column to hold the duration.
 */
final class SettingMapper {

    static SearchEntity toEntity(final ItemInfo itemInfo) {

        final SearchEntity entity = new SearchEntity();
        entity.setId(itemInfo.getDuration());
        entity.setAccountId(itemInfo.getStartTime());
        entity.setText(itemInfo.getLabel());
        entity.setRemoved(itemInfo.isPinned());
        entity.setDate(itemInfo.getEndTime());

        return entity;
    }

    static ItemInfo toItemInfo(final SearchEntity entity) {

        return new ItemInfo()
                .setDuration(entity.getId().longValue())
                .setStartTime(entity.getAccountId())
                .setLabel(entity.getText())
                .setPinned(entity.isRemoved())
                .setEndTime(entity.getDate());
    }

}
