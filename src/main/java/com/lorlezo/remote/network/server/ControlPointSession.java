/*
 * Serves MediaStore files over HTTP from an embedded Jetty server bound to the phone's local
 * address, on a port the system picks. The constructor starts the server and records host and port
 * for getBaseUrl. Each request path goes through findMedia to a file path and MIME type.
 * MediaHandler then answers with 404 for an unknown name, 416 for an unsatisfiable range, 206 for
 * a valid range, and otherwise 200 with the whole file. stop shuts the server down.
 */
package com.lorlezo.remote.network.server;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AbstractHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.Channels;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The phone's media server for casting, on the Wi-Fi address: GET or HEAD of
 * /&lt;i|v|a&gt;-&lt;MediaStore id&gt;&lt;ext&gt; streams that image, video or audio file, honouring
 * a byte Range.
 */
public class ControlPointSession {

    /**
     * Accepts a single range with either bound left empty; a multi-range header or another unit
     * does not match, and the whole file is sent.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Context context;
    private Server server;
    private String baseUrl;

    public ControlPointSession(Context context) {
        this.context = context.getApplicationContext();
        try {
            InetAddress address = DeviceUtils.getLocalIpAddress(context);
            // Port 0 lets the system choose a free port, which is read back from the first
            // connector once the server has started.
            server = new Server(new InetSocketAddress(address, 0));
            server.setHandler(new MediaHandler());
            server.start();
            baseUrl = address.getHostAddress() + ":" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        } catch (Exception ex) {
            // On any failure the error is only logged, and baseUrl stays null because it is
            // assigned last.
            Logger2.error("---------- media server: " + ex);
        }
    }

    /**
     * "host:port", without a scheme.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        try {
            server.stop();
        } catch (Exception ex) {
            Logger2.error("---------- media server: " + ex);
        }
    }

    /**
     * Returns {path, mime type} of the MediaStore row a request names, or null.
     */
    private String[] findMedia(String name) {
        // The two-letter prefix picks the MediaStore table, so "v-42.mp4" queries video rows with
        // id "42"; an unknown prefix yields null and so a 404.
        Uri table = name.startsWith("i-") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : name.startsWith("v-") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : name.startsWith("a-") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
        if (table == null)
            return null;
        int dot = name.indexOf('.');
        // The id runs from just after the prefix to the first dot, or to the end when there is
        // none, so the extension itself is never checked.
        String id = name.substring(2, dot < 0 ? name.length() : dot);
        Cursor cursor = context.getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE},
                MediaStore.MediaColumns._ID + "=?", new String[]{id}, null);
        try {
            // Only the first matching row is read, and the cursor is closed on every path,
            // including when a column read throws.
            return cursor != null && cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    private class MediaHandler extends AbstractHandler {

        @Override
        public void handle(String target, Request baseRequest, HttpServletRequest request,
                           HttpServletResponse response) throws IOException {
            // Marked handled first, so Jetty adds no other response whichever branch returns.
            baseRequest.setHandled(true);
            String[] media = findMedia(target.substring(1));
            // A row whose DATA column is empty or names a missing file is also answered 404.
            if (media == null || media[0] == null || !new File(media[0]).isFile()) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            long length = new File(media[0]).length();
            long start = 0;
            long end = length - 1;
            // A missing header becomes the string "null", which fails the pattern, so the whole
            // file is sent with status 200.
            Matcher range = RANGE.matcher(String.valueOf(request.getHeader("Range")));
            // A bare "bytes=-" is ignored, as if no Range had been sent.
            if (range.matches() && !(range.group(1).isEmpty() && range.group(2).isEmpty())) {
                if (range.group(1).isEmpty()) {
                    // Suffix range: for a 1000-byte file, bytes=-200 gives start 800 and end 999,
                    // and a suffix longer than the file starts at 0.
                    start = Math.max(0, length - Long.parseLong(range.group(2)));
                } else {
                    start = Long.parseLong(range.group(1));
                    if (!range.group(2).isEmpty())
                        end = Math.min(end, Long.parseLong(range.group(2)));
                }
                // For example, bytes=1200- on 1000 bytes gives start 1200 and end 999, answered
                // 416 with the total size.
                if (start > end) {
                    response.setHeader("Content-Range", "bytes */" + length);
                    response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
                    return;
                }
                response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
                response.setHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            response.setContentType(media[1]);
            response.setHeader("Accept-Ranges", "bytes");
            // This is the length of the served slice: bytes=500- on 1000 bytes gives 500, and no
            // range gives the full length.
            response.setContentLengthLong(end - start + 1);
            // HEAD stops after the headers, which carry the same length and range as a GET would.
            if ("HEAD".equals(request.getMethod()))
                return;
            RandomAccessFile file = new RandomAccessFile(media[0], "r");
            try {
                file.seek(start);
                InputStream in = Channels.newInputStream(file.getChannel());
                OutputStream out = response.getOutputStream();
                byte[] buffer = new byte[8192];
                long left = end - start + 1;
                int read;
                // Each read is capped at the bytes still owed, so the body never exceeds the
                // declared length; the loop also ends at end of file.
                while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                    out.write(buffer, 0, read);
                    left -= read;
                }
            } finally {
                // Closing the RandomAccessFile also closes its channel, which the input stream
                // reads from.
                file.close();
            }
        }
    }
}
