/*
 * Holds a nullable Long id, null until assigned, with a getter and setter.
 */
package com.lorlezo.remote.db;

class IdEntity {

    Long id = null;

    public IdEntity() {
    }

    public IdEntity(final Long id) {

        this.id = id;
    }

    public Long getId() {

        return id;
    }

    public void setId(final Long id) {

        this.id = id;
    }

}
