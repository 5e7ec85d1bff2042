/*
 * Opens the app's screens and the store page through static methods. Each builds an explicit
 * Intent with its extras and then starts it. Most go through the two startRevealActivity
 * overloads: one starts for a result under a request code, the other starts without one. On
 * Lollipop or later, when a source view is given, the new screen gets a shared-element transition,
 * and the view's on-screen center is sent as reveal_x and reveal_y. Otherwise it starts with no
 * options. Target activities must read the same extra keys written here.
 */
package com.lorlezo.remote.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.lorlezo.remote.activity.SplashActivity;
import com.lorlezo.remote.activity.app.AppsActivity;
import com.lorlezo.remote.activity.browser.BrowserActivity;
import com.lorlezo.remote.activity.cast.CastAudioPlayerActivity;
import com.lorlezo.remote.activity.cast.CastAudiosActivity;
import com.lorlezo.remote.activity.cast.CastImagePlayerActivity;
import com.lorlezo.remote.activity.cast.CastImagesActivity;
import com.lorlezo.remote.activity.cast.CastVideoPlayerActivity;
import com.lorlezo.remote.activity.cast.CastVideosActivity;
import com.lorlezo.remote.activity.channels.AddChannelActivity;
import com.lorlezo.remote.activity.channels.ChannelsActivity;
import com.lorlezo.remote.activity.color.ColorPickerActivity;
import com.lorlezo.remote.activity.devices.AddDeviceActivity;
import com.lorlezo.remote.activity.devices.AllowControlActivity;
import com.lorlezo.remote.activity.devices.DevicesActivity;
import com.lorlezo.remote.activity.devices.HelpActivity;
import com.lorlezo.remote.activity.input.InputLineActivity;
import com.lorlezo.remote.activity.input.SearchActivity;
import com.lorlezo.remote.activity.input.SendTextActivity;
import com.lorlezo.remote.activity.keyboard.KeyboardActivity;
import com.lorlezo.remote.activity.numpad.InputNumberActivity;
import com.lorlezo.remote.activity.numpad.NumpadActivity;
import com.lorlezo.remote.activity.promotion.NoAdsActivity;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.activity.select.ThemeSelectActivity;
import com.lorlezo.remote.activity.settings.AdvancedGesturesSettingsActivity;
import com.lorlezo.remote.activity.settings.SettingsActivity;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.media.Audio;
import com.lorlezo.remote.model.media.Image;
import com.lorlezo.remote.model.media.Video;

public class Navigator {

    public static void openSplash(final Activity activity) {

        final Intent intent = new Intent(activity, SplashActivity.class);

        // No source view, so the splash always starts without the transition and without reveal
        // extras.
        startRevealActivity(activity, intent, (View) null);
    }

    public static void openInputNumber(final Activity activity, final int value, final String title) {

        final Intent intent = new Intent(activity, InputNumberActivity.class);

        // A null title leaves the extra out rather than storing null; the same holds for text,
        // hint and max_length below.
        if (title != null) {
            intent.putExtra("title", title);
        }

        // The caller's value is also the request code, so the result comes back under that number.
        startRevealActivity(activity, intent, value, (View) null);
    }

    public static void openInputLine(final Activity activity, final int value, final String title,
            final String text, final String hint, final Integer maxLength) {

        final Intent intent = new Intent(activity, InputLineActivity.class);

        if (title != null) {
            intent.putExtra("title", title);
        }

        if (text != null) {
            intent.putExtra("text", text);
        }

        if (hint != null) {
            intent.putExtra("hint", hint);
        }

        // maxLength is a boxed Integer so that null can leave max_length out entirely.
        if (maxLength != null) {
            intent.putExtra("max_length", maxLength);
        }

        // As in openInputNumber, value is used as the request code.
        startRevealActivity(activity, intent, value, (View) null);
    }

