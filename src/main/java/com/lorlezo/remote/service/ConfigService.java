/*
 * Fetches the remote app config once per start intent on an IntentService worker thread and
 * records the start and any failure with AnalyticsTracker. When the network is offline it records
 * an error and returns without a request. On success it only logs whether the server code version
 * exceeds the local 3868. It then removes the preference named by the config's settings key and
 * stores the settings timestamp as the last discovery timestamp, which DiscoverJob compares
 * against its six-hour interval.
 */
package com.lorlezo.remote.service;

import android.app.IntentService;
import android.content.Intent;

import com.lorlezo.api.ApiCallback;
import com.lorlezo.api.ApiClient;
import com.lorlezo.api.model.AppConfig;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.NetworkUtils;
import com.lorlezo.remote.util.Prefs;

public class ConfigService extends IntentService {

    /**
     * The class name becomes the name of the worker thread.
     */
    public ConfigService() {
        super(ConfigService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("-------------------- onCreate");
    }

    @Override
    public void onDestroy() {
        Logger2.debug("-------------------- onDestroy");

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        AnalyticsTracker.getInstance().trackEvent("config_service", "start", null, null);

        if (!NetworkUtils.isNetworkAvailable()) {
            Logger2.debug("-------------------- network is offline, exit");
            AnalyticsTracker.getInstance().trackEvent("config_service", "error", "network_offline", null);
            return;
        }

        ApiClient.getInstance().requestConfig(new ApiCallback<AppConfig>() {

            @Override
            public void onSuccess(AppConfig config) {
                Logger2.debug("---------- local code_version: 3868, server code_version: " +
                        config.getCodeVersion());

                if (config.getCodeVersion() > 3868) {
                    Logger2.debug("----- new version available, show notification and exit");
                }

                // The server's settings key decides which preference is removed.
                Prefs.remove(getApplicationContext(), config.getSettings().getKey());
                Prefs.setLastDiscoveryTimestamp(getApplicationContext(), config.getSettings().getTimestamp());
            }

            @Override
            public void onError(Throwable throwable) {
                AnalyticsTracker.getInstance().trackEvent("config_service", "error", "network_io", null);
            }
        });
    }
}
