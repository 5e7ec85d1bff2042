package com.lorlezo.remote.model;

public class ItemInfo {

    /**
     * durationMs stays null until setDuration is called, which lets "no duration" be told apart
     * from zero.
     */
    private Long durationMs;
    private long startTime;
    private String label;
    private boolean pinned;
    private long endTime;


    public ItemInfo() {
        this.durationMs = null;
        this.pinned = false;
    }


    /**
     * The long is boxed, so after this call getDuration never returns null.
     */
    public ItemInfo setDuration(long durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public ItemInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public ItemInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public ItemInfo setLabel(String label) {
        this.label = label;
        return this;
    }

    public ItemInfo setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }


    public Long getDuration() {
        return durationMs;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLabel() {
        return label;
    }

    public boolean isPinned() {
        return pinned;
    }
}