    /**
     * Starts for a result; requestCode comes back with the result so the caller can tell which
     * screen answered.
     */
    private static void startRevealActivity(final Activity activity, final Intent intent,
            final int requestCode, final View view) {

        // Both checks are needed: the scene transition takes effect only from Lollipop on, and the
        // reveal center is read from the view, so a null view takes the plain path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                view != null) {
            // The view is the shared element named "transition"; the target layout must use the
            // same transition name for it to animate.
            final ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "transition");
            // getCenterOnScreen returns {x, y}; a view centered at 540,960 on screen puts reveal_x
            // 540 and reveal_y 960 on the intent.
            final int[] center = DeviceUtils.getCenterOnScreen(view);
            final int revealX = center[0];
            final int revealY = center[1];

            intent.putExtra("reveal_x", revealX);
            intent.putExtra("reveal_y", revealY);

            ActivityCompat.startActivityForResult(activity, intent, requestCode, options.toBundle());
        } else {
            // Plain start with no options bundle and no reveal extras, so the target must handle
            // those extras being absent.
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
        }
    }

    /**
     * Same steps as the overload above, but the activity starts without a request code or result.
     */
    private static void startRevealActivity(final Activity activity, final Intent intent,
            final View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                view != null) {
            final ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "transition");
            final int[] center = DeviceUtils.getCenterOnScreen(view);
            final int revealX = center[0];
            final int revealY = center[1];

            intent.putExtra("reveal_x", revealX);
            intent.putExtra("reveal_y", revealY);

            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            ActivityCompat.startActivity(activity, intent, null);
        }
    }

    public static void openHelp(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, HelpActivity.class);

        startRevealActivity(activity, intent, view);
    }

    public static void openRemote(final Activity activity, final RemoteActivity.RemoteMode type) {

        // The remote mode is passed as its int under RemoteActivity.TYPE_EXTRA.
        final Intent intent = new Intent(activity, RemoteActivity.class)
                .putExtra(RemoteActivity.TYPE_EXTRA, type.toInt());

        startRevealActivity(activity, intent, (View) null);
    }

    public static void openAllowControl(final Activity activity, final TvPlatform platform) {

        // "protocol" carries the platform as its int.
        final Intent intent = new Intent(activity, AllowControlActivity.class)
                .putExtra("protocol", platform.toInt());

        startRevealActivity(activity, intent, (View) null);
    }

    public static void openAudioPlayer(final Activity activity, final Audio audio,
            final MediaLoader.MediaFolder folder, final MediaLoader.SortOrder sortOrder, final View view) {

        // The folder and sort order go in as ints under content_dir and sort_order, next to the
        // item itself; the image and video openers use the same two keys.
        final Intent intent = new Intent(activity, CastAudioPlayerActivity.class)
                .putExtra("audio", audio)
                .putExtra("content_dir", folder.toInt())
                .putExtra("sort_order", sortOrder.toInt());

        startRevealActivity(activity, intent, view);
    }

    public static void openImagePlayer(final Activity activity, final Image image,
            final MediaLoader.MediaFolder folder, final MediaLoader.SortOrder sortOrder, final View view) {

        final Intent intent = new Intent(activity, CastImagePlayerActivity.class)
                .putExtra("image", image)
                .putExtra("content_dir", folder.toInt())
                .putExtra("sort_order", sortOrder.toInt());

        startRevealActivity(activity, intent, view);
    }

    public static void openVideoPlayer(final Activity activity, final Video video,
            final MediaLoader.MediaFolder folder, final MediaLoader.SortOrder sortOrder, final View view) {

        final Intent intent = new Intent(activity, CastVideoPlayerActivity.class)
                .putExtra("video", video)
                .putExtra("content_dir", folder.toInt())
                .putExtra("sort_order", sortOrder.toInt());

        startRevealActivity(activity, intent, view);
    }

    public static void openDevices(final Activity activity, final boolean animateIcon) {

        // animate_icon is always written, true or false.
        final Intent intent = new Intent(activity, DevicesActivity.class)
                .putExtra("animate_icon", animateIcon);

        startRevealActivity(activity, intent, (View) null);
    }

    public static void openNoAds(final Activity activity) {

        final Intent intent = new Intent(activity, NoAdsActivity.class);

        startRevealActivity(activity, intent, (View) null);
    }

    public static void openSettings(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, SettingsActivity.class);

        // Settings starts for a result under request code 212, with the reveal when a view is
        // given.
        startRevealActivity(activity, intent, 212, view);
    }

    @Deprecated
    public static void openAddDevice(final Activity activity) {

        final Intent intent = new Intent(activity, AddDeviceActivity.class);

        // Request code 202, and no source view, so no transition.
        startRevealActivity(activity, intent, 202, null);
    }

    public static void openChannels(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, ChannelsActivity.class);

        startRevealActivity(activity, intent, view);
    }

    public static void openAdvancedGestures(final Activity activity) {

        final Intent intent = new Intent(activity, AdvancedGesturesSettingsActivity.class);

        startRevealActivity(activity, intent, (View) null);
    }

    public static void openNumpad(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, NumpadActivity.class);

        startRevealActivity(activity, intent, view);
    }

    public static void openAddChannel(final Activity activity) {

        final Intent intent = new Intent(activity, AddChannelActivity.class);

        // Starts directly with request code 209 and no options, so it never gets the reveal
        // transition or reveal extras.
        ActivityCompat.startActivityForResult(activity, intent, 209, null);
    }

    @Deprecated
    public static void openSearch(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, SearchActivity.class);

        // Request code 196.
        startRevealActivity(activity, intent, 196, view);
    }

    public static void openThemeSelect(final Activity activity) {

        final Intent intent = new Intent(activity, ThemeSelectActivity.class);

        // Request code 200, without a source view.
        startRevealActivity(activity, intent, 200, null);
    }

    @Deprecated
    public static void openSendText(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, SendTextActivity.class);

        // Request code 197, the same code openKeyboard uses, so a result under 197 may come from
        // either screen.
        startRevealActivity(activity, intent, 197, view);
    }

    public static void openColorPicker(final Activity activity) {

        final Intent intent = new Intent(activity, ColorPickerActivity.class);

        // Request code 201, without a source view.
        startRevealActivity(activity, intent, 201, null);
    }

    public static void openKeyboard(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, KeyboardActivity.class);

        // Shares request code 197 with openSendText.
        startRevealActivity(activity, intent, 197, view);
    }

    public static void openGooglePlay(final Activity activity) {

        final String appPackageName = activity.getPackageName();
        // Tries the store app's market: URI first.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                              Uri.parse("market://details?id=" + appPackageName)));
        } catch (final ActivityNotFoundException anfe) {
            // If no activity handles market:, falls back to the web page for the same package. If
            // that also finds no handler, the exception escapes and the two calls below are
            // skipped.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        // Reached after either start succeeds: hides the store notification and logs a
        // google_play_started event.
        Prefs.hideGooglePlayNotification(activity);
        AnalyticsTracker.getInstance()
                .trackEvent("app", "google_play_started", null, null);
    }

    public static void openApps(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, AppsActivity.class);

        startRevealActivity(activity, intent, view);
    }

    @Deprecated
    public static void openBrowser(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, BrowserActivity.class);

        startRevealActivity(activity, intent, view);
    }

    public static void openCastImages(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, CastImagesActivity.class);

        startRevealActivity(activity, intent, view);
    }

    public static void openCastVideos(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, CastVideosActivity.class);

        startRevealActivity(activity, intent, view);
    }

    public static void openCastAudios(final Activity activity, final View view) {

        final Intent intent = new Intent(activity, CastAudiosActivity.class);

        startRevealActivity(activity, intent, view);
    }

}
