/*
 * Maps a TvPlatform to remote-control setup: the launcher and home keys, the entries of three
 * menus, a table from numeric codes to keys, a scale factor, and whether the platform counts as
 * smart. Every method is static and keeps no state, and each call builds a new list or collection,
 * so callers can change a result without affecting later calls. Most methods pick values with a
 * switch on the platform. A platform not matched by that switch gets an empty list, null, 0 or
 * false, and a null platform throws NullPointerException in the switch.
 */
package com.lorlezo.remote.util;

import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.TvModel;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyCollection;
import com.lorlezo.remote.ui.menu.MenuEntry;

import java.util.ArrayList;
import java.util.List;

public class RemoteFunctions {

    /**
     * Webos and Tizen both map to FN_APPS, while Orsay maps to FN_TOOLS. Any other platform value
     * falls out of the switch and gets null, so callers must handle a null key.
     */
    public static RemoteKey getLauncherFunction(TvPlatform platform) {
        switch (platform) {
            case LG_TV_WEBOS:
                return RemoteKey.FN_APPS;
            case SAMSUNG_TV_ORSAY:
                return RemoteKey.FN_TOOLS;
            case SAMSUNG_TV_TIZEN:
                return RemoteKey.FN_APPS;
        }
        // Reached only for a platform that none of the three cases matches.
        return null;
    }

