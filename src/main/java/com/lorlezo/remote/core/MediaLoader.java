/*
 * Queries the Android MediaStore for images, videos or audio on external storage and turns each
 * result row into an Image, Video or Audio model. Each of the three load methods follows the same
 * path: build a column projection, turn a MediaFolder into an optional LIKE filter on the file
 * path, turn a SortOrder into an ORDER BY string, run the query through the context's
 * ContentResolver, then copy each row into a new model object. The methods share no state, and the
 * enums only carry the caller's choices and their stored integer form. Errors are logged rather
 * than thrown, so callers always get a list back.
 */
package com.lorlezo.remote.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorlezo.remote.R;
import com.lorlezo.remote.model.media.Audio;
import com.lorlezo.remote.model.media.Image;
import com.lorlezo.remote.model.media.Video;
import com.lorlezo.remote.util.Logger2;

import java.io.File;
import java.util.ArrayList;

public class MediaLoader {

    /**
     * Folder choices offered to the user, each carrying a string resource id for its title. ALL
     * applies no path filter in the load methods, while the others filter on a substring of the
     * file path.
     */
    public enum MediaFolder {
        ALL(R.string.all),
        DCIM(R.string.camera),
        DOWNLOADS(R.string.downloads),
        SCREENSHOTS(R.string.screenshots);

        /**
         * Maps a stored integer back to a constant by ordinal, so anything outside 0 to 3, for
         * example fromInt(4) or fromInt(-1), yields null and callers must handle that.
         */
        public static MediaFolder fromInt(int index) {
            return (index >= 0 && index < MediaFolder.values().length) ? MediaFolder.values()[index] : null;
        }

        /**
         * Returns the ordinal, the inverse of fromInt, so reordering the constants changes what
         * previously stored integers mean.
         */
        public int toInt() {
            return this.ordinal();
        }

        private int titleId;

        MediaFolder(int titleId) {
            this.titleId = titleId;
        }

        public int getTitleId() {
            return titleId;
        }

    }

    /**
     * Sort choices, each mapped to an ORDER BY clause in the load methods. fromInt and toInt work
     * by ordinal as in MediaFolder, so out-of-range indexes give null.
     */
    public enum SortOrder {
        NEWEST_FIRST,
        NAME_A_Z,
        NAME_Z_A;

        public static SortOrder fromInt(int index) {
            return (index >= 0 && index < SortOrder.values().length) ? SortOrder.values()[index] : null;
        }

        public int toInt() {
            return this.ordinal();
        }
    }

    /**
     * Returns images matching the folder filter in the chosen order. The result is never null: on
     * any exception, for example a null folder or sortOrder reaching a switch, the error is logged
     * and the images read so far are returned, possibly none.
     */
    public static ArrayList<Image> loadImages(Context context, MediaFolder folder, SortOrder sortOrder) {
        Cursor cursor = null;
        ArrayList<Image> images = new ArrayList<>();

        try {
            long start = System.currentTimeMillis();

            // Only these columns are fetched, and every getColumnIndexOrThrow call below must name
            // one of them or it throws IllegalArgumentException, which the catch turns into a
            // partial list.
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT,
                    MediaStore.Images.Media.DISPLAY_NAME
            };

            String selection = null;
            String[] selectionArgs = null;

            // ALL has no case here, so selection and selectionArgs stay null and the query returns
            // every image. The other folders bind a pattern such as %dcim% into the placeholder,
            // matching any path that contains that text anywhere.
            switch (folder) {
                case DCIM:
                    selection = MediaStore.Images.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%dcim%"};
                    break;
                case DOWNLOADS:
                    selection = MediaStore.Images.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%download%"};
                    break;
                case SCREENSHOTS:
                    selection = MediaStore.Images.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%screenshot%"};
                    break;
            }

            // Starts as newest-first so a value is set before the switch; each SortOrder constant
            // then assigns its own clause, and NAME_A_Z relies on the default ascending direction
            // of ORDER BY.
            String sortOrderStr = MediaStore.Images.Media.DATE_ADDED + " DESC";
            switch (sortOrder) {
                case NEWEST_FIRST:
                    sortOrderStr = MediaStore.Images.Media.DATE_ADDED + " DESC";
                    break;
                case NAME_A_Z:
                    sortOrderStr = MediaStore.Images.Media.DISPLAY_NAME;
                    break;
                case NAME_Z_A:
                    sortOrderStr = MediaStore.Images.Media.DISPLAY_NAME + " DESC";
                    break;
            }

            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, selectionArgs, sortOrderStr);

