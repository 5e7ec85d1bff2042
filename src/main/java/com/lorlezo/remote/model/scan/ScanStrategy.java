package com.lorlezo.remote.model.scan;

/**
 * One step of the long scan: a text and colour to show, a duration in ms cut into rounds, and a
 * weight that each slice carries as its index.
 */
public class ScanStrategy {
    private String title;
    private String description;
    private String color;
    private int duration;
    private int rounds;
    private int weight;

    /**
     * Setters return this so a strategy can be built in one chained expression. No value is
     * checked, so zero or negative durations and rounds pass through unchanged.
     */
    public ScanStrategy setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ScanStrategy setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ScanStrategy setColor(String color) {
        this.color = color;
        return this;
    }

    public String getColor() {
        return color;
    }

    public ScanStrategy setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public ScanStrategy setRounds(int rounds) {
        this.rounds = rounds;
        return this;
    }

    public int getRounds() {
        return rounds;
    }

    public ScanStrategy setWeight(int weight) {
        this.weight = weight;
        return this;
    }

    public int getWeight() {
        return weight;
    }
}
