package com.lorlezo.remote.model;

public class ItemInfo {

    /**
     * id stays null until setId is called, which lets "no id" be told apart from zero.
     */
    private Long id;
    private long accountId;
    private String label;
    private boolean removed;
    private long date;


    public ItemInfo() {
        this.id = null;
        this.removed = false;
    }


    /**
     * The long is boxed, so after this call getId never returns null.
     */
    public ItemInfo setId(long id) {
        this.id = id;
        return this;
    }

    public ItemInfo setAccountId(long accountId) {
        this.accountId = accountId;
        return this;
    }

    public ItemInfo setDate(long date) {
        this.date = date;
        return this;
    }

    public ItemInfo setLabel(String label) {
        this.label = label;
        return this;
    }

    public ItemInfo setRemoved(boolean removed) {
        this.removed = removed;
        return this;
    }


    public Long getId() {
        return id;
    }

    public long getAccountId() {
        return accountId;
    }

    public long getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRemoved() {
        return removed;
    }
}
