/*
 * Builds an in-memory MediaStore with one image, one video and one audio file, lists them through
 * MediaLoader into a three-item queue, and picks the renderer by setting a CastListener on
 * SessionManager. It then drives CastToTvService's static calls while StandInRenderer logs each
 * fetch, UPnP action and end of playback it sees. Checks read that log, normalised by asked, or
 * the last UriServiceEvent collected by ServiceHost. The order of setup matters: the host must
 * exist before the provider is built and rows are inserted, because addMedia writes through the
 * host's application.
 */
package com.lorlezo.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorlezo.remote.core.CastDevice;
import com.lorlezo.remote.core.MediaLoader;
import com.lorlezo.remote.core.RemoteEvents;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.model.media.Media;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.network.cling.cast.CastListener;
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

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Casting the phone's media, listed from the MediaStore by MediaLoader, to the renderer chosen on
 * the devices screen: the stand-in renderer fetches each file from the phone's server and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class CastToTvServiceTest {

    /**
     * The same UDN is given to the renderer and to the RemoteDevice behind the connection, so
     * request lines that carry it show which device the service addressed.
     */
    private static final String UDN_RENDERER = "uuid:stand-in-renderer";

    /**
     * Holds the files that the rows' _data column points at; each test gets a fresh folder,
     * removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServiceHost host;
    private StandInRenderer renderer;
    /**
     * Built under the authority "media", so MediaStore's EXTERNAL_CONTENT_URIs resolve to it; shut
     * down in tearDown to close its database.
     */
    private MediaStoreProvider mediaStore;

    /** The MediaStore's provider as a phone has it: one SQLite table per media kind. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so its rows are gone once it is closed.
            db = SQLiteDatabase.create(null);
            // Every table gets the same columns: all that addMedia writes, plus artist, album and
            // date_added, which stay null here.
            for (String table : new String[]{"images", "video", "audio"})
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, mime_type TEXT,"
                        + " _size INTEGER, width INTEGER, height INTEGER, _display_name TEXT, artist TEXT,"
                        + " duration INTEGER, album TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns the new row id (or -1 if it fails), which is appended
            // to the table URI to form the item's content URI.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
        }

        @Override
        public void shutdown() {
            db.close();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are only inserted and queried in this test, so delete and update report zero
            // rows touched.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() throws Exception {
        // The host is closed first, which destroys the service still casting, before the renderer
        // and the database behind the media rows go away.
        host.close();
        renderer.stop();
        mediaStore.shutdown();
    }

    /**
     * Writes a zero-filled file of the given size and a row pointing at it. Every kind gets
     * 640x480 and a duration, so the image row has duration 0. The byte count shows up in the
     * renderer's fetch line, e.g. 1500 in "fetch /i-1.png 200 1500".
     */
    private void addMedia(Uri table, String name, String mime, int bytes, long durationMs) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, bytes);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.WIDTH, 640);
        values.put(MediaStore.MediaColumns.HEIGHT, 480);
        values.put(MediaStore.Audio.AudioColumns.DURATION, durationMs);
        // Reaches MediaStoreProvider only because the provider was built under "media" before this
        // call.
        host.app.getContentResolver().insert(table, values);
    }

    private List<String> asked(String prefix) {
        List<String> found = new ArrayList<>();
        for (String request : renderer.requests()) {
            request = request.replaceAll("http://127\\.0\\.0\\.1:\\d+/", "/");
            // A prefix match, so repeats of the same request are each counted.
            if (request.startsWith(prefix)) found.add(request);
        }
        return found;
    }

    private void awaitAsked(String request, int times) throws Exception {
        // The request text serves as both the timeout label and the prefix; waits up to 20 s for
        // at least the given number of matches.
        host.await(request, () -> asked(request).size() >= times, 20);
    }

    private boolean shows(Media media, CastStatus.TransportState state) {
        List<RemoteEvents.UriServiceEvent> states = host.posted(RemoteEvents.UriServiceEvent.class);
        // Only the last UriServiceEvent counts, so an earlier PLAY for the same item no longer
        // matches once a newer state has been posted.
        RemoteEvents.UriServiceEvent last = states.isEmpty() ? null : states.get(states.size() - 1);
        return last != null && last.getUri().equals(media.getUri()) && last.getState() == state;
    }

    @Test
    public void playsQueueWithControlsAndAdvance() throws Exception {
        renderer = new StandInRenderer("127.0.0.1").add(UDN_RENDERER, "Renderer", "Stand-in", "Renderer", "Media renderer").start();
        host = new ServiceHost(CastToTvService.class);
        mediaStore = Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get();
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "photo.png", "image/png", 1500, 0);
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4", 40000, 2000);
        addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "audio/mpeg", 30000, 4000);
        ArrayList<Media> queue = new ArrayList<>();
        // Lists are appended per kind, so indexes 0, 1 and 2 are the image, the video and the
        // audio, whatever order applies within a kind.
        queue.addAll(MediaLoader.loadImages(host.app, MediaLoader.MediaFolder.ALL, MediaLoader.SortOrder.NEWEST_FIRST));
        queue.addAll(MediaLoader.loadVideos(host.app, MediaLoader.MediaFolder.ALL, MediaLoader.SortOrder.NEWEST_FIRST));
        queue.addAll(MediaLoader.loadAudios(host.app, MediaLoader.MediaFolder.ALL, MediaLoader.SortOrder.NEWEST_FIRST));
        assertEquals(3, queue.size());

        // chosen on the devices screen
        SessionManager.getInstance().setConnection(new CastListener(new RemoteDevice(new RemoteDeviceIdentity(
                UDN.valueOf(UDN_RENDERER), 1800, new URL("http://127.0.0.1/"), null, null))));
        CastToTvService.startCasting();
        // The first DurationEvent on the bus serves as the sign that casting is ready.
        host.await("ready", () -> !host.posted(RemoteEvents.DurationEvent.class).isEmpty(), 30);

        // Starting at index 0 under LINEAR makes the renderer fetch the 1500-byte image with
        // status 200 and then receive a Play for this UDN.
        CastToTvService.queryMedia(queue, 0, CastDevice.LINEAR, false);
        awaitAsked("fetch /i-1.png 200 1500", 1);
        awaitAsked("Play " + UDN_RENDERER, 1);
        // the phone's server also serves byte ranges, and nothing for an unknown id
        String server = renderer.requests().toString().replaceAll(".*fetch (http://[^/]+/).*", "$1");
        HttpURLConnection range = (HttpURLConnection) new URL(server + "v-1.mp4").openConnection();
        // Bytes 100 to 199 inclusive are 100 bytes of the 40000-byte clip, so the server answers
        // 206 with Content-Range "bytes 100-199/40000" and length 100.
        range.setRequestProperty("Range", "bytes=100-199");
        assertEquals(206, range.getResponseCode());
        assertEquals("bytes 100-199/40000 100", range.getHeaderField("Content-Range") + " " + range.getContentLength());
        // Each table holds only row 1, so the id 7 matches no media and the server answers 404.
        assertEquals(404, ((HttpURLConnection) new URL(server + "a-7.mp3").openConnection()).getResponseCode());

        // the video ends by itself and the linear queue goes on with the audio
        CastToTvService.queryMedia(queue, 1, CastDevice.LINEAR, false);
        awaitAsked("fetch /v-1.mp4 200 40000", 1);
        awaitAsked("fetch /a-1.mp3 200 30000", 1);
        // Waits until the last posted state is PLAY for the song's URI.
        host.await("audio playing", () -> shows(queue.get(2), CastStatus.TransportState.PLAY), 10);

        // after the last item the linear queue starts over
        awaitAsked("SetAVTransportURI " + UDN_RENDERER + " /i-1.png", 2);

        // Restarts from the video with RANDOM; the waits below need the video to be set and finish
        // a second time, then a sixth SetAVTransportURI overall.
        CastToTvService.queryMedia(queue, 1, CastDevice.RANDOM, false);
        awaitAsked("SetAVTransportURI " + UDN_RENDERER + " /v-1.mp4", 2);
        awaitAsked("finished " + UDN_RENDERER + " /v-1.mp4", 2);
        awaitAsked("SetAVTransportURI", 6);
        List<String> sent = asked("SetAVTransportURI");
        // The assertion takes the sixth send to be the pick made after the random video finished,
        // and expects that pick not to be the video again.
        assertFalse("random picks another item", sent.get(5).endsWith("/v-1.mp4"));
    }
}
