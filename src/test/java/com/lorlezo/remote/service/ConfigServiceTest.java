/*
 * Runs ConfigService twice inside ServiceHost. The first run has no config URL: an Analytics log
 * entry containing network_io marks the failure, and both the promo_shown pref and the discovery
 * timestamp stay as they were. The second run fetches from a loopback HttpServer, whose URL is
 * passed through the ApiClient.URL_PROPERTY system property. That server's settings name
 * promo_shown with timestamp 1234, which the test expects to become the discovery timestamp and to
 * clear that pref.
 */
package com.lorlezo.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lorlezo.api.ApiClient;
import com.lorlezo.remote.util.Prefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The config fetch that the app starts: applied when a config server is set (here on loopback),
 * reported as a network error and nothing changed when none is.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

    private ServiceHost host;
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        // The property is process-wide, so it is cleared to keep later tests from reaching this
        // stopped server.
        System.clearProperty(ApiClient.URL_PROPERTY);
        if (server != null) server.stop(0);
        host.close();
    }

    @Test
    public void appliesServedConfigOnlyWhenServerSet() throws Exception {
        host = new ServiceHost(ConfigService.class);
        Prefs.putString(host.app, "promo_shown", "1");

        // the start of the app runs the service; no server is set
        host.await("network error", () -> ShadowLog.getLogsForTag("Analytics").toString().contains("network_io"), 10);
        assertEquals("1", Prefs.getString(host.app, "promo_shown"));
        assertEquals(0, Prefs.getLastDiscoveryTimestamp(host.app));

        // Port 0 makes the system choose a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            byte[] body = "{\"code_version\":3900,\"settings\":{\"key\":\"promo_shown\",\"timestamp\":1234}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(ApiClient.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        // The service is started again by hand; the host runs it and hands it this intent.
        host.app.startService(new Intent(host.app, ConfigService.class));
        host.await("config applied", () -> Prefs.getLastDiscoveryTimestamp(host.app) == 1234, 10);
        assertNull(Prefs.getString(host.app, "promo_shown"));
    }
}
