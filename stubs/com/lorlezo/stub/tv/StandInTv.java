/*
 * Stand-in TV (a device, not a rebuild): one program that plays the three TV hosts the app
 * controls, listening on the loopback address only, and records every command it receives.
 * - LG webOS SSAP: WebSocket on port 3000 (register/client key, requests, a pointer socket).
 * - Samsung Tizen: WebSocket on port 8001 (ms.channel.connect, installed apps with icons, launch,
 *   keys, text, pointer; push() sends ms.remote.* events to the app).
 * - Samsung Orsay legacy remote: TCP on port 55000 (auth granted, key and text packets).
 * Start it in-process with new StandInTv().start(), or run main().
 */
package com.lorlezo.stub.tv;

import android.util.Base64;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StandInTv {

    public static final int WEBOS_PORT = 3000;
    public static final int TIZEN_PORT = 8001;
    public static final int ORSAY_PORT = 55000;

    /** A 1x1 PNG, the icon of every installed Tizen app. */
    private static final String ICON_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final List<String> commands = new ArrayList<>();
    private final Set<String> clientKeys = new HashSet<>();
    private final Set<WebSocket> registered = new HashSet<>();
    private WebOsServer webOs;
    private TizenServer tizen;
    private ServerSocket orsay;

    public static void main(String[] args) throws Exception {
        StandInTv tv = new StandInTv().start();
        System.out.println("Stand-in TV on 127.0.0.1: webOS " + WEBOS_PORT + ", Tizen " + TIZEN_PORT + ", Orsay " + ORSAY_PORT);
        Thread.currentThread().join();
    }

    public StandInTv start() throws Exception {
        webOs = new WebOsServer();
        tizen = new TizenServer();
        webOs.await();
        tizen.await();
        orsay = new ServerSocket();
        orsay.setReuseAddress(true);
        orsay.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), ORSAY_PORT));
        new Thread(new Runnable() {
            @Override
            public void run() {
                acceptOrsay();
            }
        }, "stand-in-tv-orsay").start();
        return this;
    }

    /** Closes every server and connection, as when the TV is switched off. */
    public void stop() throws Exception {
        webOs.stop(1000);
        tizen.stop(1000);
        orsay.close();
    }

    /** Every command received so far, oldest first, e.g. "webos ssap://audio/volumeUp". */
    public List<String> commands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    /** Sends a Tizen event such as "ms.remote.imeStart" to every connected app. */
    public void push(String event) throws Exception {
        tizen.broadcast(new JSONObject().put("event", event).toString());
    }

    private void record(String command) {
        System.out.println("[stand-in TV] " + command);
        synchronized (commands) {
            commands.add(command);
        }
    }

    private abstract static class Server extends WebSocketServer {
        private final CountDownLatch started = new CountDownLatch(1);
        private Exception failure;

        Server(int port) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            setReuseAddr(true);
            start();
        }

        void await() throws Exception {
            if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
                throw new IOException("Stand-in TV could not listen on " + getPort(), failure);
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }
    }

    /** LG webOS SSAP: JSON requests on "/", pointer text frames on "/pointer". */
    private class WebOsServer extends Server {
        WebOsServer() {
            super(WEBOS_PORT);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (handshake.getResourceDescriptor().startsWith("/pointer")) {
                record("webos pointer open");
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (conn.getResourceDescriptor().startsWith("/pointer")) {
                record("webos pointer " + message.trim().replace('\n', ' '));
                return;
            }
            try {
                JSONObject frame = new JSONObject(message);
                String type = frame.optString("type");
                JSONObject payload = frame.optJSONObject("payload");
                if ("register".equals(type)) {
                    String key = payload == null ? null : payload.optString("client-key", null);
                    boolean known;
                    synchronized (clientKeys) {
                        known = key != null && clientKeys.contains(key);
                        // Any unknown or missing client-key gets a fresh key and is registered at
                        // once. A real webOS TV first answers with a pairing prompt shown on
                        // screen and sends "registered" only after the viewer accepts.
                        if (!known) {
                            key = UUID.randomUUID().toString();
                            clientKeys.add(key);
                        }
                        registered.add(conn);
                    }
                    record("webos register " + (known ? "reuse " : "new ") + key);
                    conn.send(new JSONObject().put("type", "registered")
                            .put("payload", new JSONObject().put("client-key", key)).toString());
                    return;
                }
                String uri = frame.optString("uri");
                record("webos " + uri + (payload == null ? "" : " " + payload));
                JSONObject reply = new JSONObject().put("id", frame.opt("id"));
                synchronized (clientKeys) {
                    if (!registered.contains(conn)) {
                        conn.send(reply.put("type", "error").put("error", "401 insufficient permissions").toString());
                        return;
                    }
                }
                // Any URI from a registered socket succeeds with returnValue true, and no service
                // exists as such. A real webOS TV answers an unknown service or method with an
                // error.
                JSONObject result = new JSONObject().put("returnValue", true);
                if (uri.endsWith("/getPointerInputSocket")) {
                    result.put("socketPath", "ws://127.0.0.1:" + WEBOS_PORT + "/pointer");
                } else if (uri.endsWith("/listLaunchPoints")) {
                    result.put("launchPoints", new JSONArray()
                            .put(new JSONObject().put("id", "com.webos.app.browser").put("title", "Web Browser")
                                    .put("icon", "http://127.0.0.1:" + WEBOS_PORT + "/icons/browser.png"))
                            .put(new JSONObject().put("id", "com.webos.app.livetv").put("title", "Live TV")
                                    .put("icon", "http://127.0.0.1:" + WEBOS_PORT + "/icons/livetv.png")));
                } else if ("subscribe".equals(type)) {
                    // A subscription is acknowledged once and nothing further is ever sent on it.
                    // A real TV keeps sending updates on the same id as its state changes.
                    result.put("subscribed", true);
                }
                conn.send(reply.put("type", "response").put("payload", result).toString());
            } catch (Exception e) {
                record("webos bad frame " + message);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (clientKeys) {
                registered.remove(conn);
            }
        }
    }

    /** Samsung Tizen remote channel: JSON frames; emits are answered only when sent "to" "host". */
    private class TizenServer extends Server {
        TizenServer() {
            super(TIZEN_PORT);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            record("tizen connect " + handshake.getResourceDescriptor());
            // Every connection is admitted straight away with a new id. Newer real Tizen TVs can
            // instead ask the viewer to allow the device, and answer ms.channel.unauthorized when
            // it is refused.
            conn.send("{\"event\":\"ms.channel.connect\",\"data\":{\"id\":\"" + UUID.randomUUID() + "\"}}");
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            try {
                JSONObject frame = new JSONObject(message);
                JSONObject params = frame.getJSONObject("params");
                if ("ms.remote.control".equals(frame.optString("method"))) {
                    String kind = params.optString("TypeOfRemote");
                    if ("SendRemoteKey".equals(kind)) {
                        record("tizen key " + params.optString("DataOfCmd"));
                    } else if ("SendInputString".equals(kind)) {
                        record("tizen text " + new String(Base64.decode(params.optString("Cmd"), Base64.DEFAULT), UTF8));
                    } else if ("SendInputEnd".equals(kind)) {
                        record("tizen input end");
                    } else if ("Move".equals(params.optString("Cmd"))) {
                        JSONObject position = params.getJSONObject("Position");
                        record("tizen move " + position.opt("x") + " " + position.opt("y"));
                    } else {
                        record("tizen mouse " + params.optString("Cmd"));
                    }
                    return;
                }
                String event = params.optString("event");
                JSONObject data = params.optJSONObject("data");
                record("tizen " + event + " to " + params.opt("to") + (data == null ? "" : " " + data));
                if (!"host".equals(params.opt("to"))) {
                    return;
                }
                if ("ed.installedApp.get".equals(event)) {
                    JSONArray apps = new JSONArray()
                            .put(app("org.tizen.browser", "Internet"))
                            .put(app("org.tizen.gallery", "Gallery"));
                    conn.send(new JSONObject().put("event", event)
                            .put("data", new JSONObject().put("data", apps)).toString());
                } else if ("ed.apps.icon".equals(event)) {
                    conn.send(new JSONObject().put("event", event).put("data", new JSONObject()
                            .put("iconPath", data.optString("iconPath")).put("imageBase64", ICON_PNG)).toString());
                }
            } catch (Exception e) {
                record("tizen bad frame " + message);
            }
        }

        private JSONObject app(String id, String name) throws Exception {
            return new JSONObject().put("appId", id).put("app_type", 2)
                    .put("icon", "/icons/" + id + ".png").put("is_lock", 0).put("name", name);
        }
    }

    private void acceptOrsay() {
        while (!orsay.isClosed()) {
            try {
                final Socket socket = orsay.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serveOrsay(socket);
                    }
                }, "stand-in-tv-orsay-client").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Samsung legacy remote: packets of a type byte, a name and a payload, each string 2-byte LE length. */
    private void serveOrsay(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int type = in.read();
                if (type < 0) {
                    break;
                }
                readString(in);
                DataInputStream payload = new DataInputStream(new java.io.ByteArrayInputStream(readString(in)));
                int first = payload.read();
                payload.read();
                if (type == 0 && first == 0x64) {
                    String ip = decode(readString(payload));
                    String id = decode(readString(payload));
                    String name = decode(readString(payload));
                    record("orsay auth " + name + " " + id + " " + ip);
                    // Access is always granted without asking, with the reply 0x64 0x00 0x01 0x00.
                    // A real Orsay TV shows a prompt and can reply with a denial or a waiting
                    // packet instead.
                    byte[] granted = {0x64, 0x00, 0x01, 0x00};
                    out.write(0x00);
                    writeString(out, "iapp.samsung".getBytes(UTF8));
                    writeString(out, granted);
                    out.flush();
                } else if (type == 0) {
                    payload.read();
                    record("orsay key " + decode(readString(payload)));
                } else {
                    record("orsay text " + decode(readString(payload)));
                }
            }
        } catch (IOException e) {
            // The app closed the link.
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String decode(byte[] base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), UTF8);
    }

    private static byte[] readString(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        int length = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
        byte[] value = new byte[length];
        in.readFully(value);
        return value;
    }

    private static void writeString(OutputStream out, byte[] value) throws IOException {
        out.write(value.length & 0xFF);
        out.write((value.length >> 8) & 0xFF);
        out.write(value);
    }
}
