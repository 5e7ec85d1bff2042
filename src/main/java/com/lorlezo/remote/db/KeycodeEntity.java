/*
 * Plain holder for one stored keycode row: a nullable Long id plus int, boolean, String and long
 * columns, each with a getter and setter. KeycodeMapper fills it and puts the account id in
 * createdAt, the index in type, the group in action and the hidden flag in enabled.
 */
package com.lorlezo.remote.db;

class KeycodeEntity {

    /**
     * Null until an id is assigned; KeycodeMapper copies it straight from the model.
     */
    Long id = null;

    int type;
    int action;
    int keyId;
    boolean enabled;
    String label;

    long createdAt;

    public KeycodeEntity() {
    }

    /**
     * The arguments run id, createdAt, type, action, keyId, enabled, label, which is not the order
     * the fields are declared in, so positional calls must follow this list.
     */
    public KeycodeEntity(
            final Long id,
            final long createdAt,
            final int type,
            final int action,
            final int keyId,
            final boolean enabled,
            final String label) {

        this.id = id;
        this.createdAt = createdAt;
        this.type = type;
        this.action = action;
        this.keyId = keyId;
        this.enabled = enabled;
        this.label = label;
    }

    public Long getId() {

        return id;
    }

    public void setId(final Long id) {

        this.id = id;
    }

    public long getCreatedAt() {

        return createdAt;
    }

    public void setCreatedAt(final long createdAt) {

        this.createdAt = createdAt;
    }

    public int getType() {

        return type;
    }

    public void setType(final int type) {

        this.type = type;
    }

    public int getAction() {

        return action;
    }

    public void setAction(final int action) {

        this.action = action;
    }


    public int getKeyId() {

        return keyId;
    }

    public void setKeyId(final int keyId) {

        this.keyId = keyId;
    }

    public boolean isEnabled() {

        return enabled;
    }

    public void setEnabled(final boolean enabled) {

        this.enabled = enabled;
    }

    public String getLabel() {

        return label;
    }

    public void setLabel(final String label) {

        this.label = label;
    }
}
