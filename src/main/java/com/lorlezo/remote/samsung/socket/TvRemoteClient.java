/*
 * Drives a TV remote-control session over a WebSocket on port 8001. The constructor opens the
 * socket, and the send methods build JSON commands and write them to it. Replies arrive in an
 * anonymous listener, which parses them with EventParser and forwards them to a
 * ConnectionListener. The socket field is shared between caller threads and OkHttp's callback
 * thread, and it is cleared on failure, when closing starts, and by disconnect. Each public send
 * calls ensureConnected first and throws IOException when OkHttp refuses the frame. An
 * installed-apps reply triggers one icon request per app.
 */
package com.lorlezo.remote.samsung.socket;

import android.text.TextUtils;
import android.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlezo.remote.util.Logger2;

public class TvRemoteClient {
  private String host;
  private String url;
  private ConnectionListener listener;
  /**
   * Null means there is no usable connection; ensureConnected reopens the socket in that case.
   */
  private WebSocket socket = null;

  public TvRemoteClient(String host, ConnectionListener listener) {
    this.host = host;
    // host must not include a port, because 8001 is appended here. OkHttp takes http URLs for
    // WebSocket requests.
    this.url = "http://" + host + ":8001/api/v2/channels/samsung.remote.control";
    this.listener = listener;
    // Connecting starts in the constructor, so the socket object exists, though not yet open,
    // before any send method runs.
    connect();
  }

  /**
   * This only checks for null. A socket that is still handshaking counts as connected, and OkHttp
   * queues or refuses frames sent to it.
   */
  private void ensureConnected() {
    if (socket == null) connect();
  }

  /**
   * Asks for one app's icon; the answer later arrives as an ed.apps.icon message and reaches the
   * listener as an AppIconEvent. It is called from the message callback, so it relies on the
   * socket field being set.
   */
  private void requestAppIcon(String iconPath) throws IOException, JSONException {
    JSONObject request = new JSONObject();
    request.put("method", "ms.channel.emit");
    JSONObject params = new JSONObject()
        .put("event", "ed.apps.icon")
        .put("to", "host")
        .put("data", new JSONObject().put("iconPath", iconPath));
    request.put("params", params);
    Logger2.debug("-------------------- sending " + request.toString());
    // send returns false when OkHttp cannot queue the frame, for example after a close has begun;
    // that case is turned into an IOException.
    if (!socket.send(request.toString())) {
      throw new IOException("Get apps request failed");
    }
  }

