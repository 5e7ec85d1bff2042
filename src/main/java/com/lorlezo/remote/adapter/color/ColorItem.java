/*
 * Holds one theme color row for the color list, with checked and marked flags set through chained
 * setters; only the marked flag is read back, and it decides whether the row shows its mark.
 */
package com.lorlezo.remote.adapter.color;

import com.lorlezo.remote.model.Theme;

public class ColorItem extends ColorRow {

    private Theme color;

    private boolean checked = false;
    private boolean marked = false;

    public ColorItem() {
        // View type 1 is the value the colors adapter switches on to inflate and bind this row.
        this.viewType = 1;
    }

    public ColorItem setColor(Theme color) {
        this.color = color;

        return this;
    }

    public ColorItem setChecked(boolean checked) {
        this.checked = checked;

        return this;
    }

    public ColorItem setMarked(boolean marked) {
        this.marked = marked;

        return this;
    }

    public Theme getColor() {
        return color;
    }

    public boolean isMarked() {
        return marked;
    }

}
