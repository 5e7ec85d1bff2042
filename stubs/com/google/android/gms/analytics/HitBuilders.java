/*
 * Stand-in for the Google Analytics HitBuilders, which are not served: only the builders and
 * members the app calls. build() gives the hit's fields as a map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public ScreenViewBuilder() {
            // The real library keys hit fields with a leading ampersand, as in &t, &sc, &ec, &ea,
            // &el and &ev, while these maps use the bare names.
            fields.put("t", "screenview");
        }

        public ScreenViewBuilder setNewSession() {
            fields.put("sc", "start");
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public EventBuilder() {
            fields.put("t", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
