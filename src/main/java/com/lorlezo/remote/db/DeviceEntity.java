/*
 * Plain data row for a device. The class is package-private, so only code in this package builds
 * or reads it, and it exposes public accessors over package-private fields. The full constructor
 * sets every field at once. Code in the package also writes fields directly, as DatabaseManager
 * does with ip.
 */
package com.lorlezo.remote.db;

class DeviceEntity {

    String key;
    long userId;
    int type;
    int kind;
    String ip;
    String mac;
    String model;
    String brand;
    int port;
    int version;
    String room;
    String note;
    boolean deleted;
    long timestamp;
    int sortOrder;

    /**
     * Boxed so that it can be null, unlike the other numeric fields; each new DeviceEntity starts
     * with a null id.
     */
    Long id = null;

    /**
     * Leaves every field at its Java default: null for the strings and id, zero for the numbers,
     * and false for deleted.
     */
    public DeviceEntity() {
    }

    /**
     * The argument order differs from the field declaration order: id, userId and sortOrder come
     * before type, kind and key. Callers must follow this signature, not the field list, because
     * swapping two int or String arguments still compiles.
     */
    public DeviceEntity(Long id, long userId, int sortOrder, int type, int kind, String key, String ip, String mac, String model, String brand, int port, int version, String room, String note, boolean deleted, long timestamp) {
        this.id = id;
        this.userId = userId;
        this.sortOrder = sortOrder;
        this.type = type;
        this.kind = kind;
        this.key = key;
        this.ip = ip;
        this.mac = mac;
        this.model = model;
        this.brand = brand;
        this.port = port;
        this.version = version;
        this.room = room;
        this.note = note;
        this.deleted = deleted;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getUserId() {
        return userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getKind() {
        return kind;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getKey() {
        return key;
    }

    public String getIp() {
        return ip;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public int getPort() {
        return port;
    }

    public int getVersion() {
        return version;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getNote() {
        return note;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
