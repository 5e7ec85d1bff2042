/*
 * Turns a list of scan strategies into slices that copy each strategy's title, description and
 * color and carry an equal share of its duration; sumShares totals those shares. The private
 * constructor means instances come only from split, which builds them with chained setters.
 */
package com.lorlezo.remote.model.scan;

import java.util.ArrayList;
import java.util.List;

public class ScanSlice {
    private String title;
    private String description;
    private String color;
    private int duration;
    private int index;

    private ScanSlice() { }

    // Each strategy becomes getRounds() slices, each with an equal part of its duration.
    public static List<ScanSlice> split(List<ScanStrategy> strategies) {
        List<ScanSlice> slices = new ArrayList<>();

        for (ScanStrategy s : strategies) {
            // The float result is truncated, so duration 10 over 3 rounds gives 3 per slice,
            // totalling 9. With zero rounds the loop adds no slices.
            int share = (int)((float)s.getDuration() / (float)s.getRounds());

            for (int i = 0; i < s.getRounds(); i++) {
                // All slices of one strategy take its weight as their index, and the list keeps
                // the strategies' order.
                ScanSlice slice = new ScanSlice()
                      .setTitle(s.getTitle())
                      .setDescription(s.getDescription())
                      .setColor(s.getColor())
                      .setDuration(share)
                      .setIndex(s.getWeight());
                slices.add(slice);
            }
        }

        return slices;
    }

    public static int sumShares(List<ScanSlice> slices) {
        // An empty list gives 0.
        int sum = 0;
        for (ScanSlice slice : slices) {
            sum += slice.getDuration();
        }
        return sum;
    }

    /**
     * Each setter returns this so split can chain them.
     */
    public ScanSlice setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ScanSlice setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ScanSlice setIndex(int index) {
        this.index = index;
        return this;
    }

    public ScanSlice setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ScanSlice setColor(String color) {
        this.color = color;
        return this;
    }

    public String getColor() {
        return color;
    }

    public int getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }
}
