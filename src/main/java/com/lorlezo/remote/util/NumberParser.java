/*
 * Parses strings into long or int values, logging an error and returning 0 instead of throwing
 * when parsing fails, so null, empty, overflowing or non-numeric text all yield 0.
 */
package com.lorlezo.remote.util;

public class NumberParser {
    public static long parseLongOrDefault(String val) {
        long result = 0;

        try {
            result = Long.parseLong(val);
        }
        catch (NumberFormatException e) {
            Logger2.error("Conversion failed. Source isn't a long number: " + val);
        }

        return result;
    }

    public static int parseIntOrDefault(String val) {
        int result = 0;

        try {
            result = Integer.parseInt(val);
        }
        catch (NumberFormatException e) {
            Logger2.error("Conversion failed. Source isn't an int number: " + val);
        }

        return result;
    }
}
