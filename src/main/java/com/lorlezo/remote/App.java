/*
 * Runs at process start before any screen opens. It stores itself in the static instance, then
 * initializes the session, analytics and font override, updates launch statistics in preferences,
 * schedules the discovery and Wi-Fi state jobs and starts the config service.
 */
package com.lorlezo.remote;

import android.app.Application;
import android.content.Intent;

import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.service.ConfigService;
import com.lorlezo.remote.util.JobSchedulerHelper;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.util.TypefaceOverride;

/**
 * The application: holds the process-wide context and sets up the session and analytics at start.
 */
public class App extends Application {

    private static final String TRACKING_ID = "UA-00000000-0";

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SessionManager.init(this);
        AnalyticsTracker.initialize(this, TRACKING_ID);
        TypefaceOverride.overrideSystemFonts(this);
        // The first-launch time is written only while the stored value is 0, so later starts leave
        // it unchanged, while the launch count grows on every start.
        if (Prefs.getFirstLaunchDate(this) == 0) {
            Prefs.setFirstLaunchDate(this, System.currentTimeMillis());
        }
        Prefs.incrementLaunchesCount(this);
        JobSchedulerHelper.scheduleDiscoverJob(this);
        JobSchedulerHelper.scheduleWifiStateJob(this);
        startService(new Intent(this, ConfigService.class));
    }
}
