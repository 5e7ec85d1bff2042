/*
 * Mutable record for one channel row: a nullable Long id, a channel id, position, type and group
 * numbers, a name, a hidden flag and an updated value. The no-argument constructor leaves id null,
 * and the full constructor assigns every field in declaration order. ChannelEntityConverter moves
 * data into and out of it through the getters and setters.
 */
package com.lorlezo.remote.db;

class ChannelEntity {
    /**
     * Boxed so it can hold null, which is its value until a constructor argument or setId sets it.
     */
    Long id;
    long channelId;
    int position;
    int type;
    int group;
    String name;

    boolean hidden;

    /**
     * A long with no unit fixed here; ChannelEntityConverter fills it from Channel.getDate and
     * returns it through setDate.
     */
    long updated;

    /**
     * The explicit null matches the Long default and leaves the id unassigned.
     */
    public ChannelEntity() {
        this.id = null;
    }

    public ChannelEntity(Long id,
                         long channelId,
                         int position,
                         int type,
                         int group,
                         String name,
                         boolean hidden,
                         long updated) {
        this.id = id;
        this.channelId = channelId;
        this.position = position;
        this.type = type;
        this.group = group;
        this.name = name;
        this.hidden = hidden;
        this.updated = updated;
    }

    public Long getId() {
        return id;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public long getUpdated() {
        return updated;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getGroup() {
        return group;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