  private void connect() {
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder().url(url).build();
    // newWebSocket returns at once, and the handshake and all later callbacks run on OkHttp's
    // threads.
    socket = client.newWebSocket(request, new WebSocketListener() {
      @Override
      public void onMessage(WebSocket webSocket, ByteString bytes) {
        Logger2.debug("-------------------- onMessage bytes [" + bytes + "]");
      }

      @Override
      public void onMessage(WebSocket webSocket, String text) {
        Logger2.debug("-------------------- onMessage string [" + text + "]");
        Event event = EventParser.parseEvent(text);
        if (event != null) {
          // Every parsed event reaches onEvent first; a connect reply then also fires onConnected
          // for the same message.
          listener.onEvent(event);
          if (event instanceof ConnectEvent) {
            listener.onConnected();
          } else if (event instanceof InstalledAppsEvent) {
            List<AppInfo> apps = ((InstalledAppsEvent) event).getApps();
            // Sends one icon request per app from the callback thread; a failure for one app is
            // logged and the loop moves on to the next.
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
      public void onOpen(WebSocket webSocket, Response response) {
        Logger2.debug("-------------------- onOpen response [" + response + "]");
      }

      @Override
      public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Logger2.debug("-------------------- onFailure error [" + t + "] response [" + response + "]");
        // Clearing socket makes the next send call reconnect, and then the listener learns of the
        // drop.
        socket = null;
        listener.onDisconnected();
      }

      @Override
      public void onClosing(WebSocket webSocket, int code, String reason) {
        // Runs when the peer starts the closing handshake; the socket is dropped at that point and
        // not when closing completes.
        Logger2.debug("-------------------- onClosed reason [" + reason + "]");
        socket = null;
        listener.onDisconnected();
      }
    });
    // shut down the client's executor service
    client.dispatcher().executorService().shutdown();
  }

  /**
   * Sends the SendInputEnd remote command, which takes no further parameters.
   */
  public void sendInputEnd() throws IOException, JSONException {
    ensureConnected();
    JSONObject request = new JSONObject();
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "SendInputEnd"));
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.send(request.toString())) {
      throw new IOException("Send text request failed");
    }
  }

  /**
   * x and y are sent unchanged as JSON numbers, along with the send time in epoch milliseconds
   * written as a string.
   */
  public void sendMouseMove(int offsetX, int offsetY) throws IOException, JSONException {
    ensureConnected();
    JSONObject request = new JSONObject();
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "ProcessMouseDevice")
        .put("Cmd", "Move")
        .put("Position", new JSONObject()
            .put("x", offsetX)
            .put("y", offsetY)
            .put("Time", String.valueOf(System.currentTimeMillis()))
        )
    );
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.send(request.toString())) {
      throw new IOException("Send mouse move request failed");
    }
  }

  /**
   * Cmd carries the button's command string, LeftClick or RightClick, and no position is sent.
   */
  public void sendMouseClick(MouseButton button) throws IOException, JSONException {
    ensureConnected();
    JSONObject request = new JSONObject();
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "ProcessMouseDevice")
        .put("Cmd", button.getCommand())
    );
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.send(request.toString())) {
      throw new IOException("Send mouse click request failed");
    }
  }

  /**
   * Maps each button to the Cmd string that sendMouseClick puts in the request.
   */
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

  /**
   * ensureConnected runs before the empty check, so an empty code can still start a reconnect
   * before IllegalArgumentException is thrown.
   */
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
    if (!socket.send(request.toString())) {
      throw new IOException("Sending key request failed");
    }
  }

  /**
   * The answer comes back as an ed.installedApp.get message, which the listener passes on and then
   * turns into icon requests.
   */
  public void requestInstalledApps() throws IOException, JSONException {
    ensureConnected();
    JSONObject request = new JSONObject();
    request.put("method", "ms.channel.emit");
    JSONObject params = new JSONObject().put("event", "ed.installedApp.get").put("to", "host");
    request.put("params", params);
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.send(request.toString())) {
      throw new IOException("Get apps request failed");
    }
  }

  public void sendText(final String text) throws IOException, JSONException {
    ensureConnected();
    if (TextUtils.isEmpty(text)) {
      throw new IllegalArgumentException("Sending text is empty");
    }
    JSONObject request = new JSONObject();
    // NO_WRAP keeps the Base64 on one line inside the JSON string; for example "hi" encodes to
    // "aGk=". Cmd holds the encoded text and DataOfCmd names the encoding.
    String encodedText = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    request.put("method", "ms.remote.control");
    request.put("params", new JSONObject()
        .put("TypeOfRemote", "SendInputString")
        .put("Cmd", encodedText)
        .put("DataOfCmd", "base64"));
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.send(request.toString())) {
      throw new IOException("Send text request failed");
    }
  }

  public void disconnect() {
    if (socket != null) {
      // 1000 is the WebSocket normal-closure code. Clearing socket right away means a later send
      // reconnects instead of reusing the closing socket.
      socket.close(1000, null);
      socket = null;
    }
  }

  /**
   * Only appId varies between calls; the rest of the data block is fixed, and the request goes to
   * the host via ms.channel.emit.
   */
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
    JSONObject params = new JSONObject().put("event", "ed.apps.launch").put("to", "host").put("data", data);
    request.put("params", params);
    Logger2.debug("-------------------- sending " + request.toString());
    if (!socket.send(request.toString())) {
      throw new IOException("Send app start request failed");
    }
  }

  /**
   * The callbacks run from the WebSocket listener on OkHttp's thread, not on the thread that
   * created the client.
   */
  public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    void onEvent(Event event);
  }
}
