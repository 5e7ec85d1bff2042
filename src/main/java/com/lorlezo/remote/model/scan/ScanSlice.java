package com.lorlezo.remote.model.scan;

import java.util.ArrayList;
import java.util.List;

public class ScanSlice {
    private String address;
    private String name;
    private String path;
    private int share;
    private int sliceCount;

    /**
     * Instances are built only through split().
     */
    private ScanSlice() { }

    // Each strategy becomes getSplitCount() slices, each with an equal part of its share.
    public static List<ScanSlice> split(List<ScanStrategy> strategies) {
        List<ScanSlice> slices = new ArrayList<>();

        for (ScanStrategy s : strategies) {
            // Float division then truncation toward zero drops the remainder, so the slices of one
            // strategy can total less than its share: share 10 split 3 gives 3 each, summing to 9.
            // Shares above 2^24 may also lose precision as floats. A split count of zero or less
            // yields no slices.
            int share = (int)((float)s.getShare() / (float)s.getSplitCount());

            for (int i = 0; i < s.getSplitCount(); i++) {
                ScanSlice slice = new ScanSlice()
                      .setAddress(s.getAddress())
                      .setName(s.getName())
                      .setPath(s.getPath())
                      .setShare(share)
                      .setSliceCount(s.getSliceCount());
                slices.add(slice);
            }
        }

        return slices;
    }

    /**
     * The total is an int and wraps on overflow.
     */
    public static int sumShares(List<ScanSlice> slices) {
        int sum = 0;
        for (ScanSlice slice : slices) {
            sum += slice.getShare();
        }
        return sum;
    }

    public ScanSlice setShare(int share) {
        this.share = share;
        return this;
    }

    public ScanSlice setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ScanSlice setSliceCount(int sliceCount) {
        this.sliceCount = sliceCount;
        return this;
    }

    public ScanSlice setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public ScanSlice setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }

    public int getShare() {
        return share;
    }

    public int getSliceCount() {
        return sliceCount;
    }
}
