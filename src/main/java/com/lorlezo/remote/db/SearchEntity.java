/*
 * Plain mutable holder for a typed-text history entry: owning account, the text, a removed flag
 * and a date. It has a no-argument constructor, a full constructor, and a getter and setter per
 * field. The fields are package-private, so code in this package can also reach them directly.
 */
package com.lorlezo.remote.db;

/**
 * Stored form of a typed-text history entry (SEARCH_ENTITY); SettingMapper converts it to and
 * from ItemInfo.
 */
class SearchEntity {

    /**
     * The only boxed field, starting at null, so an entity can exist with no id assigned. The
     * other numeric fields default to 0.
     */
    Long id = null;
    long accountId;
    String text;
    boolean removed;
    long date;

    public SearchEntity() {
    }

    public SearchEntity(final Long id, final long accountId, final String text, final boolean removed, final long date) {
        this.id = id;
        this.accountId = accountId;
        this.text = text;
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

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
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
