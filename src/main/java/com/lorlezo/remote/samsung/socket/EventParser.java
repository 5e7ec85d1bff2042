/*
 * Turns one JSON text frame from the TV socket into a typed Event. The subclass is chosen by the
 * message's event field, and the needed fields are copied out of its data object. Unknown event
 * names and malformed JSON both return null, so callers must null-check the result before
 * dispatching it.
 */
package com.lorlezo.remote.samsung.socket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorlezo.remote.util.Logger2;

class EventParser {
  public static Event parseEvent(String text) {
    JSONObject message;
    try {
      message = new JSONObject(text);
      // optString gives an empty string for a missing key, so a message with no event name reaches
      // the default case and yields null.
      String event = message.optString("event");
      String from = message.optString("from");
      JSONObject data = message.optJSONObject("data");
      Logger2.debug("---------- event: " + event);
      switch (event) {
        case "ms.channel.connect":
          return new ConnectEvent()
              .setToken(data.optString(""));
        case "ed.edenApp.update":
          return new AppUpdateEvent()
              .setUpdateType(data.optString("update_type"));
        case "ed.installedApp.get":
          // The app list sits in a nested data array inside the outer data object.
          return new InstalledAppsEvent()
              .setApps(parseAppList(data.optJSONArray("data")));
        case "ed.apps.icon":
          return new AppIconEvent()
              .setIconPath(data.optString("iconPath"))
              .setImageBase64(data.optString("imageBase64"));
        case "ms.remote.imeStart":
          // The IME and touch events carry no fields; only their type matters.
          return new ImeStartEvent();
        case "ms.remote.imeEnd":
          return new ImeEndEvent();
        case "ms.remote.imeUpdate":
          return new ImeUpdateEvent();
        case "ms.remote.touchEnable":
          return new TouchEnableEvent();
        case "ms.remote.touchDisable":
          return new TouchDisableEvent();
        default:
          break;
      }
    } catch (JSONException e) {
      // Any JSON error is logged and swallowed, so the method falls through to return null.
      Logger2.error("------------------ error: " + e);
    }
    return null;
  }

  private static List<AppInfo> parseAppList(JSONArray jsonApps) throws JSONException {
    List<AppInfo> apps = new ArrayList<>();
    for (int i = 0; i < jsonApps.length(); i++) {
      // Each array element must be an object; otherwise getJSONObject throws, the whole parse
      // aborts, and parseEvent returns null.
      JSONObject jsonApp = jsonApps.getJSONObject(i);
      apps.add(new AppInfo()
          .setAppId(jsonApp.optString("appId"))
          .setAppType(jsonApp.optString("app_type"))
          .setIcon(jsonApp.optString("icon"))
          .setLocked(jsonApp.optInt("is_lock", 0) == 1)
          .setName(jsonApp.optString("name")));
    }
    return apps;
  }
}