            // Builds one Image per row in cursor order, so the SQL sort is preserved in the list.
            // The id gets an i- prefix, so image row 42 becomes i-42 and stays distinct from video
            // v-42 or audio a-42 taken from the other tables.
            while (cursor.moveToNext()) {
                // ID
                String id = "i-" + cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                // Name
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));

                // Path
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                // Mimetype
                String mimetype = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));

                // Size
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

                // Width & height
                long width = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH));
                long height = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT));

                // File name
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

                // The File wraps the DATA path so a file Uri and the bare file name can be
                // derived; for example /storage/emulated/0/DCIM/a.jpg gives the name a.jpg.
                File ifile = new File(path);

                Image image = new Image();
                image.setId(id);
                image.setUri(Uri.fromFile(ifile));
                image.setFileName(path);
                image.setPath(ifile.getName());
                image.setTitle(name);
                image.setMimeType(mimetype);
                image.setSize(size);
                image.setWidth(width);
                image.setHeight(height);
                image.setDescription(fileName);
                images.add(image);
            }

            // Elapsed milliseconds for the query and row copying, logged at debug level.
            long endAt = System.currentTimeMillis();
            Logger2.debug("------ endAt " + (endAt - start));
        } catch (Exception ex) {
            // Any failure ends the loop early, and images already added stay in the returned list.
            Logger2.error("---------- cursor exception: " + ex);
        } finally {
            // Closing in finally releases the cursor whether the loop finished or threw; it is
            // still null if the query call itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }

        return images;
    }
    
    /**
     * Same flow as loadImages against the external video table, with v- ids and extra artist and
     * duration columns; the same never-null return and error logging apply.
     */
    public static ArrayList<Video> loadVideos(Context context, MediaFolder folder, SortOrder sortOrder) {
        Cursor cursor = null;
        ArrayList<Video> videos = new ArrayList<>();

        try {
            long start = System.currentTimeMillis();

            String[] projection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.ARTIST,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.VideoColumns.WIDTH,
                    MediaStore.Video.VideoColumns.HEIGHT,
                    MediaStore.Video.Media.DISPLAY_NAME
            };

            String selection = null;
            String[] selectionArgs = null;

            switch (folder) {
                case DCIM:
                    selection = MediaStore.Video.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%dcim%"};
                    break;
                case DOWNLOADS:
                    selection = MediaStore.Video.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%download%"};
                    break;
                case SCREENSHOTS:
                    selection = MediaStore.Video.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%screenshot%"};
                    break;
            }

            String sortOrderStr = MediaStore.Video.Media.DATE_ADDED + " DESC";
            switch (sortOrder) {
                case NEWEST_FIRST:
                    sortOrderStr = MediaStore.Video.Media.DATE_ADDED + " DESC";
                    break;
                case NAME_A_Z:
                    sortOrderStr = MediaStore.Video.Media.DISPLAY_NAME;
                    break;
                case NAME_Z_A:
                    sortOrderStr = MediaStore.Video.Media.DISPLAY_NAME + " DESC";
                    break;
            }

            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, selectionArgs, sortOrderStr);

            // Duration is stored with setDurationMs, as MediaStore reports it in milliseconds, and
            // width and height come from the video column set.
            while (cursor.moveToNext()) {

                // ID
                String id = "v-" + cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

                // Name
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));

                // Creator
                String creator = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));

                // Path
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                // Mimetype
                String mimetype = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

                // Size
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                // Duration
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                // Width & height
                long width = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.WIDTH));
                long height = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.HEIGHT));
                

                // File name
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));


                File vfile = new File(path);

                Video video = new Video();
                video.setId(id);
                video.setUri(Uri.fromFile(vfile));
                video.setFileName(path);
                video.setPath(vfile.getName());
                video.setTitle(name);
                video.setCreator(creator);
                video.setMimeType(mimetype);
                video.setSize(size);
                video.setDurationMs(duration);
                video.setWidth(width);
                video.setHeight(height);
                video.setDescription(fileName);
                videos.add(video);
            }

            long endAt = System.currentTimeMillis();
            Logger2.debug("------ endAt " + (endAt - start));
        } catch (Exception ex) {
            Logger2.error("---------- cursor exception: " + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return videos;
    }

    /**
     * Same flow against the external audio table with a- ids; it adds the album and keeps artist
     * and duration, but has no width or height columns.
     */
    public static ArrayList<Audio> loadAudios(Context context, MediaFolder folder, SortOrder sortOrder) {
        Cursor cursor = null;
        ArrayList<Audio> audios = new ArrayList<>();

        try {
            long start = System.currentTimeMillis();

            String[] projection = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.MIME_TYPE,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.DISPLAY_NAME
            };

            String selection = null;
            String[] selectionArgs = null;

            // ALL leaves the query unfiltered; the other folders use the same path substrings as
            // images and videos, so the dcim and screenshot filters apply to audio paths too.
            switch (folder) {
                case DCIM:
                    selection = MediaStore.Audio.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%dcim%"};
                    break;
                case DOWNLOADS:
                    selection = MediaStore.Audio.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%download%"};
                    break;
                case SCREENSHOTS:
                    selection = MediaStore.Audio.Media.DATA + " like ? ";
                    selectionArgs = new String[]{"%screenshot%"};
                    break;
            }

            // Same mapping as for images: NEWEST_FIRST and the starting value both sort by
            // DATE_ADDED descending.
            String sortOrderStr = MediaStore.Audio.Media.DATE_ADDED + " DESC";
            switch (sortOrder) {
                case NEWEST_FIRST:
                    sortOrderStr = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                    break;
                case NAME_A_Z:
                    sortOrderStr = MediaStore.Audio.Media.DISPLAY_NAME;
                    break;
                case NAME_Z_A:
                    sortOrderStr = MediaStore.Audio.Media.DISPLAY_NAME + " DESC";
                    break;
            }

            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, selectionArgs, sortOrderStr);

            while (cursor.moveToNext()) {
                // ID
                String id = "a-" + cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

                // Name
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));

                // Artist (Creator)
                String creator = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));

                // Path
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

                // Mimetype
                String mimetype = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));

                // Size
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                // Duration
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

                // Album
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));

                // File name
                String filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));

                // Logs the key fields of every row at debug level, so a large library produces one
                // line per audio file.
                Logger2.debug("------ audio displayName: " + filename + " size: " + size + " title: " + name + " artist: " + creator + " duration: " + duration);

                File afile = new File(path);

                Audio audio = new Audio();
                audio.setId(id);
                audio.setUri(Uri.fromFile(afile));
                audio.setFileName(path);
                audio.setPath(afile.getName());
                audio.setTitle(name);
                audio.setArtist(creator);
                audio.setMimeType(mimetype);
                audio.setSize(size);
                audio.setDurationMs(duration);
                audio.setAlbum(album);
                audio.setDescription(filename);
                audios.add(audio);
            }

            long endAt = System.currentTimeMillis();
            Logger2.debug("------ endAt " + (endAt - start));
        } catch (Exception ex) {
            Logger2.error("---------- cursor exception: " + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return audios;
    }

}
