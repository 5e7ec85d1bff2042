/*
 * Stores app settings in the default SharedPreferences, with every value kept as a string: numbers
 * as decimal text, flags as "1" or "0", objects as Gson JSON. Typed getters read the string and
 * substitute a per-key default string when the key is missing. They then hand it to NumberParser
 * or a fromInt factory, so unset keys read as those defaults. Writes go through putString and
 * apply, which updates the in-memory copy at once and saves to disk in the background.
 */
package com.lorlezo.remote.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.GsonBuilder;
import com.lorlezo.remote.core.CastDevice;
import com.lorlezo.remote.core.TvPlatform;

public class Prefs {

    public static String getString(Context context, String key) {
        // A null context or key returns null without touching preferences, and so does a missing
        // key.
        String result = null;
        if (context != null && key != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            result = sp.getString(key, null);
        }
        return result;
    }

    public static void putString(final Context context, final String key, final String value) {
        if (context != null && key != null) {
            // A null context or key writes nothing. A null value removes the key, because the
            // Editor treats putString with null as remove.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
        }
    }

    public static void remove(final Context context, final String key) {
        Prefs.putString(context, key, null);
    }

    public static <T> T getObject(Context context, String key, Class<T> classOfT) {
        if (context != null && key != null && classOfT != null) {
            String value = Prefs.getString(context, key);
            if (value != null) {
                try {
                    // A new Gson is built on each call. Malformed JSON throws JsonParseException,
                    // which is printed and turns into a null return, the same as a missing key.
                    return new GsonBuilder().create().fromJson(value, classOfT);
                } catch (com.google.gson.JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns true when the key was written or removed, and false for a null context or key or
     * when serialization yields no JSON.
     */
    public static <T> boolean putObject(final Context context, final String key, final T object) {
        if (context == null || key == null) {
            return false;
        }

        if (object == null) {
            // special case - requested object is null -> remove whole pref key
            remove(context, key);
            // Returns true after removal, since the stored state now matches the null object.
            return true;
        }

        String jsonValue = null;
        try {
            jsonValue = new GsonBuilder().create().toJson(object);
        } catch (com.google.gson.JsonParseException e) {
            // object could not be serialized
            e.printStackTrace();
        }

        if (jsonValue != null) {
            Prefs.putString(context, key, jsonValue);
            return true;
        }

        // default return value
        return false;
    }

    public static void clearAll(final Context context) {
        // Clears every key in the default preferences file, including ones written outside this
        // class.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }

    public static void setLastActiveDeviceId(Context context, long deviceId) {
        // E.g. id 42 is stored as "42".
        Prefs.putString(context, "last_active_device_id", String.valueOf(deviceId));
    }

    public static long getLastActiveDeviceId(Context context) {
        String value = getString(context, "last_active_device_id");
        // A missing key is replaced by "-1", so the parser never sees null here.
        return NumberParser.parseLongOrDefault(value == null ? String.valueOf(-1) : value);
    }

    public static void setLastActiveChannelId(Context context, long channelId) {
        putString(context, "last_active_channel_id", String.valueOf(channelId));
    }

    public static long getLastActiveChannelId(Context context) {
        String value = getString(context, "last_active_channel_id");
        // A missing channel id is parsed from "-1", the same as the device id.
        return NumberParser.parseLongOrDefault(value == null ? String.valueOf(-1) : value);
    }

    public static void setLastActiveTimestamp(Context context, long timestamp) {
        putString(context, "last_active_timestamp", String.valueOf(timestamp));
    }

    public static void setFirstLaunchDate(Context context, long timestamp) {
        putString(context, "first_launch_date", String.valueOf(timestamp));
    }

    public static long getFirstLaunchDate(Context context) {
        String value = getString(context, "first_launch_date");
        // A missing first-launch date is parsed from "0".
        return NumberParser.parseLongOrDefault(value == null ? String.valueOf(0) : value);
    }

    public static boolean isPrimarySubscriptionEnabled(Context context) {
        String value = getString(context, "primary_subscription_enabled");
        // Only a value that parses to exactly 1 counts as enabled; a missing key reads as "0".
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(0) : value) == 1;
    }

    public static void setPrimarySubscriptionEnabled(Context context, boolean enabled) {
        // Stored as "1" or "0", never as true or false text, so the getter's integer parse
        // applies.
        putString(context, "primary_subscription_enabled", String.valueOf(enabled ? 1 : 0));
    }

    public static void setLastDiscoveryTimestamp(Context context, long timestamp) {
        Prefs.putString(context, "last_discovery_timestamp", String.valueOf(timestamp));
    }

    public static long getLastDiscoveryTimestamp(Context context) {
        // Unlike the other getters, this one passes the stored string to NumberParser as is, which
        // is null when the key was never written.
        return NumberParser.parseLongOrDefault(getString(context, "last_discovery_timestamp"));
    }

    public static int getLaunchesCount(Context context) {
        String value = getString(context, "launches_count");
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(0) : value);
    }

    public static void incrementLaunchesCount(Context context) {
        // Reads, then writes, in two steps: a stored "4" becomes "5", and a missing key reads "0"
        // and becomes "1".
        int current = getLaunchesCount(context);
        Prefs.putString(context, "launches_count", String.valueOf(current + 1));
    }

    public static void hideMainGuide(Context context) {
        Prefs.putString(context, "show_main_guide", String.valueOf(0));
    }

    public static boolean shouldShowMainGuide(Context context) {
        String value = getString(context, "show_main_guide");
        // The guide shows by default, since a missing key reads "1", until hideMainGuide stores
        // "0".
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(1) : value) == 1;
    }

    public static void setCastAudiosQueue(Context context, CastDevice device) {
        // Stores device.toInt(), so device must not be null; the matching getter converts back
        // with CastDevice.fromInt.
        Prefs.putString(context, "cast_audios_queue", String.valueOf(device.toInt()));
    }

    public static void setCastVideosQueue(Context context, CastDevice device) {
        Prefs.putString(context, "cast_videos_queue", String.valueOf(device.toInt()));
    }

    public static void setCastImagesQueue(Context context, CastDevice device) {
        Prefs.putString(context, "cast_images_queue", String.valueOf(device.toInt()));
    }

    public static CastDevice getCastAudiosQueue(Context context) {
        String value = getString(context, "cast_audios_queue");
        // A missing key hands -1 to CastDevice.fromInt; the video and image getters below follow
        // the same pattern.
        return CastDevice.fromInt(NumberParser.parseIntOrDefault(value == null ? String.valueOf(-1) : value));
    }

    public static CastDevice getCastVideosQueue(Context context) {
        String value = getString(context, "cast_videos_queue");
        return CastDevice.fromInt(NumberParser.parseIntOrDefault(value == null ? String.valueOf(-1) : value));
    }

    public static CastDevice getCastImagesQueue(Context context) {
        String value = getString(context, "cast_images_queue");
        return CastDevice.fromInt(NumberParser.parseIntOrDefault(value == null ? String.valueOf(-1) : value));
    }

    public static void setCastImagesPaused(Context context, boolean paused) {
        Prefs.putString(context, "cast_images_paused", String.valueOf(paused ? 1 : 0));
    }

    public static boolean isCastImagesPaused(Context context) {
        String value = getString(context, "cast_images_paused");
        // Paused only when the stored value parses to 1; an unset key means not paused.
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(0) : value) == 1;
    }

    public static void hideGooglePlayNotification(Context context) {
        Prefs.putString(context, "show_google_play_notification", String.valueOf(0));
    }

    public static String getTestIpAddress(Context context) {
        // Returns the raw string, which is null when unset.
        return getString(context, "test_ip_address");
    }

    public static TvPlatform getTestProtocol(Context context) {
        String value = getString(context, "test_protocol");
        // A missing protocol hands -1 to TvPlatform.fromInt.
        return TvPlatform.fromInt(NumberParser.parseIntOrDefault(value == null ? String.valueOf(-1) : value));
    }

    public static void setLastRewardAdShownTimestamp(Context context, long timestamp) {
        Prefs.putString(context, "last_reward_ad_shown_timestamp", String.valueOf(timestamp));
    }

    public static void setRewardAdLaterEnabled(Context context, boolean enabled) {
        Prefs.putString(context, "show_reward_ad_later_enabled", String.valueOf(enabled ? 1 : 0));
    }

    public static boolean isRewardAdLaterEnabled(Context context) {
        String value = getString(context, "show_reward_ad_later_enabled");
        // Defaults to enabled, because a missing key reads "1".
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(1) : value) == 1;
    }