    /**
     * Entries are added in display order, and the list size depends only on the platform: 9 for
     * webOS and 19 for each Samsung platform. The connected flag never changes which entries
     * appear. It is only passed as the second argument of MenuEntry.forKey, and only for the
     * Samsung entries after the common ones. For example, Orsay with connected false gives 4
     * entries built with true followed by 15 built with false.
     */
    public static List<MenuEntry> buildMainMenu(TvPlatform platform, boolean connected) {

        List<MenuEntry> entries = new ArrayList<>();

        switch (platform) {
            case LG_TV_WEBOS:

                // Common
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_GUIDE, true));
                // Every webOS entry is built with true, so the connected argument has no effect on
                // this platform.
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_3D, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_ZOOM, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_RED, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_GREEN, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_YELLOW, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_BLUE, true));

                break;
            case SAMSUNG_TV_ORSAY:

                // Common
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_GUIDE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INFO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SOURCE, true));

                // From here to the end of the Orsay case, each entry takes the connected value
                // instead of a fixed true.
                entries.add(MenuEntry.forKey(RemoteKey.FN_PREVIOUS_CHANNEL, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_RECORD, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PIP, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SLEEP_TIMER, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_SIZE, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_MODE, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SURROUND_SOUND, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_STEREO_MONO, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_ENERGY_SAVING, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_MANUAL_GUIDE, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_RED, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_GREEN, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_YELLOW, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_BLUE, connected));

                break;
            case SAMSUNG_TV_TIZEN:

                // Common
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_GUIDE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INFO, true));

                // Unlike Orsay, Tizen puts FN_SOURCE in the connected group, leaving 3 fixed
                // entries and 16 that follow the flag.
                entries.add(MenuEntry.forKey(RemoteKey.FN_SOURCE, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PREVIOUS_CHANNEL, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_RECORD, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PIP, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SLEEP_TIMER, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_SIZE, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_MODE, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SURROUND_SOUND, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_STEREO_MONO, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_ENERGY_SAVING, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_MANUAL_GUIDE, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_RED, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_GREEN, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_YELLOW, connected));
                entries.add(MenuEntry.forKey(RemoteKey.FN_BLUE, connected));

                break;
        }

        return entries;
    }

    /**
     * Returns true for every model that TvModel.recognize does not map to SAMSUNG_TV_J_SERIES. The
     * device must not be null, because getModel is called on it directly.
     */
    public static boolean isNotSamsungJSeries(Device device) {
        return TvModel.recognize(device.getModel()) != TvModel.SAMSUNG_TV_J_SERIES;
    }

    /**
     * The platform is not read, so every platform, including null, gets FN_HOME.
     */
    public static RemoteKey getHomeFunction(TvPlatform platform) {
        return RemoteKey.FN_HOME;
    }

    /**
     * The platform is not read, so every platform gets the same five code-to-key pairs. Because
     * the chained puts are returned as the result, each put must yield a KeyCollection that
     * accepts the next put.
     */
    public static KeyCollection buildKeyMap(TvPlatform platform) {
        return new KeyCollection()
                .put(101, RemoteKey.FN_INTERNET)
                .put(102, RemoteKey.FN_SEARCH)
                .put(105, RemoteKey.FN_AUDIO_AND_SUBTITLES)
                .put(109, RemoteKey.FN_TV_GUIDE)
                .put(112, RemoteKey.FN_PREVIOUS_CHANNEL);
    }

    /**
     * Has no connected parameter, and every entry is built with true. WebOS gets 5 entries. Orsay
     * and Tizen each get the same 12 entries in the same order.
     */
    public static List<MenuEntry> buildSecondaryMenu(TvPlatform platform) {
        List<MenuEntry> entries = new ArrayList<>();

        switch (platform) {
            case LG_TV_WEBOS:

                // Common
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                // FN_INFO appears here for webOS even though buildMainMenu does not include it for
                // that platform.
                entries.add(MenuEntry.forKey(RemoteKey.FN_INFO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_3D, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_ZOOM, true));

                break;

            case SAMSUNG_TV_ORSAY:
                // Common
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INFO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SOURCE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PIP, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SLEEP_TIMER, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_SIZE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_MODE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SURROUND_SOUND, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_STEREO_MONO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_ENERGY_SAVING, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_MANUAL_GUIDE, true));

                break;
            case SAMSUNG_TV_TIZEN:

                // Common
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INFO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SOURCE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PIP, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SLEEP_TIMER, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_SIZE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_MODE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SURROUND_SOUND, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_STEREO_MONO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_ENERGY_SAVING, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_MANUAL_GUIDE, true));

                break;
        }

        return entries;
    }

    /**
     * Each platform's list starts with a MenuEntry.notSet() at index 0, so the first real key sits
     * at index 1. Orsay and Tizen build identical 22-entry lists. WebOS builds 14 entries, because
     * it leaves out the PIP, sleep timer, picture, surround, stereo, energy saving and manual
     * guide keys. Every key entry is built with true.
     */
    public static List<MenuEntry> buildExtendedMenu(TvPlatform platform) {
        List<MenuEntry> entries = new ArrayList<>();

        switch (platform) {
            case SAMSUNG_TV_ORSAY:

                // This placeholder shifts every following entry by one position, so index-based
                // lookups must allow for it.
                entries.add(MenuEntry.notSet());
                entries.add(MenuEntry.forKey(RemoteKey.FN_POWER, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INTERNET, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SEARCH, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SOURCE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INFO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_GUIDE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PREVIOUS_CHANNEL, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PIP, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SLEEP_TIMER, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_SIZE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_MODE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SURROUND_SOUND, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_STEREO_MONO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_ENERGY_SAVING, true));

                // Playback and record keys come after the settings-style keys on both Samsung
                // platforms.
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_PLAY, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_PAUSE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_STOP, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_RECORD, true));

                // FN_MANUAL_GUIDE comes last only on the Samsung platforms, because the webOS case
                // stops after the playback keys.
                entries.add(MenuEntry.forKey(RemoteKey.FN_MANUAL_GUIDE, true));

                break;
            case SAMSUNG_TV_TIZEN:

                // Same placeholder-first layout as the Orsay case, keeping positions aligned
                // between the two Samsung lists.
                entries.add(MenuEntry.notSet());
                entries.add(MenuEntry.forKey(RemoteKey.FN_POWER, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INTERNET, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SEARCH, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SOURCE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INFO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_GUIDE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PREVIOUS_CHANNEL, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PIP, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SLEEP_TIMER, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_SIZE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PICTURE_MODE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SURROUND_SOUND, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_STEREO_MONO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_ENERGY_SAVING, true));

                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_PLAY, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_PAUSE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_STOP, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_RECORD, true));

                entries.add(MenuEntry.forKey(RemoteKey.FN_MANUAL_GUIDE, true));

                break;
            case LG_TV_WEBOS:

                // WebOS also starts with the placeholder, so index 1 is FN_POWER on all three
                // platforms.
                entries.add(MenuEntry.notSet());
                entries.add(MenuEntry.forKey(RemoteKey.FN_POWER, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INTERNET, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SEARCH, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_SETTINGS, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_SOURCE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_INFO, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_TV_GUIDE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_PREVIOUS_CHANNEL, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_AUDIO_AND_SUBTITLES, true));

                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_PLAY, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_PAUSE, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_STOP, true));
                entries.add(MenuEntry.forKey(RemoteKey.FN_FILE_RECORD, true));

                break;
        }

        return entries;
    }

    /**
     * WebOS scales down and both Samsung platforms scale up. For example, a 100-unit size becomes
     * 90 on webOS and 120 on Orsay or Tizen.
     */
    public static float getScaleFactor(TvPlatform platform) {
        switch (platform) {
            case LG_TV_WEBOS:
                return 0.9f;
            case SAMSUNG_TV_TIZEN:
            case SAMSUNG_TV_ORSAY:
                return 1.2f;
        }

        // For an unmatched platform, any size multiplied by this fallback becomes 0.
        return 0;
    }

    /**
     * Only Tizen and webOS return true. Orsay and any other platform fall through to false.
     */
    public static boolean isSmartPlatform(TvPlatform platform) {
        switch (platform) {
            case SAMSUNG_TV_TIZEN:
            case LG_TV_WEBOS:
                return true;
        }
        return false;
    }
}
