/*
 * Replacement for the app maker's config client module (not available): the app config, read from
 * {"code_version": int, "settings": {"key": String, "timestamp": long}}.
 */
package com.lorlezo.api.model;

import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("code_version")
    private int codeVersion;

    private Settings settings;

    public int getCodeVersion() {
        return codeVersion;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {

        private String key;
        private long timestamp;

        public String getKey() {
            return key;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
