/*
 * Mutable record for one button row: a nullable Long id, a button id, position, type and group
 * numbers, and hidden and locked flags. The no-argument constructor leaves id null, and the full
 * constructor sets every field in declaration order. ButtonEntityConverter fills an instance
 * through the setters and reads it back through the getters.
 */
package com.lorlezo.remote.db;

class ButtonEntity {
    /**
     * Boxed so it can be null; it stays null until a constructor argument or setId supplies a
     * value.
     */
    Long id;
    long buttonId;

    int position;
    int type;
    int group;

    boolean hidden;
    boolean locked;

    /**
     * Setting null here has the same effect as the default for a Long field. It keeps the id
     * unassigned until setId is called.
     */
    public ButtonEntity() {
        this.id = null;
    }

    public ButtonEntity(Long id,
                        long buttonId,
                        int position,
                        int type,
                        int group,
                        boolean hidden,
                        boolean locked) {
        this.id = id;
        this.buttonId = buttonId;
        this.position = position;
        this.type = type;
        this.group = group;
        this.hidden = hidden;
        this.locked = locked;
    }

    public Long getId() {
        return id;
    }

    public void setButtonId(long buttonId) {
        this.buttonId = buttonId;
    }

    public long getButtonId() {
        return buttonId;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
