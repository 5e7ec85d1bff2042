/*
 * Defines the remote-control keys, each with a numeric id, an optional icon resource, an optional
 * text label and a title string resource. Keys are found by id, by ordinal or, for digits, by
 * number, and lists convert between keys and ids. The id differs from the ordinal from
 * FN_CAST_TO_TV on, so the two must not be mixed.
 */
package com.lorlezo.remote.core;

import com.lorlezo.remote.R;

import java.util.ArrayList;
import java.util.List;

public enum RemoteKey {

    FN_POWER(0, R.drawable.svg_ic_power, null, R.string.power_off),
    FN_SETTINGS(1, R.drawable.svg_ic_settings, null, R.string.settings),
    FN_VOLUME_UP(2, null, null, R.string.fn_volume_up),
    FN_VOLUME_DOWN(3, null, null, R.string.fn_volume_down),
    FN_CHANNEL_UP(4, null, null, R.string.fn_channel_up),
    FN_CHANNEL_DOWN(5, null, null, R.string.fn_channel_down),
    FN_FILE_PLAY(6, R.drawable.svg_ic_file_play, null, R.string.fn_file_play),
    FN_FILE_STOP(7, R.drawable.svg_ic_file_stop, null, R.string.fn_file_stop),
    FN_FILE_PAUSE(8, R.drawable.svg_ic_file_pause, null, R.string.fn_file_pause),
    FN_FILE_RECORD(9, R.drawable.svg_ic_file_record, null, R.string.fn_file_record),
    FN_FILE_REWIND(10, R.drawable.svg_ic_file_rewind, null, R.string.fn_file_rewind),
    FN_FILE_PREVIOUS(11, R.drawable.svg_ic_file_previous, null, R.string.fn_file_previous),
    FN_FILE_FORWARD(12, R.drawable.svg_ic_file_forward, null, R.string.fn_file_forward),
    FN_FILE_NEXT(13, R.drawable.svg_ic_file_next, null, R.string.fn_file_next),
    FN_RED(14, R.drawable.svg_fn_abcd, null, R.string.fn_red),
    FN_GREEN(15, R.drawable.svg_fn_abcd, null, R.string.fn_green),
    FN_YELLOW(16, R.drawable.svg_fn_abcd, null, R.string.fn_yellow),
    FN_BLUE(17, R.drawable.svg_fn_abcd, null, R.string.fn_blue),
    FN_OK(18, null, null, R.string.fn_ok),
    FN_RETURN(19, null, null, R.string.fn_return),
    FN_EXIT(20, null, null, R.string.fn_exit),
    FN_UP(21, null, null, R.string.fn_up),
    FN_DOWN(22, null, null, R.string.fn_down),
    FN_LEFT(23, null, null, R.string.fn_left),
    FN_RIGHT(24, null, null, R.string.fn_right),
    FN_0(25, null, "0", R.string.fn_0),
    FN_1(26, null, "1", R.string.fn_1),
    FN_2(27, null, "2", R.string.fn_2),
    FN_3(28, null, "3", R.string.fn_3),
    FN_4(29, null, "4", R.string.fn_4),
    FN_5(30, null, "5", R.string.fn_5),
    FN_6(31, null, "6", R.string.fn_6),
    FN_7(32, null, "7", R.string.fn_7),
    FN_8(33, null, "8", R.string.fn_8),
    FN_9(34, null, "9", R.string.fn_9),
    /**
     * Declared 36th (ordinal 35) with id 64, so from here on ordinal and id differ; e.g.
     * fromInt(35) gives FN_CAST_TO_TV while fromId(35) gives FN_TV_FUNCTIONS.
     */
    FN_CAST_TO_TV(64, R.drawable.svg_ic_cast, null, R.string.new_fn_cast_to_tv),
    FN_TV_FUNCTIONS(35, R.drawable.svg_ic_tv_functions, null, R.string.new_fn_tv_functions),
    FN_SOURCE(36, R.drawable.svg_ic_source, null, R.string.new_fn_source),
    FN_KEYBOARD(37, R.drawable.svg_ic_keyboard, null, R.string.new_fn_keyboard),
    FN_NUMPAD(38, R.drawable.svg_ic_numpad, null, R.string.new_fn_numbad),
    FN_SEARCH(39, R.drawable.svg_ic_search, null, R.string.new_fn_search),
    FN_TV_GUIDE(40, R.drawable.svg_ic_tv_guide, null, R.string.new_fn_tv_guide),
    FN_MANUAL_GUIDE(41, R.drawable.svg_fn_manual_guide, null, R.string.fn_manual_guide),
    FN_INTERNET(42, R.drawable.svg_ic_internet, null, R.string.new_fn_internet),
    FN_CHANNEL_LIST(43, R.drawable.svg_ic_channel_list, null, R.string.new_fn_channel_list),
    FN_PREVIOUS_CHANNEL(44, R.drawable.svg_ic_prev_channel, null, R.string.new_fn_prev_channel),
    FN_FAVORITE_CHANNELS(45, R.drawable.svg_ic_fav_ch, null, R.string.new_fn_fav_channels),
    FN_MUTE(46, R.drawable.svg_ic_volume, null, R.string.new_fn_mute),
    FN_INFO(47, R.drawable.svg_ic_info, null, R.string.new_fn_info),
    FN_TOOLS(48, R.drawable.svg_fn_tools, null, R.string.new_fn_tools),
    FN_APPS(49, R.drawable.svg_ic_apps, null, R.string.new_fn_apps),
    FN_HOME(50, R.drawable.svg_ic_home, null, R.string.new_fn_home),
    FN_TV_SETTINGS(51, R.drawable.svg_fn_tv_settings, null, R.string.new_fn_tv_settings),
    FN_PIP(52, R.drawable.svg_fn_pip, null, R.string.new_fn_pip),
    FN_SLEEP_TIMER(53, R.drawable.svg_fn_sleep_timer, null, R.string.new_fn_sleep_timer),
    FN_PICTURE_SIZE(54, R.drawable.svg_fn_picture_size, null, R.string.new_fn_picture_size),
    FN_PICTURE_MODE(55, R.drawable.svg_fn_picture_mode, null, R.string.new_fn_picture_mode),
    FN_3D(56, R.drawable.svg_fn_3d, null, R.string.new_fn_3d),
    FN_ZOOM(57, R.drawable.svg_fn_zoom, null, R.string.new_fn_zoom),
    FN_AUDIO_AND_SUBTITLES(58, R.drawable.svg_fn_subtitles, null, R.string.new_fn_audio_and_subtitles),
    /**
     * Ids 59 and 60 are not used by any constant, so fromId returns null for them.
     */
    FN_SURROUND_SOUND(61, R.drawable.svg_fn_surround_sound, null, R.string.new_fn_surround_sound),
    FN_STEREO_MONO(62, R.drawable.svg_fn_stereo_mono, null, R.string.new_fn_stereo_mono),
    FN_ENERGY_SAVING(63, R.drawable.svg_fn_energy_saving, null, R.string.new_fn_energy_saving);

