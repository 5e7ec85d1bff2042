/*
 * Plain mutable holder for a test keycode row: protocol, index, group, a key string and a comment.
 * It has an empty and a full constructor and a getter and setter per field. The fields are
 * package-private.
 */
package com.lorlezo.remote.db;

/**
 * Stored form of a test keycode row (TEST_ENTITY).
 */
class TestEntity {

    /**
     * The only nullable numeric field; it stays null until set through the constructor or setId.
     */
    Long id = null;
    int protocol;
    int index;
    int group;
    String key;
    String comment;

    public TestEntity() {
    }

    /**
     * Arguments follow field order, with key and comment as the two strings at the end.
     */
    public TestEntity(final Long id, final int protocol, final int index, final int group, final String key, final String comment) {
        this.id = id;
        this.protocol = protocol;
        this.index = index;
        this.group = group;
        this.key = key;
        this.comment = comment;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(final int protocol) {
        this.protocol = protocol;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(final int group) {
        this.group = group;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }
}
