/*
 * Keeps a WebSocket session with a TV at a given host. It turns remote actions either into JSON
 * requests on the main socket or into plain-text button, click and move commands on a second
 * pointer socket. connect opens the main socket and, once it is open, sends a register message
 * with the stored client key; the "registered" reply then triggers opening the pointer socket and
 * subscribing to keyboard state. Each JSON request gets a fresh id and is stored in
 * pendingRequests, so that onMessage can route the matching response or error to its callback;
 * one-shot entries are dropped after a reply, while subscriptions stay. When the main socket
 * closes or fails, both sockets are cleared and the connection listener is notified.
 */
package com.lorlezo.remote.webos;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import com.lorlezo.remote.util.Logger2;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebOsClient {
    private String serverUrl;
    /**
     * This is the main socket, and null means not connected. connect, sendRequest and subscribe
     * test it to decide whether to open a new one, and the listener callbacks compare events
     * against it so that events from a replaced socket are ignored.
     */
    private WebSocket socket = null;
    /**
     * Second socket, used for plain-text pointer and button commands. It is null until the
     * pointer-socket request succeeds and is reset to null when the socket closes or fails, which
     * makes the next pointer command request a new one.
     */
    private WebSocket pointerSocket = null;
    private String clientKey = null;
    private ConnectionListener connectionListener;
    private RegistrationListener registrationListener;
    private FocusListener focusListener;

    /**
     * Requests awaiting a reply, keyed by the id sent with them. Responses and errors look up
     * their callback here. Subscription entries are never removed, so every later update with the
     * same id reaches the same callback.
     */
    private ConcurrentHashMap<Integer, ServiceRequest> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Incremented before each send, so ids start at 1 and are shared by requests and
     * subscriptions. For example, on a fresh client the pointer-socket request sent on
     * registration gets id 1 and the keyboard subscription gets id 2. The counter is not reset by
     * disconnect, so ids keep rising across reconnects.
     */
    private int lastRequestId = 0;

    public WebOsClient(String serverAddress) {
        this.serverUrl = "ws://" + serverAddress + ":3000";
    }

    /**
     * Builds the handshake text
     * {"type":"register","payload":{"client-key":...,"manifest":{"permissions":[...]}}}, which
     * asks for every permission listed below in a single message.
     */
    private static String buildRegisterMessage(String clientKey) throws JSONException {
        String[] keys = new String[]{
                "LAUNCH", "LAUNCH_WEBAPP", "APP_TO_APP", "CONTROL_AUDIO",
                "CONTROL_INPUT_MEDIA_PLAYBACK", "CONTROL_POWER", "READ_INSTALLED_APPS",
                "CONTROL_DISPLAY", "CONTROL_INPUT_JOYSTICK", "CONTROL_INPUT_MEDIA_RECORDING",
                "CONTROL_INPUT_TV", "READ_INPUT_DEVICE_LIST", "READ_NETWORK_STATE",
                "READ_TV_CHANNEL_LIST", "WRITE_NOTIFICATION_TOAST", "CONTROL_INPUT_TEXT",
                "CONTROL_MOUSE_AND_KEYBOARD", "READ_CURRENT_CHANNEL", "READ_RUNNING_APPS"
        };

        // The permission names go into a JSON array inside a manifest object, keeping their listed
        // order.
        JSONObject permissions = new JSONObject().put("permissions", new JSONArray(Arrays.asList(keys)));
        // With a null key, org.json's put omits the client-key entry, so the registration goes out
        // without a key.
        JSONObject payload = new JSONObject().put("client-key", clientKey).put("manifest", permissions);

        JSONObject req = new JSONObject();
        req.put("type", "register");
        req.put("payload", payload);

        return req.toString();
    }

    /**
     * Asks the TV over the main socket for the pointer-socket address and, when the reply arrives,
     * opens that address as a separate WebSocket. It is called after registration and again
     * whenever a pointer command finds no pointer socket.
     */
    private void openPointerSocket() {
        ServiceRequest request = new ServiceRequest("ssap://com.webos.service.networkinput/getPointerInputSocket")
                .withCallback(new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject payload) {
                        try {
                            // This local holds the parsed reply, while the pointerSocket field
                            // holds the live connection.
                            PointerSocketInfo socket = new PointerSocketInfo(payload);
                            // A reply that arrives while a pointer socket is already set is
                            // ignored, so several failed pointer commands in a row do not open a
                            // second socket alongside the current one.
                            if (pointerSocket == null) {
                                OkHttpClient client = new OkHttpClient();
                                // An invalid socketPath makes url throw. The catch below swallows
                                // the exception, so no pointer socket is created and the next
                                // pointer command asks again.
                                Request request = new Request.Builder().url(socket.getSocketPath()).build();
                                pointerSocket = client.newWebSocket(request, new WebSocketListener() {
                                    @Override
                                    public void onClosing(WebSocket webSocket, int code, String reason) {
                                        // Clearing the field lets the next pointer command detect
                                        // the missing socket and request a new one.
                                        pointerSocket = null;
                                    }

                                    @Override
                                    public void onFailure(WebSocket webSocket, Throwable error, Response response) {
                                        // The field is cleared only when the failing socket is
                                        // still the current one, so a late failure from an older
                                        // socket does not drop a newer connection.
                                        if (pointerSocket == webSocket) {
                                            pointerSocket = null;
                                        }
                                    }
                                });
                                // Shut down the client's dispatcher executor.
                                client.dispatcher().executorService().shutdown();
                            }

                        } catch (Exception e) {
                            // Cannot create pointer socket.
                        }
                    }

                    // Errors from the pointer-socket request are dropped; the next pointer command
                    // fails again and repeats the request.
                    @Override
                    public void onFailure(Throwable exc) {
                    }
                });
        sendRequest(request);
    }

    /**
     * Closes with code 1000, the WebSocket normal-closure code, and clears the field at once
     * instead of waiting for onClosing. It is used both by disconnect and when the main socket
     * closes or fails.
     */
    private void closePointerSocket() {
        if (pointerSocket != null) {
            pointerSocket.close(1000, null);
            pointerSocket = null;
        }
    }

    /**
     * Works like sendRequest, except that the message type is "subscribe" and the map entry
     * survives replies, so each update the TV pushes under this id reaches the same callback.
     */
    private void subscribe(ServiceRequest request) {
        // Opens the main socket lazily; newWebSocket in connect returns a socket object
        // immediately, while the handshake runs in the background.
        if (socket == null) {
            connect();
        }

        // The id is stored before sending, so the entry already exists by the time the TV can
        // answer.
        lastRequestId++;
        pendingRequests.put(lastRequestId, request);

        try {
            // Message shape: {"type":"subscribe","id":n,"uri":...,"payload":...}; a null payload
            // leaves the payload field out.
            JSONObject jsonPayload = new JSONObject()
                    .put("type", "subscribe")
                    .put("id", lastRequestId)
                    .put("uri", request.getUri())
                    .put("payload", request.getPayload());

            // send returns false when the socket is closing, closed or failed, or when its
            // outgoing queue is full. Turning that into an IOException routes the failure to the
            // callback below.
            if (!socket.send(jsonPayload.toString())) {
                throw new IOException("Sending key request failed");
            }
        } catch (Exception exc) {
            // Any failure here, whether from building the JSON or from sending, goes to the
            // request's own callback; a request without a callback fails silently.
            ResponseCallback responseCallback = request.getCallback();
            if (responseCallback != null) {
                responseCallback.onFailure(exc);
            }
        }
    }

    /**
     * Subscribes to keyboard state after registration. Each update carrying currentWidget is
     * parsed into a TextInputState, and its focus flag is forwarded to the focus listener.
     */
    private void registerRemoteKeyboard() {
        ServiceRequest request = new ServiceRequest("ssap://com.webos.service.ime/registerRemoteKeyboard", true)
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                // Updates without currentWidget are skipped, so the listener only hears about
                // updates that describe a field.
                if (payload.has("currentWidget")) {
                    TextInputState inputState = new TextInputState(payload.optJSONObject("currentWidget"));
                    // The listener field is read on every update, so setFocusListener works
                    // whether it is called before or after connecting.
                    if (focusListener != null) {
                        focusListener.onFocusChanged(inputState.isFocused());
                    }
                }
            }

            @Override
            public void onFailure(Throwable exc) {
            }
        });
        subscribe(request);
    }

    /**
     * Sends a one-shot JSON request on the main socket, opening the socket first if needed. The id
     * written into the message is the key under which onMessage later finds this request, and the
     * entry is removed after its first response or error.
     */
    private void sendRequest(ServiceRequest request) {
        if (socket == null) {
            connect();
        }

        // Shares the id counter with subscribe, so request ids and subscription ids do not
        // collide.
        lastRequestId++;
        pendingRequests.put(lastRequestId, request);

        try {
            JSONObject jsonPayload = new JSONObject()
                    .put("type", "request")
                    .put("id", lastRequestId)
                    .put("uri", request.getUri())
                    .put("payload", request.getPayload());

            // A false return is rethrown as an IOException, so the callback sees the failure
            // instead of waiting for a reply that will not come.
            if (!socket.send(jsonPayload.toString())) {
                throw new IOException("Sending key request failed");
            }
        } catch (Exception exc) {
            ResponseCallback responseCallback = request.getCallback();
            if (responseCallback != null) {
                responseCallback.onFailure(exc);
            }
        }
    }

    /**
     * Writes a text command in the pointer socket's line format: key:value lines ended by a blank
     * line, for example "type:button\nname:HOME\n\n". Success is reported as soon as OkHttp
     * accepts the text. Nothing is read back from the pointer socket, so onSuccess always gets
     * null.
     */
    private void sendPointerCommand(String command, ResponseCallback responseCallback) {
        try {
            // When no pointer socket exists yet, pointerSocket is null and this call throws the
            // NullPointerException handled below.
            if (!pointerSocket.send(command)) {
                throw new IOException("Sending pointer command request failed");
            }
            // Reached only after send has accepted the text.
            responseCallback.onSuccess(null);
        } catch (NullPointerException exc) {
            // No pointer socket yet: report the failure and request one.
            responseCallback.onFailure(exc);
            // The command itself is dropped, and only the socket is requested; a later call
            // succeeds once the reply has opened the socket.
            openPointerSocket();
        } catch (IOException exc) {
            // Here the socket exists but refused the text, for example because it is closing, and
            // no new socket is requested.
            responseCallback.onFailure(exc);
        }
    }

    /**
     * Opens the main socket if none is set; calling it while connected does nothing. All session
     * setup then happens in the listener: registration on open, the pointer socket and keyboard
     * subscription on "registered", and reply routing for later messages.
     */
    public void connect() {
        if (socket == null) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(serverUrl).build();
            socket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Logger2.debug("-------------------- onOpen response [" + response + "]");

                    // A failure while building or sending the registration ends the session
                    // through disconnect, so onConnected is not called.
                    try {
                        String registration = buildRegisterMessage(clientKey);
                        boolean success = socket.send(registration);
                        if (!success) {
                            throw new IOException("Sending registration payload failed");
                        }
                        // onConnected means that the socket opened and the register message was
                        // queued, not that the TV has accepted the client; acceptance is reported
                        // later through onRegistered.
                        if (connectionListener != null) {
                            connectionListener.onConnected();
                        }
                    } catch (Exception e) {
                    	Logger2.error("---------- error: " + e);
                        // disconnect clears socket, so if onClosing or onFailure fire afterwards,
                        // their guard lets them through and onDisconnected is still reported.
                        disconnect();
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String response) {
                    Logger2.debug("-------------------- onMessage string [" + (response == null ? 0 : response.length()) + " chars]");

                    try {
                        // Every text frame is parsed as a JSON object; text that cannot be parsed
                        // is only logged.
                        JSONObject message = new JSONObject(response);
                        // Only "registered", "response" and "error" are handled, and any other
                        // type is ignored.
                        String type = message.optString("type");

                        if ("registered".equals(type)) {
                            JSONObject payload = message.optJSONObject("payload");
                            String registeredKey = payload.optString("client-key");
                            // The pointer socket and keyboard subscription are set up before the
                            // listener receives the key. In this order, the pointer request takes
                            // the next id and the subscription the one after it.
                            openPointerSocket();
                            registerRemoteKeyboard();
                            if (registrationListener != null) {
                                registrationListener.onRegistered(registeredKey);
                            }
                        } else if ("response".equals(type)) {
                            // optInt returns 0 when id is missing. Because ids start at 1, such a
                            // message matches no pending request and is dropped.
                            int id = message.optInt("id");
                            JSONObject payload = message.optJSONObject("payload");
                            // A reply with an unknown id, such as a second reply to a one-shot
                            // request that was already removed, is ignored.
                            ServiceRequest request = pendingRequests.get(id);

                            if (request != null) {
                                ResponseCallback responseCallback = request.getCallback();
                                if (responseCallback != null) {
                                    responseCallback.onSuccess(payload);
                                }
                                // One-shot requests are removed after their first reply;
                                // subscriptions stay, so later updates with the same id are routed
                                // again.
                                if (!request.isSubscribe()) {
                                    pendingRequests.remove(id);
                                }
                            }
                        } else if ("error".equals(type)) {
                            int id = message.optInt("id");
                            // The error text becomes the message of a plain Exception passed to
                            // onFailure.
                            String error = message.optString("error");
                            ServiceRequest request = pendingRequests.get(id);

                            if (request != null) {
                                ResponseCallback responseCallback = request.getCallback();
                                if (responseCallback != null) {
                                    responseCallback.onFailure(new Exception(error));
                                }
                                // The same removal rule applies as for responses: an error ends a
                                // one-shot request but not a subscription.
                                if (!request.isSubscribe()) {
                                    pendingRequests.remove(id);
                                }
                            }
                        }

                    } catch (JSONException e) {
                    	Logger2.error("------------------ error: " + e);
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString response) {
                    // Binary frames are only logged, since the session exchanges text JSON.
                    Logger2.debug("-------------------- onMessage bytes [" + response + "]");
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    Logger2.debug("-------------------- onClosed reason [" + reason + "]");
                    // Ignores events from a socket that a newer connection has replaced. When
                    // socket is already null, as after disconnect, the event still clears state
                    // and notifies the listener.
                    if (socket != null && socket != webSocket) {
                        return;
                    }
                    socket = null;
                    // The pointer socket belongs to the session, so it closes together with the
                    // main socket and is requested again after the next registration.
                    closePointerSocket();
                    if (connectionListener != null) {
                        connectionListener.onDisconnected();
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable error, Response response) {
                    Logger2.debug("-------------------- onFailure error [" + error + "] response [" + response + "]");
                    // Uses the same guard as onClosing. A failed handshake also arrives here, so
                    // onDisconnected can fire without a preceding onConnected.
                    if (socket != null && socket != webSocket) {
                        return;
                    }
                    socket = null;
                    closePointerSocket();
                    if (connectionListener != null) {
                        connectionListener.onDisconnected();
                    }
                }
            });
            // Shut down the client's dispatcher executor.
            client.dispatcher().executorService().shutdown();
        }
    }

    /**
     * Closes the main socket with the normal-closure code and clears both sockets; it does nothing
     * when not connected. Entries in pendingRequests are kept, and lastRequestId keeps counting
     * after a reconnect.
     */
    public void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
            closePointerSocket();
        }
    }

    /**
     * The listener is read at each event, so it may be set or replaced at any time; null turns
     * notifications off.
     */
    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setRegistrationListener(RegistrationListener registrationListener) {
        this.registrationListener = registrationListener;
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Takes effect at the next socket open, because onOpen reads the key when it builds the
     * register message.
     */
    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    /**
     * Sends a pointer-socket button command. The adapter forwards success as onResult(null) and
     * passes any failure, including a missing pointer socket, to onError.
     */
    public void pressInfo(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:INFO\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressMenu(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:MENU\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * Mute goes over the pointer socket rather than as an audio request like volumeUp, so it fails
     * until the pointer socket exists.
     */
    public void pressMute(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:MUTE\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressList(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:LIST\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressAd(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:AD\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressRecord(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:RECORD\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressLiveZoom(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:LIVE_ZOOM\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * A one-shot main-socket request with no payload; onResult(null) fires when the TV responds,
     * not when the text is sent.
     */
    public void turnOff(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://system/turnOff")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    /**
     * Completes only when the TV replies, unlike pointer commands, which complete as soon as the
     * text is queued.
     */
    public void volumeUp(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://audio/volumeUp")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    public void volumeDown(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://audio/volumeDown")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    /**
     * A null appId is skipped by putPayload, leaving the request with no payload at all.
     */
    public void launchApp(String appId, CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://system.launcher/launch")
            .putPayload("id", appId)
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    /**
     * Sends the text with replace set to 0 through the Integer overload of putPayload; a null text
     * leaves only the replace key.
     */
    public void insertText(String text, CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://com.webos.service.ime/insertText")
            .putPayload("text", text)
            .putPayload("replace", 0)
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    /**
     * Goes through the main-socket input service, whereas pressEnter sends an ENTER button on the
     * pointer socket.
     */
    public void sendEnterKey(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://com.webos.service.ime/sendEnterKey")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    /**
     * Arrow buttons use the same text format, for example name:UP, and share the missing-socket
     * handling in sendPointerCommand.
     */
    public void pressUp(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:UP\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressDown(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:DOWN\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressLeft(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:LEFT\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressRight(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:RIGHT\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * Colour buttons follow the same one-line name format.
     */
    public void pressRed(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:RED\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressGreen(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:GREEN\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressBlue(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:BLUE\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressYellow(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:YELLOW\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * A click command has only a type line, so the message is just "type:click" followed by the
     * blank line.
     */
    public void click(CommandCallback commandCallback) {
        sendPointerCommand("type:click\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressEnter(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:ENTER\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressExit(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:EXIT\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * The name is sent exactly as written, digit and underscore included: 3D_MODE.
     */
    public void press3DMode(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:3D_MODE\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressBack(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:BACK\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    public void pressHome(CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:HOME\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * A main-socket request; like the other request commands, it discards the reply payload.
     */
    public void channelUp(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://tv/channelUp")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    public void channelDown(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://tv/channelDown")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    /**
     * Relative movement: moveCursor(5, -3, cb) sends "type:move\ndx:5\ndy:-3\ndown:0\n\n". The
     * down line is always 0 here.
     */
    public void moveCursor(int deltaX, int deltaY, CommandCallback commandCallback) {
        sendPointerCommand("type:move\ndx:" + deltaX + "\ndy:" + deltaY + "\ndown:0\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * The media-control requests differ only in their URI path, and each resolves once the TV
     * answers.
     */
    public void play(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://media.controls/play")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    public void stop(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://media.controls/stop")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    public void pause(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://media.controls/pause")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    public void rewind(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://media.controls/rewind")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    public void fastForward(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://media.controls/fastForward")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }

    /**
     * The integer is written as decimal text in the name line, so 13 gives "name:13"; no mapping
     * to a named button happens here.
     */
    public void pressButtonCode(int keyCode, CommandCallback commandCallback) {
        sendPointerCommand("type:button\nname:" + String.valueOf(keyCode) + "\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * Passes any button name through unchanged, which covers buttons that have no dedicated
     * method.
     */
    public void pressButton(String button, CommandCallback commandCallback) {
        Logger2.debug("------ button: " + button);
        sendPointerCommand("type:button\nname:" + button + "\n\n", new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                commandCallback.onResult(null);
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
    }

    /**
     * Asks for the launch points as a one-shot main-socket request.
     */
    public void listLaunchPoints(CommandCallback commandCallback) {
        ServiceRequest request = new ServiceRequest("ssap://com.webos.applicationManager/listLaunchPoints")
            .withCallback(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject payload) {
                try {
                    // Parsing errors, including a payload without "launchPoints", go to onError.
                    // Unlike other commands, onResult gets the parsed list.
                    LaunchPointList list = new LaunchPointList(payload);
                    // An exception thrown by onResult itself is also caught and sent to onError,
                    // because the call sits inside the try.
                    commandCallback.onResult(list);
                } catch (Exception exc) {
                    commandCallback.onError(exc);
                }
            }

            @Override
            public void onFailure(Throwable exc) {
                commandCallback.onError(exc);
            }
        });
        sendRequest(request);
    }
}
