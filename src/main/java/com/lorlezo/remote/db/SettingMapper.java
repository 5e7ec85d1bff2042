package com.lorlezo.remote.db;

import com.lorlezo.remote.model.ItemInfo;

/**
 * Maps ItemInfo onto SearchEntity, using the entity's id column to hold the duration.
 */
final class SettingMapper {

    static SearchEntity toEntity(final ItemInfo itemInfo) {

        final SearchEntity entity = new SearchEntity();
        entity.setId(itemInfo.getDuration());
        entity.setStartTime(itemInfo.getStartTime());
        entity.setLabel(itemInfo.getLabel());
        entity.setPinned(itemInfo.isPinned());
        entity.setEndTime(itemInfo.getEndTime());

        return entity;
    }

    static ItemInfo toItemInfo(final SearchEntity entity) {

        return new ItemInfo()
                .setDuration(entity.getId().longValue())
                .setStartTime(entity.getStartTime())
                .setLabel(entity.getLabel())
                .setPinned(entity.isPinned())
                .setEndTime(entity.getEndTime());
    }

}
