/*
 * Builds sample lists of SelectableItem entries, each named after a color picked at random from a
 * fixed table of eight names. Repeats are possible, and a count of zero or less gives an empty
 * list.
 */
package com.lorlezo.remote.sample;

import com.lorlezo.remote.adapter.select.example.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public class ColorSampler extends RandomUtil {

    private static final String[] colorNames = {
            "Gray",
            "White",
            "Blue",
            "Green",
            "Black",
            "Yellow",
            "Purple",
            "Orange"
    };

    public static List<SelectableItem> randomColorItems(int count) {
        List<SelectableItem> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Passing length minus 1 as the inclusive upper bound keeps the index within 0..7.
            String colorName = colorNames[randomInt(0, colorNames.length - 1)];
            result.add(new SelectableItem(colorName));
        }
        return result;
    }
}
