/*
 * Wraps one Google Analytics instance as a process-wide singleton and sends screen-view and event
 * hits through it. initialize must run before getInstance returns anything but null, and each call
 * to it replaces the held instance with a fresh one whose tracker map starts empty. Trackers are
 * created lazily, one per TrackerType, all with the same tracking id, and both sending methods use
 * only APP_TRACKER.
 */
package com.lorlezo.remote.core;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class AnalyticsTracker {

    public static enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
    }

    private static volatile AnalyticsTracker instance = null;
    private String trackingId;
    private com.google.android.gms.analytics.GoogleAnalytics tracker;
    private HashMap<TrackerType, com.google.android.gms.analytics.Tracker> trackers = new HashMap<>();

    private AnalyticsTracker(Context context, String trackingId) {
        this.trackingId = trackingId;
        this.tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
        // The dispatch period is in seconds, so hits queued locally are sent in batches about
        // every 30 minutes.
        this.tracker.setLocalDispatchPeriod(1800);
    }

    /**
     * Builds a tracker on first request for a type and caches it in the map, so exception
     * reporting and auto activity tracking are switched on once per type; synchronized so two
     * threads cannot both create one for the same type.
     */
    private synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            com.google.android.gms.analytics.Tracker gTracker = tracker.newTracker(trackingId);
            gTracker.enableExceptionReporting(true);
            gTracker.enableAutoActivityTracking(true);
            trackers.put(trackerId, gTracker);
        }
        return trackers.get(trackerId);
    }

    public static synchronized AnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * Creates a new instance on every call rather than returning an existing one.
     */
    public static synchronized void initialize(Context context, String trackingId) {
        AnalyticsTracker.instance = new AnalyticsTracker(context, trackingId);
    }

    public void trackScreen(Activity activity) {
        trackScreen(activity, null);
    }

    public void trackScreen(Activity activity, String event) {
        com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder hitBuilder = new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder()
                .setNewSession();

        // For an activity class MainActivity and event "cast" the name becomes "MainActivity
        // [cast]"; with a null event it is just "MainActivity".
        String screenName = activity.getClass().getSimpleName() + (event == null ? "" : " ["
                + event + "]");

        com.google.android.gms.analytics.Tracker tracker = getTracker(TrackerType.APP_TRACKER);
        // The screen name is set on the shared tracker, so it stays in place for later hits sent
        // through APP_TRACKER, including events.
        tracker.setScreenName(screenName);
        tracker.send(hitBuilder.build());
    }

    public void trackEvent(String category, String action, String label, Long value) {
        com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory(category).setAction(action);

        // label and value are optional
        if (label != null) {
            eventBuilder.setLabel(label);
        }
        if (value != null) {
            eventBuilder.setValue(value.longValue());
        }

        getTracker(TrackerType.APP_TRACKER).send(eventBuilder.build());
    }

}
