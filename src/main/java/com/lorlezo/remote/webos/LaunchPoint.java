/*
 * Holds one launch point entry parsed from a JSON object. The constructor copies the string and
 * boolean fields once. Only the app id, title and icon URL have getters, and toString adds the
 * launch point id for logging.
 */
package com.lorlezo.remote.webos;

import org.json.JSONObject;

public class LaunchPoint extends TvResponse {

    private String appId, title, launchPointId, launchPointType, iconUrl, largeIconUrl, iconColor,
            backgroundImage, backgroundColor;
    private boolean systemApp, removable, unmovable, relaunch;

    /**
     * Missing keys do not throw: optString yields an empty string and optBoolean yields false, so
     * every field is non-null after construction.
     */
    public LaunchPoint(JSONObject json) {
        appId = json.optString("id");
        title = json.optString("title");
        launchPointId = json.optString("launchPointId");
        launchPointType = json.optString("ltptype");
        iconUrl = json.optString("icon");
        largeIconUrl = json.optString("largeIcon");
        iconColor = json.optString("iconColor");
        backgroundImage = json.optString("bgImage");
        backgroundColor = json.optString("bgColor");
        systemApp = json.optBoolean("systemApp");
        removable = json.optBoolean("removable");
        unmovable = json.optBoolean("unmovable");
        relaunch = json.optBoolean("relaunch");
    }

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        return "id: " + appId + " title: " + title + " launchPointId: " + launchPointId + " icon: " + iconUrl;
    }
}
