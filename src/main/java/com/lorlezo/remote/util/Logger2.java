/*
 * Static logging entry points used across the app; the first use of the class plants a
 * Logger.TaggedTree built with 1.
 */
package com.lorlezo.remote.util;

public class Logger2 {

    static {
        Logger.plant(new Logger.TaggedTree(1));
    }

    public static void verbose(String string) {
    }

    public static void debug(String string) {
    }

    public static void info(String string) {
    }

    public static void warning(String string) {
    }

    public static void error(String string) {
    }

    public static void logException(Exception e) {
    }
}
