package com.lorlezo.remote.fragment.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.cast.CastAudiosActivity;
import com.lorlezo.remote.activity.cast.CastImagesActivity;
import com.lorlezo.remote.activity.cast.CastVideosActivity;
import com.lorlezo.remote.core.CastDevice;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.service.CastToTvService;
import com.lorlezo.remote.service.CastToTvServiceTest;
import com.lorlezo.remote.service.ServiceHost;
import com.lorlezo.remote.util.Prefs;
import com.lorlezo.remote.view.toolbar.button.MenuButton;
import com.lorlezo.stub.renderer.StandInRenderer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.types.UDN;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The cast screens over the phone's MediaStore, casting to the stand-in renderer chosen as the
 * session's connection (as the devices screen does).
 */
@RunWith(RobolectricTestRunner.class)
public class CastScreensTest {

    /**
     * Shared by the renderer and the connection's identity, and part of every request string
     * checked.
     */
    private static final String UDN_RENDERER = "uuid:stand-in-renderer";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServiceHost host;
    private StandInRenderer renderer;
    /**
     * Newest first: open() inserts at index 0.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Activity open(Class<? extends Activity> type, Intent intent) {
        screens.add(0, Robolectric.buildActivity(type, intent).setup());
        return screens.get(0).get();
    }

    /** Leaves the open screens, the last opened first, as Back does. */
    private void leave() throws Exception {
        // Index 0 is the newest, so screens close in reverse order of opening.
        for (ActivityController<? extends Activity> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        // A condition that is never true runs the host for the whole period, letting services
        // handle the teardown.
        host.runUntil(() -> false, 1);
    }

    @After
    public void tearDown() throws Exception {
        leave();
        host.close();
        renderer.stop();
    }

    private void addMedia(Uri table, String name, String mime, long durationMs) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        // 2000 zero bytes, matching the SIZE column; for the mp4 added later this means no
        // readable frame.
        out.write(new byte[2000]);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, 2000);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // The duration column is set for every table; the 60000 ms songs give the 30 s seek point
        // below.
        values.put(MediaStore.Audio.AudioColumns.DURATION, durationMs);
        host.app.getContentResolver().insert(table, values);
    }

    private boolean asked(String request) {
        for (String asked : renderer.requests()) {
            if (asked.replaceAll("http://127\\.0\\.0\\.1:\\d+/", "/").startsWith(request)) return true;
        }
        return false;
    }

    private void awaitAsked(String request) throws Exception {
        // The failure message carries the requests as they stood when the wait began.
        host.await(request + " in " + renderer.requests(), () -> asked(request), 20);
    }

    private static void buttons(View view, List<MenuButton> found) {
        // Depth-first in child order, so the list follows the view tree and the toggle comes
        // first.
        if (view instanceof MenuButton) found.add((MenuButton) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The toolbar's buttons: the play/pause toggle first, then shuffle or the menu. */
    private static List<MenuButton> buttons(Activity screen) {
        List<MenuButton> found = new ArrayList<>();
        buttons(screen.findViewById(R.id.vg_toolbar), found);
        return found;
    }

    /** Waits for the list screen's rows and taps the given row (1 is the first item after the header). */
    @SuppressWarnings("unchecked")
    private Activity pick(Activity screen, int items, int row) throws Exception {
        RecyclerView rows = screen.findViewById(R.id.rv_gallery);
        // items + 1 counts the header row; the child count check makes sure the tapped row is laid
        // out.
        host.await("listed", () -> rows.getAdapter().getItemCount() == items + 1 && rows.getChildCount() > row, 10);
        rows.getChildAt(row).performClick();
        // Takes the intent the tap started; it is opened by hand, since Robolectric launches
        // nothing itself.
        Intent player = shadowOf(host.app).getNextStartedActivity();
        Activity opened = open((Class<? extends Activity>) Class.forName(player.getComponent().getClassName()), player);
        // The player counts as ready once the renderer logs a Play for this UDN.
        host.await("ready", () -> asked("Play " + UDN_RENDERER), 30);
        return opened;
    }

    @Test
    public void galleryListsMediaAndPlayersControlTheRenderer() throws Exception {
        renderer = new StandInRenderer("127.0.0.1").add(UDN_RENDERER, "Renderer", "Stand-in", "Renderer", "Media renderer").start();
        host = new ServiceHost(CastToTvService.class);
        // Registers the provider under the authority media, so MediaStore URIs resolve to it.
        Robolectric.buildContentProvider(CastToTvServiceTest.MediaStoreProvider.class).create("media");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "one.png", "image/png", 0);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "two.png", "image/png", 0);
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "audio/mpeg", 60000);
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "tune.mp3", "audio/mpeg", 60000);
        // The connection is set directly: a RemoteDevice with this UDN, a max age of 1800 and a
        // descriptor URL at 127.0.0.1.
        SessionManager.getInstance().setConnection(new CastListener(new RemoteDevice(new RemoteDeviceIdentity(
                UDN.valueOf(UDN_RENDERER), 1800, new URL("http://127.0.0.1/"), null, null))));

        // the slideshow toggle of the gallery reaches the service and comes back as paused
        Activity gallery = open(CastImagesActivity.class, new Intent());
        // Selected means paused: after the click the toggle is selected and the pause preference
        // is true.
        MenuButton slideshow = buttons(gallery).get(0);
        slideshow.performClick();
        host.await("slideshow off", slideshow::isSelected, 10);
        assertTrue(Prefs.isCastImagesPaused(host.app));

        // picking an image casts it; swiping casts the other one
        Activity images = pick(gallery, 2, 1);
        ViewPager pager = images.findViewById(R.id.vp_pager);
        // 1 - current flips between 0 and 1, so the pager moves to the other image whichever one
        // opened.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        awaitAsked("SetAVTransportURI " + UDN_RENDERER + " /i-1.png");
        awaitAsked("SetAVTransportURI " + UDN_RENDERER + " /i-2.png");
        List<MenuButton> controls = buttons(images);
        // Clicking the toggle again clears the pause preference.
        controls.get(0).performClick();
        host.await("slideshow on", () -> !controls.get(0).isSelected(), 10);
        assertFalse(Prefs.isCastImagesPaused(host.app));
        // The second button is shuffle: it sets the image queue to RANDOM and shows as selected.
        controls.get(1).performClick();
        assertEquals(CastDevice.RANDOM, Prefs.getCastImagesQueue(host.app));
        assertTrue(controls.get(1).isSelected());

        // Closes the gallery and the image player before the songs.
        leave();
        Activity songs = open(CastAudiosActivity.class, new Intent());
        MenuButton first = buttons(pick(songs, 2, 1)).get(0);
        // Visible and not selected means the first song is playing.
        host.await("playing", () -> first.getVisibility() == View.VISIBLE && !first.isSelected(), 10);
        // back on the list while the song plays, the other song picked shows its player's pause button too
        screens.remove(0).pause().stop().destroy();
        Activity audio = pick(songs, 2, 2);
        awaitAsked("SetAVTransportURI " + UDN_RENDERER + " /a-1.mp3");
        awaitAsked("SetAVTransportURI " + UDN_RENDERER + " /a-2.mp3");
        MenuButton pause = buttons(audio).get(0);
        host.await("playing the other", () -> pause.getVisibility() == View.VISIBLE && !pause.isSelected(), 10);
        pause.performClick();
        awaitAsked("Pause " + UDN_RENDERER);
        host.await("paused", pause::isSelected, 10);

        // dragging the progress bar to the middle seeks to half of the 60 s track
        View bar = audio.findViewById(R.id.sb_seekbar);
        host.await("progress", () -> bar.isShown() && bar.getWidth() > 0, 10);
        long now = SystemClock.uptimeMillis();
        // Down and up at half the width seek to the middle: half of 60000 ms is 30000 ms, sent as
        // REL_TIME 00:00:30.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        awaitAsked("Seek " + UDN_RENDERER + " REL_TIME 00:00:30");

        // a video with no readable frame is listed, and loading its thumbnail fails on no thread
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects errors from any thread instead of ending the run; the finally block puts the
        // old handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4", 2000);
            RecyclerView videos = open(CastVideosActivity.class, new Intent()).findViewById(R.id.rv_gallery);
            // More than one child: child 0 is the header and child 1 the video.
            host.await("listed", () -> videos.getChildCount() > 1, 10);
            ImageView thumbnail = videos.getChildAt(1).findViewById(R.id.iv_image);
            Drawable placeholder = thumbnail.getDrawable();
            // Stops at the first uncaught error, or once the placeholder drawable is replaced.
            host.runUntil(() -> !uncaught.isEmpty() || thumbnail.getDrawable() != placeholder, 10);
            // Comparing with an empty list puts any errors in the failure message.
            assertEquals(new ArrayList<Throwable>(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