    public static void setPromoteNoAdsDisabledTillDate(Context context, long promoteDate) {
        Prefs.putString(context, "promote_no_ads_disabled_till_date", String.valueOf(promoteDate));
    }

    public static long getPromoteNoAdsDisabledTillDate(Context context) {
        String value = getString(context, "promote_no_ads_disabled_till_date");
        // A missing promote date reads as "0".
        return NumberParser.parseLongOrDefault(value == null ? String.valueOf(0) : value);
    }

    public static void incrementInterstitialCount(Context context) {
        // Uses the same two-step increment as the launch count, starting from 0 when the key is
        // unset.
        int current = getInterstitialCount(context);
        Prefs.putString(context, "interstitial_count", String.valueOf(current + 1));
    }

    public static int getInterstitialCount(Context context) {
        String value = getString(context, "interstitial_count");
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(0) : value);
    }

    public static void setInterstitialStartDelay(Context context, int delay) {
        // Delays and timeouts are stored as plain decimal strings; e.g. 30 is kept as "30".
        Prefs.putString(context, "interstitial_start_delay", String.valueOf(delay));
    }

    public static int getInterstitialStartDelay(Context context) {
        String value = getString(context, "interstitial_start_delay");
        // A missing key falls back to "7" here, to "60" for the default delay and to "180" for the
        // trial timeout.
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(7) : value);
    }

    public static void setInterstitialDefaultDelay(Context context, int delay) {
        Prefs.putString(context, "interstitial_default_delay", String.valueOf(delay));
    }

    public static int getInterstitialDefaultDelay(Context context) {
        String value = getString(context, "interstitial_default_delay");
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(60) : value);
    }

    public static void setTrialPeriodTimeout(Context context, int trialPeriodTimeout) {
        Prefs.putString(context, "trial_period_timeout", String.valueOf(trialPeriodTimeout));
    }

    public static int getTrialPeriodTimeout(Context context) {
        String value = getString(context, "trial_period_timeout");
        return NumberParser.parseIntOrDefault(value == null ? String.valueOf(180) : value);
    }
}
