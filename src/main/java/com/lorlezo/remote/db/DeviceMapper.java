/*
 * Converts between the Device model and its DeviceEntity row, field by field, in both directions.
 * toEntity turns enums into ints or codes and turns the key and parameter collections into JSON
 * strings. toDevice undoes each step with the matching fromCode, fromInt and JSON setters. Both
 * methods must use the same column for each field, so changing one mapping means changing its
 * mirror in the other method.
 */
package com.lorlezo.remote.db;

import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.core.ThemeStyle;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyCollection;
import com.lorlezo.remote.model.ParamCollection;

final class DeviceMapper {

    static DeviceEntity toEntity(final Device device) {

        // Column names here do not match the model fields they hold: mac holds the name, brand the
        // serial, port the theme and version the accent color.
        final DeviceEntity entity = new DeviceEntity();
        entity.setId(device.getId());
        entity.setUserId(device.getAccountId());
        entity.setSortOrder(device.getIndex());
        // Type is stored as its code and protocol as its int. Device.DeviceType.fromCode and
        // TvPlatform.fromInt read them back.
        entity.setType(device.getType().getCode());
        entity.setKind(device.getProtocol().toInt());
        entity.setKey(device.getUdn());
        entity.setIp(device.getIp());
        entity.setMac(device.getName());
        entity.setModel(device.getModel());
        entity.setBrand(device.getSerial());
        entity.setPort(device.getTheme().toInt());
        entity.setVersion(device.getAccentColor());
        // room and note hold the key entries and the params as JSON text; toDevice hands those
        // strings back to setKeysJson and setParamsJson.
        entity.setRoom(KeyCollection.toJson(device.getKeys().getEntries()));
        entity.setNote(ParamCollection.toJson(device.getParams().getParams()));
        entity.setDeleted(device.isDeleted());
        entity.setTimestamp(device.getDate());

        return entity;
    }

    static Device toDevice(final DeviceEntity entity) {

        // The deleted flag is read from the entity field directly; every other value comes through
        // a getter.
        return new Device()
                .setId(entity.getId())
                .setAccountId(entity.getUserId())
                .setIndex(entity.getSortOrder())
                .setType(Device.DeviceType.fromCode(entity.getType()))
                .setProtocol(TvPlatform.fromInt(entity.getKind()))
                .setUdn(entity.getKey())
                .setIp(entity.getIp())
                .setName(entity.getMac())
                .setModel(entity.getModel())
                .setSerial(entity.getBrand())
                .setTheme(ThemeStyle.fromInt(entity.getPort()))
                .setAccentColor(entity.getVersion())
                .setKeysJson(entity.getRoom())
                .setParamsJson(entity.getNote())
                .setDeleted(entity.deleted)
                .setDate(entity.getTimestamp());
    }

}