    /**
     * The value looked up by fromId and written by toIdArray, unlike toInt which returns the
     * ordinal.
     */
    private int id;
    /**
     * Null when the key has no icon, as for the arrows, OK and digits.
     */
    private Integer iconId;
    /**
     * Set only for FN_0 to FN_9; null for every other key.
     */
    private String label;
    private int titleId;

    RemoteKey(int id, Integer iconId, String label, int titleId) {
        this.id = id;
        this.iconId = iconId;
        this.label = label;
        this.titleId = titleId;
    }

    /**
     * Maps a digit 0 to 9 to FN_0 to FN_9; anything else, e.g. 10 or -1, gives null. The argument
     * is a digit, not an id: FN_0's id is 25.
     */
    public static RemoteKey convertNumberToKey(int number) {
        switch (number) {
            case 0:
                return FN_0;
            case 1:
                return FN_1;
            case 2:
                return FN_2;
            case 3:
                return FN_3;
            case 4:
                return FN_4;
            case 5:
                return FN_5;
            case 6:
                return FN_6;
            case 7:
                return FN_7;
            case 8:
                return FN_8;
            case 9:
                return FN_9;
            default:
                return null;
        }
    }

    /**
     * Linear scan over all constants; returns null when no key has the id.
     */
    public static RemoteKey fromId(int id) {
        for (RemoteKey key : RemoteKey.values()) {
            if (key.getId() == id)
                return key;
        }
        return null;
    }

    /**
     * Drops ids that match no key, so the result may be shorter than the input; a null list gives
     * an empty result, while a null element fails when unboxed for fromId.
     */
    public static List<RemoteKey> fromIdArray(List<Integer> ids) {
        List<RemoteKey> result = new ArrayList<>();

        if (ids != null) {
            for (Integer i : ids) {
                RemoteKey key = fromId(i);

                if (key != null)
                    result.add(key);
            }
        }

        return result;
    }

    /**
     * Uses the ordinal, not the id, and gives null outside 0 to 61 rather than a default.
     */
    public static RemoteKey fromInt(int i) {
        return (i >= 0) && (i < RemoteKey.values().length) ? RemoteKey.values()[i] : null;
    }

    /**
     * Writes each key's id in list order; a null list gives an empty result, while a null element
     * fails on getId.
     */
    public static List<Integer> toIdArray(List<RemoteKey> keys) {
        List<Integer> result = new ArrayList<>();

        if (keys != null) {
            for (RemoteKey k : keys) {
                result.add(k.getId());
            }
        }

        return result;
    }

    public Integer getIconId() {
        return iconId;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getTitleId() {
        return titleId;
    }

    public int toInt() {
        return ordinal();
    }

}
