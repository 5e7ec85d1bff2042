/*
 * Copies a Channel into a ChannelEntity and back, field by field. Each getter in toEntity has a
 * matching setter in toChannel, so a Channel survives the round trip only while both lists stay
 * paired.
 */
package com.lorlezo.remote.db;

import com.lorlezo.remote.model.Channel;

final class ChannelEntityConverter {

    static ChannelEntity toEntity(Channel channel) {
        ChannelEntity entity = new ChannelEntity();
        entity.setId(channel.getId());
        entity.setChannelId(channel.getAccountId());
        entity.setPosition(channel.getNumber());
        // The channel type is kept as an int by toInt and rebuilt by ChannelType.fromInt, so the
        // two conversions must use the same numbering.
        entity.setType(channel.getType().toInt());
        entity.setGroup(channel.getGroup());
        entity.setName(channel.getName());
        entity.setHidden(channel.isHidden());
        entity.setUpdated(channel.getDate());
        return entity;
    }

    static Channel toChannel(ChannelEntity entity) {
        return new Channel()
                .setId(entity.getId())
                .setAccountId(entity.getChannelId())
                .setNumber(entity.getPosition())
                .setType(Channel.ChannelType.fromInt(entity.getType()))
                .setGroup(entity.getGroup())
                .setName(entity.getName())
                .setHidden(entity.isHidden())
                .setDate(entity.getUpdated());
    }

}
