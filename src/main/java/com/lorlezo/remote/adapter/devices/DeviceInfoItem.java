/*
 * Device-list row of view type 2 holding a title, subtitle, count and index, all filled in after
 * construction through plain setters.
 */
package com.lorlezo.remote.adapter.devices;

class DeviceInfoItem extends DeviceRow {

    private String title;
    private String subtitle;
    private int count;
    private int index;

    /**
     * Until the setters run, title and subtitle are null and count and index are 0.
     */
    DeviceInfoItem() {
        this.viewType = 2;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

}
