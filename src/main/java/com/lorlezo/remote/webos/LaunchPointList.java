/*
 * Parses the "launchPoints" array of a TV response into LaunchPoint objects kept in order. The
 * getter returns that list directly, and toString joins the entries with newlines inside "apps
 * [...]".
 */
package com.lorlezo.remote.webos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchPointList extends TvResponse {

    private List<LaunchPoint> launchPoints;

    public LaunchPointList(JSONObject json) throws JSONException {
        launchPoints = new ArrayList<>();
        JSONArray array = json.optJSONArray("launchPoints");
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, which is why
            // the constructor declares it.
            launchPoints.add(new LaunchPoint(array.getJSONObject(i)));
        }
    }

    public List<LaunchPoint> getLaunchPoints() {
        return launchPoints;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("apps [");
        for (int i = 0; i < launchPoints.size(); i++) {
            builder.append(launchPoints.get(i).toString());
            if (i < launchPoints.size() - 1) {
                builder.append("\n");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
