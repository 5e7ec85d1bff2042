/*
 * Stand-in media renderer (a device, not a rebuild): UPnP MediaRenderer devices with one
 * AVTransport service each, on a loopback address only. It answers SSDP M-SEARCH on
 * 239.255.255.250:1900 (joined on the loopback interface), serves each device description and the
 * AVTransport SCPD, executes SetAVTransportURI/Play/Pause/Stop/Seek/GetTransportInfo/
 * GetPositionInfo with real transport state (a track stops by itself after the duration its DIDL
 * metadata gives), fetches every media URL it is given, and records what it was asked.
 * addTv() describes the stand-in TV platforms of stubs/com/lorlezo/stub/tv (LG webOS, Samsung
 * Tizen, Samsung Orsay), so a UPnP search finds them as TVs and as renderers.
 */
package com.lorlezo.stub.renderer;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AbstractHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StandInRenderer {

    public static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String GROUP = "239.255.255.250";
    private static final int SSDP_PORT = 1900;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String host;
    private final List<Renderer> renderers = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private Server server;
    private MulticastSocket ssdp;
    private int port;

    /** host: the loopback address the devices are described on, e.g. "127.0.0.1". */
    public StandInRenderer(String host) {
        this.host = host;
    }

    /**
     * Adds the renderer of a stand-in TV, described as that platform describes itself:
     * "webos" (LG), "tizen" or "orsay" (Samsung; the app tells them apart by TCP port 8001).
     */
    public StandInRenderer addTv(String platform) {
        if (platform.equals("webos"))
            return add("uuid:stand-in-webos", "[LG] webOS TV", "LG Electronics", "LG TV", "LG webOS TV");
        if (platform.equals("tizen"))
            return add("uuid:stand-in-tizen", "[TV] Samsung Tizen", "Samsung Electronics", "UE43TU7100", "Samsung TV DMR");
        return add("uuid:stand-in-orsay", "[TV] Samsung Orsay", "Samsung Electronics", "UE40D5000", "Samsung DTV DMR");
    }

    /** Adds a device; modelDescription may be null, as UPnP allows. */
    public StandInRenderer add(String udn, String friendlyName, String manufacturer, String modelName, String modelDescription) {
        renderers.add(new Renderer(udn, friendlyName, manufacturer, modelName, modelDescription));
        return this;
    }

    public StandInRenderer start() throws Exception {
        server = new Server(new InetSocketAddress(InetAddress.getByName(host), 0));
        server.setHandler(new Handler());
        server.start();
        port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        ssdp = new MulticastSocket(SSDP_PORT);
        ssdp.joinGroup(new InetSocketAddress(GROUP, SSDP_PORT), NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                answerSearches();
            }
        }, "stand-in-renderer-ssdp");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws Exception {
        ssdp.close();
        server.stop();
    }

    /** Everything asked so far, oldest first, e.g. "SetAVTransportURI uuid:stand-in-webos http://…". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void record(String request) {
        System.out.println("[stand-in renderer] " + request);
        synchronized (requests) {
            requests.add(request);
        }
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), UTF8);
                if (!message.startsWith("M-SEARCH"))
                    continue;
                Matcher st = Pattern.compile("(?im)^ST:\\s*(\\S+)").matcher(message);
                String target = st.find() ? st.group(1) : "";
                DatagramSocket reply = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), 0));
                for (int i = 0; i < renderers.size(); i++) {
                    // For ssdp:all, each device answers once, as a MediaRenderer. A UPnP device
                    // answers ssdp:all once per root, UDN, device type and service type, and it
                    // also answers a search for AVTransport, which this device skips.
                    String type = target.equals("ssdp:all") ? MEDIA_RENDERER : target;
                    if (!type.equals(MEDIA_RENDERER) && !type.equals("upnp:rootdevice") && !type.equals(renderers.get(i).udn))
                        continue;
                    String usn = type.equals(renderers.get(i).udn) ? type : renderers.get(i).udn + "::" + type;
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                            + "LOCATION: http://" + host + ":" + port + "/" + i + "/description.xml\r\n"
                            + "SERVER: Linux/5 UPnP/1.0 StandIn/1.0\r\nST: " + type + "\r\nUSN: " + usn + "\r\n\r\n").getBytes(UTF8);
                    reply.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
                reply.close();
                record("M-SEARCH " + target + " from " + packet.getSocketAddress());
            } catch (IOException e) {
                // closed
            }
        }
    }

    private class Handler extends AbstractHandler {
        @Override
        public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException {
            baseRequest.setHandled(true);
            String[] path = target.split("/");
            int index = path.length == 3 && path[1].matches("\\d+") ? Integer.parseInt(path[1]) : -1;
            if (index < 0 || index >= renderers.size()) {
                response.sendError(404);
                return;
            }
            Renderer renderer = renderers.get(index);
            String body;
            if (path[2].equals("description.xml")) {
                record("GET " + target);
                body = renderer.description(index);
            } else if (path[2].equals("AVTransport.xml")) {
                body = SCPD;
            } else if (path[2].equals("control") && "POST".equals(request.getMethod())) {
                String action = String.valueOf(request.getHeader("SOAPACTION")).replaceAll(".*#|\"", "");
                body = renderer.control(action, read(request.getInputStream()));
                if (body == null) {
                    // An unknown action gets a bare HTTP 500, whereas UPnP answers with status 500
                    // plus a SOAP fault that carries UPnPError code 401 (Invalid Action).
                    response.sendError(500);
                    return;
                }
            } else {
                // The advertised eventSubURL, /index/event, ends up here with a 404, so a GENA
                // SUBSCRIBE is refused, unlike on a UPnP device, which accepts subscriptions
                // there.
                response.sendError(404);
                return;
            }
            response.setContentType("text/xml; charset=\"utf-8\"");
            response.getOutputStream().write(body.getBytes(UTF8));
        }
    }

    private class Renderer {
        final String udn, friendlyName, manufacturer, modelName, modelDescription;
        String state = "NO_MEDIA_PRESENT";
        String uri = "";
        String metadata = "";
        long durationMs;
        long positionMs;
        long playingSince;

        Renderer(String udn, String friendlyName, String manufacturer, String modelName, String modelDescription) {
            this.udn = udn;
            this.friendlyName = friendlyName;
            this.manufacturer = manufacturer;
            this.modelName = modelName;
            this.modelDescription = modelDescription;
        }

        /**
         * Only AVTransport is listed, while the MediaRenderer:1 device type also requires the
         * RenderingControl and ConnectionManager services.
         */
        String description(int index) {
            return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                    + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                    + "<deviceType>" + MEDIA_RENDERER + "</deviceType><friendlyName>" + friendlyName + "</friendlyName>"
                    + "<manufacturer>" + manufacturer + "</manufacturer><modelName>" + modelName + "</modelName>"
                    + (modelDescription != null ? "<modelDescription>" + modelDescription + "</modelDescription>" : "")
                    + "<serialNumber>" + udn.substring(5) + "</serialNumber><UDN>" + udn + "</UDN>"
                    + "<serviceList><service><serviceType>" + AV_TRANSPORT + "</serviceType>"
                    + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/" + index + "/AVTransport.xml</SCPDURL>"
                    + "<controlURL>/" + index + "/control</controlURL><eventSubURL>/" + index + "/event</eventSubURL>"
                    + "</service></serviceList></device></root>";
        }

        /** Runs one action and returns its SOAP response, or null for an unknown action. */
        synchronized String control(String action, String soap) {
            // InstanceID and Play's Speed argument are never read, so any instance number and any
            // speed act on the one transport.
            String out = "";
            long position = position();
            if (action.equals("SetAVTransportURI")) {
                uri = argument(soap, "CurrentURI");
                metadata = argument(soap, "CurrentURIMetaData");
                Matcher duration = Pattern.compile("duration=\"(\\d+):(\\d+):(\\d+)").matcher(metadata);
                durationMs = duration.find() ? 1000 * (3600 * Long.parseLong(duration.group(1))
                        + 60 * Long.parseLong(duration.group(2)) + Long.parseLong(duration.group(3))) : 0;
                state = "STOPPED";
                positionMs = 0;
                record("SetAVTransportURI " + udn + " " + uri);
                record("fetch " + uri + " " + fetch(uri));
            } else if (action.equals("Play")) {
                if (!state.equals("PLAYING"))
                    playingSince = System.currentTimeMillis();
                state = uri.isEmpty() ? state : "PLAYING";
                record("Play " + udn);
            } else if (action.equals("Pause")) {
                positionMs = position;
                state = "PAUSED_PLAYBACK";
                record("Pause " + udn);
            } else if (action.equals("Stop")) {
                positionMs = 0;
                state = uri.isEmpty() ? state : "STOPPED";
                record("Stop " + udn);
            } else if (action.equals("Seek")) {
                // Unit is only recorded, and Target is always split as H:MM:SS, whereas
                // AVTransport also defines seek modes such as TRACK_NR whose targets are not
                // times.
                String[] time = argument(soap, "Target").split(":");
                positionMs = 1000 * (3600 * Long.parseLong(time[0]) + 60 * Long.parseLong(time[1]) + Long.parseLong(time[2]));
                playingSince = System.currentTimeMillis();
                record("Seek " + udn + " " + argument(soap, "Unit") + " " + argument(soap, "Target"));
            } else if (action.equals("GetTransportInfo")) {
                // The status is fixed at OK and the speed at 1, whatever the transport state.
                out = "<CurrentTransportState>" + state + "</CurrentTransportState>"
                        + "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
            } else if (action.equals("GetPositionInfo")) {
                out = "<Track>" + (uri.isEmpty() ? 0 : 1) + "</Track><TrackDuration>" + time(durationMs) + "</TrackDuration>"
                        + "<TrackMetaData>" + escape(metadata) + "</TrackMetaData><TrackURI>" + escape(uri) + "</TrackURI>"
                        + "<RelTime>" + time(position) + "</RelTime><AbsTime>" + time(position) + "</AbsTime>"
                        + "<RelCount>2147483647</RelCount><AbsCount>2147483647</AbsCount>";
            } else {
                return null;
            }
            return "<?xml version=\"1.0\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                    + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
                    + "Response xmlns:u=\"" + AV_TRANSPORT + "\">" + out + "</u:" + action + "Response></s:Body></s:Envelope>";
        }

        /** The playing position; a track that has played its whole duration is stopped. */
        private long position() {
            if (!state.equals("PLAYING"))
                return positionMs;
            long position = positionMs + System.currentTimeMillis() - playingSince;
            if (durationMs > 0 && position >= durationMs) {
                state = "STOPPED";
                positionMs = 0;
                record("finished " + udn + " " + uri);
                return 0;
            }
            return position;
        }
    }

    /** GETs the media URL as a TV does and returns "status bytes". */
    private static String fetch(String uri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            long bytes = 0;
            if (status < 400) {
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; )
                    bytes += read;
                in.close();
            }
            return status + " " + bytes;
        } catch (IOException e) {
            return "failed " + e;
        }
    }

    private static String read(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0; )
            text.append(new String(buffer, 0, read, UTF8));
        return text.toString();
    }

    private static String argument(String soap, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(soap);
        return matcher.find() ? unescape(matcher.group(1)) : "";
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String action(String name, String... arguments) {
        StringBuilder xml = new StringBuilder("<action><name>" + name + "</name><argumentList>");
        for (String argument : arguments) {
            String[] part = argument.split(" ");
            xml.append("<argument><name>").append(part[1]).append("</name><direction>").append(part[0])
                    .append("</direction><relatedStateVariable>").append(part[2]).append("</relatedStateVariable></argument>");
        }
        return xml.append("</argumentList></action>").toString();
    }

    private static String variable(String name, String type) {
        return "<stateVariable sendEvents=\"" + (name.equals("LastChange") ? "yes" : "no") + "\"><name>" + name
                + "</name><dataType>" + type + "</dataType></stateVariable>";
    }

    /**
     * Seven actions are listed, but AVTransport:1 also requires GetMediaInfo,
     * GetDeviceCapabilities, GetTransportSettings, Next and Previous, which this device neither
     * describes nor runs.
     */
    private static final String SCPD = "<?xml version=\"1.0\"?>\n<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
            + "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>"
            + action("SetAVTransportURI", "in InstanceID A_ARG_TYPE_InstanceID", "in CurrentURI AVTransportURI",
            "in CurrentURIMetaData AVTransportURIMetaData")
            + action("Play", "in InstanceID A_ARG_TYPE_InstanceID", "in Speed TransportPlaySpeed")
            + action("Pause", "in InstanceID A_ARG_TYPE_InstanceID")
            + action("Stop", "in InstanceID A_ARG_TYPE_InstanceID")
            + action("Seek", "in InstanceID A_ARG_TYPE_InstanceID", "in Unit A_ARG_TYPE_SeekMode", "in Target A_ARG_TYPE_SeekTarget")
            + action("GetTransportInfo", "in InstanceID A_ARG_TYPE_InstanceID", "out CurrentTransportState TransportState",
            "out CurrentTransportStatus TransportStatus", "out CurrentSpeed TransportPlaySpeed")
            + action("GetPositionInfo", "in InstanceID A_ARG_TYPE_InstanceID", "out Track CurrentTrack",
            "out TrackDuration CurrentTrackDuration", "out TrackMetaData CurrentTrackMetaData", "out TrackURI CurrentTrackURI",
            "out RelTime RelativeTimePosition", "out AbsTime AbsoluteTimePosition", "out RelCount RelativeCounterPosition",
            "out AbsCount AbsoluteCounterPosition")
            + "</actionList><serviceStateTable>"
            + variable("A_ARG_TYPE_InstanceID", "ui4") + variable("AVTransportURI", "string")
            + variable("AVTransportURIMetaData", "string") + variable("TransportPlaySpeed", "string")
            + variable("A_ARG_TYPE_SeekMode", "string") + variable("A_ARG_TYPE_SeekTarget", "string")
            + variable("TransportState", "string") + variable("TransportStatus", "string")
            + variable("CurrentTrack", "ui4") + variable("CurrentTrackDuration", "string")
            + variable("CurrentTrackMetaData", "string") + variable("CurrentTrackURI", "string")
            + variable("RelativeTimePosition", "string") + variable("AbsoluteTimePosition", "string")
            + variable("RelativeCounterPosition", "i4") + variable("AbsoluteCounterPosition", "i4")
            + variable("LastChange", "string")
            + "</serviceStateTable></scpd>";
}
