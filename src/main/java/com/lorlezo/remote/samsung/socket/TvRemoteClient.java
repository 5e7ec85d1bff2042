package com.lorlezo.remote.samsung.socket;

import android.text.TextUtils;
import android.util.Base64;

import b.aa;
import b.ae;
import b.af;
import b.v;
import b.y;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlezo.remote.util.Logger2;

public class TvRemoteClient {
  private String host;
  private String url;
  private ConnectionListener listener;
  private ae socket = null;

  public TvRemoteClient(String host, ConnectionListener listener) {
    this.host = host;
    this.url = "http://" + host + ":8001/api/v2/channels/samsung.remote.control";
    this.listener = listener;
    connect();
  }

  private void ensureConnected() {
    if (socket == null) connect();
  }

  private void requestAppIcon(String iconPath) throws IOException, JSONException {
    JSONObject request = new JSONObject();
    request.put("method", "ms.channel.emit");
    JSONObject params = new JSONObject()
        .put("event", "ed.apps.icon")
        .put("", "host")
        .put("data", new JSONObject().put("iconPath", iconPath));
    request.put("params", params);
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.a(request.toString())) {
      throw new IOException("Get apps request failed");
    }
  }

  private void connect() {
    v client = new v();
    y request = new y.a_2().a(url).a();
    socket = client.a(request, new af() {
      @Override
      public void a(ae webSocket, c.f bytes) {
        Logger2.debug("-------------------- onMessage bytes [" + bytes + "]");
      }

      @Override
      public void a(ae webSocket, String text) {
        Logger2.debug("-------------------- onMessage string [" + text + "]");
        Event event = EventParser.parseEvent(text);
        if (event != null) {
          listener.onEvent(event);
          if (event instanceof ConnectEvent) {
            listener.onConnected();
          } else if (event instanceof InstalledAppsEvent) {
            List<AppInfo> apps = ((InstalledAppsEvent) event).getApps();
            for (AppInfo app : apps) {
              try {
                requestAppIcon(app.getIcon());
              } catch (Exception e) {
                Logger2.error("-------------------- error: " + e);
              }
            }
          }
        }
      }

      @Override
      public void a(ae webSocket, aa response) {
        Logger2.debug("-------------------- onOpen response [" + response + "]");
      }

      @Override
      public void a(ae webSocket, Throwable t, aa response) {
        Logger2.debug("-------------------- onFailure error [" + t + "] response [" + response + "]");
        socket = null;
        listener.onDisconnected();
      }

      @Override
      public void a(ae webSocket, int code, String reason) {
        Logger2.debug("-------------------- onClosed reason [" + reason + "]");
        socket = null;
        listener.onDisconnected();
      }
    });
    // shut down the client's executor service
    client.t().a().shutdown();
  }

  public void sendInputEnd() throws IOException, JSONException {
    ensureConnected();
    JSONObject request = new JSONObject();
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "SendInputEnd"));
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.a(request.toString())) {
      throw new IOException("Send text request failed");
    }
  }

  public void sendMouseMove(int offsetX, int offsetY) throws IOException, JSONException {
    ensureConnected();
    JSONObject request = new JSONObject();
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "ProcessMouseDevice")
        .put("Cmd", "Move")
        .put("Position", new JSONObject()
            .put("", offsetX)
            .put("", offsetY)
            .put("Time", String.valueOf(System.currentTimeMillis()))
        )
    );
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.a(request.toString())) {
      throw new IOException("Send mouse move request failed");
    }
  }

  public void sendMouseClick(MouseButton button) throws IOException, JSONException {
    ensureConnected();
    JSONObject request = new JSONObject();
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "ProcessMouseDevice")
        .put("Cmd", button.getCommand())
    );
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.a(request.toString())) {
      throw new IOException("Send mouse click request failed");
    }
  }

  public enum MouseButton {
    LEFT("LeftClick"),
    RIGHT("RightClick");

    private String command;

    private MouseButton(String command) {
      this.command = command;
    }

    public String getCommand() {
      return command;
    }
  }

  public void sendKey(final String code) throws IOException, JSONException {
    ensureConnected();
    if (TextUtils.isEmpty(code)) {
      throw new IllegalArgumentException("Sending key is empty");
    }
    JSONObject request = new JSONObject();
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "SendRemoteKey")
        .put("Cmd", "Click")
        .put("DataOfCmd", code)
        .put("Option", "false"));
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.a(request.toString())) {
      throw new IOException("Sending key request failed");
    }
  }

  public void requestInstalledApps() throws IOException, JSONException {
    ensureConnected();
    JSONObject request = new JSONObject();
    request.put("method", "ms.channel.emit");
    JSONObject params = new JSONObject().put("event", "ed.installedApp.get").put("", "host");
    request.put("params", params);
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.a(request.toString())) {
      throw new IOException("Get apps request failed");
    }
  }

  public void sendText(final String text) throws IOException, JSONException {
    ensureConnected();
    if (TextUtils.isEmpty(text)) {
      throw new IllegalArgumentException("Sending text is empty");
    }
    JSONObject request = new JSONObject();
    String encodedText = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "SendInputString")
        .put("Cmd", encodedText)
        .put("DataOfCmd", "base64"));
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.a(request.toString())) {
      throw new IOException("Send text request failed");
    }
  }

  public void disconnect() {
    if (socket != null) {
      socket.a(1000, null);
      socket = null;
    }
  }

  public void launchApp(String appId) throws IOException, JSONException {
    ensureConnected();
    if (TextUtils.isEmpty(appId)) {
      throw new IllegalArgumentException("Sending app id is empty");
    }
    JSONObject request = new JSONObject();
    request.put("method", "ms.channel.emit");
    JSONObject data = new JSONObject()
        .put("appId", appId)
        .put("deepLink", "youtube")
        .put("checkUpdate", false)
        .put("action_type", "DEEP_LINK");
    JSONObject params = new JSONObject().put("event", "ed.apps.launch").put("", "host").put("data", data);
    request.put("params", params);
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.a(request.toString())) {
      throw new IOException("Send app start request failed");
    }
  }

  public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    void onEvent(Event event);
  }
}
