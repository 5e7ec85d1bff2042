/*
 * Immutable log record holding a level, a tag and a timestamp. The constructor is private, so
 * entries are created only through the nested LogEntryBuilder. LogLevel converts to and from plain
 * ints through its ordinal.
 */
package com.lorlezo.remote.model;

public class LogEntry {

    private final LogLevel level;
    private final String tag;
    private final long timestamp;




    private LogEntry(LogLevel level, String tag, long timestamp) {
        this.level = level;
        this.tag = tag;
        this.timestamp = timestamp;
    }


    public LogLevel getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }


    public enum LogLevel {
        VERBOSE,
        INFO,
        ERROR;

        public static LogLevel fromInt(int level) {
            // Out-of-range ints give null rather than throwing, e.g. 1 gives INFO and 3 gives
            // null; reordering the constants would change what stored numbers mean.
            return level >= 0 && level < LogLevel.values().length ? LogLevel.values()[level] : null;
        }

        public int toInt() {
            return this.ordinal();
        }
    }


    public static class LogEntryBuilder {

        private LogLevel level;
        private String tag;
        private long timestamp;


        public LogEntryBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public LogEntryBuilder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        public LogEntryBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Copies the builder's current values, so unset level and tag come out null and an unset
         * timestamp as 0, and the builder can be reused for further entries.
         */
        public LogEntry build() {
            return new LogEntry(level, tag, timestamp);
        }
    }
}
