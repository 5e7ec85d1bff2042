/*
 * Chainable holder for a media item's size, date added, duration, count and source; each setter
 * returns this, so calls can be chained, e.g. new MediaMeta().setSize(10).setCount(1).
 */
package com.lorlezo.remote.core;

public class MediaMeta {
    
    /**
     * Starts at -1 until setDateAdded is called, unlike the other numeric fields, which default to
     * 0.
     */
    private long dateAdded = -1;
    private long size;
    private long duration;
    private int count;
    private Language source;
    
    public long getSize() {
        return size;
    }

    public MediaMeta setSize(long size) {
        this.size = size;
        return this;
    }
    
    public MediaMeta setSource(Language source) {
        this.source = source;
        return this;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public MediaMeta setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
        return this;
    }

    public int getCount() {
        return count;
    }

    public MediaMeta setCount(int count) {
        this.count = count;
        return this;
    }
    
    public MediaMeta setDuration(long duration) {
        this.duration = duration;
        return this;
    }

}
