/*
 * Plain mutable holder for an input source row: owning account, index, name, key code, removed
 * flag and date. It has an empty and a full constructor plus one getter and setter per field. The
 * fields are package-private and readable directly within this package.
 */
package com.lorlezo.remote.db;

/**
 * Stored form of an input source (SOURCE_ENTITY).
 */
class SourceEntity {

    /**
     * Boxed and null until assigned, unlike the primitive fields, which start at 0 or false.
     */
    Long id = null;
    long accountId;
    int index;
    String name;
    int key;
    boolean removed;
    long date;

    public SourceEntity() {
    }

    /**
     * Takes every field in declaration order; passing null for id gives an entity without an id.
     */
    public SourceEntity(final Long id, final long accountId, final int index, final String name, final int key, final boolean removed, final long date) {
        this.id = id;
        this.accountId = accountId;
        this.index = index;
        this.name = name;
        this.key = key;
        this.removed = removed;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(final long accountId) {
        this.accountId = accountId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public void setKey(final int key) {
        this.key = key;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(final boolean removed) {
        this.removed = removed;
    }

    public long getDate() {
        return date;
    }

    public void setDate(final long date) {
        this.date = date;
    }
}
