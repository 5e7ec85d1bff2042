/*
 * Drives a webOS TV for the generic remote-connection layer by turning its key, text, pointer and
 * app-launch requests into WebOsClient calls and adapting the client's TvResponse callbacks to the
 * layer's CommandCallback. doConnect creates the client, wires its connection, registration and
 * focus listeners, restores the per-device client key saved from an earlier registration, and
 * connects; doDisconnect tears it down. The volatile client field is the shared state: null means
 * disconnected, the send methods check it first and fail fast, and the disconnect listener clears
 * it. Connection events are posted to the UI thread before reaching the base class.
 */
package com.lorlezo.remote.webos.control;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorlezo.remote.App;
import com.lorlezo.remote.connection.RemoteConnection;
import com.lorlezo.remote.webos.ConnectionListener;
import com.lorlezo.remote.webos.FocusListener;
import com.lorlezo.remote.webos.LaunchPoint;
import com.lorlezo.remote.webos.LaunchPointList;
import com.lorlezo.remote.webos.RegistrationListener;
import com.lorlezo.remote.webos.TvResponse;
import com.lorlezo.remote.webos.WebOsClient;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.model.Artwork;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyBatch;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class WebOsRemoteController extends RemoteConnection {
    /**
     * Replaced on each doConnect and set to null on disconnect; volatile so the unsynchronized
     * doConnect and the background batch thread see the current client.
     */
    private volatile WebOsClient client;

    public WebOsRemoteController(Device device) {
        super(device);
    }

    /**
     * Persists the key the TV issued at registration under a name built from the device UDN, e.g.
     * UDN "abc" gives "web_os_client_key_for_abc", so each TV keeps its own key; apply() writes
     * asynchronously.
     */
    private void saveClientKey(String clientKey) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.instance);
        String mask = "web_os_client_key_for_@udn";
        sp.edit().putString(mask.replace("@udn", device.getUdn()), clientKey).apply();
    }

    /**
     * Reads back the key stored by saveClientKey for the same UDN, returning null when this device
     * has never registered.
     */
    private String loadClientKey() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.instance);
        String mask = "web_os_client_key_for_@udn";
        return sp.getString(mask.replace("@udn", device.getUdn()), null);
    }

    @Override
    protected synchronized void sendMouseUp(int type, int code, CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
    }

    @Override
    protected synchronized void sendHome(CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
        // Requests the launch point list and publishes the installed apps as Artwork entries to
        // data listeners, rather than pressing a home key.
        client.listLaunchPoints(new com.lorlezo.remote.webos.CommandCallback() {
            @Override
            public void onResult(TvResponse response) {
                if (response instanceof LaunchPointList) {
                    LaunchPointList launchPointList = (LaunchPointList) response;
                    final List<Artwork> data = new ArrayList<>();
                    for (LaunchPoint launchPoint : launchPointList.getLaunchPoints()) {
                        Logger2.debug("----- id: " + launchPoint.getAppId() + " name=" + launchPoint.getIconUrl());
                        // The app id goes into the Artwork title, which is the kind of value
                        // sendMessage passes to launchApp; the display title becomes the subtitle
                        // and the icon URL the url.
                        data.add(new Artwork().setTitle(launchPoint.getAppId()).setSubtitle(launchPoint.getTitle()).setUrl(launchPoint.getIconUrl()));
                    }
                    // The list is built on the callback thread and handed to notifyDataList only
                    // on the UI thread.
                    DeviceUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataList(data);
                        }
                    });
                }
                // Success is reported even when the response is not a LaunchPointList, in which
                // case no data is published.
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    @Override
    protected synchronized void sendKey(RemoteKey command, final CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
        // Adapts the client's TvResponse callback to the caller's CommandCallback, dropping the
        // response object; a null caller callback is tolerated inside this adapter.
        com.lorlezo.remote.webos.CommandCallback clientCallback = new com.lorlezo.remote.webos.CommandCallback() {
            @Override
            public void onResult(TvResponse response) {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                if (callback != null)
                    callback.onError(error);
            }
        };
        // Each RemoteKey maps to one client call: navigation and colour keys use dedicated press
        // methods, while guide, source, search and browser keys launch webOS apps by id.
        switch (command) {
            case FN_POWER:
                client.turnOff(clientCallback);
                break;
            case FN_TV_GUIDE:
                client.launchApp("com.webos.app.tvguide", clientCallback);
                break;
            // Cases with only a break send nothing and invoke neither callback method, so a caller
            // waiting on the callback gets no reply for these keys.
            case FN_MANUAL_GUIDE:
                break;
            case FN_PIP:
                break;
            case FN_PICTURE_MODE:
                break;
            case FN_PICTURE_SIZE:
                break;
            case FN_SURROUND_SOUND:
                break;
            case FN_STEREO_MONO:
                break;
            case FN_MUTE:
                client.pressMute(clientCallback);
                break;
            case FN_VOLUME_UP:
                client.volumeUp(clientCallback);
                break;
            case FN_VOLUME_DOWN:
                client.volumeDown(clientCallback);
                break;
            case FN_CHANNEL_UP:
                client.channelUp(clientCallback);
                break;
            case FN_CHANNEL_DOWN:
                client.channelDown(clientCallback);
                break;
            case FN_FILE_PLAY:
                client.play(clientCallback);
                break;
            case FN_FILE_STOP:
                client.stop(clientCallback);
                break;
            case FN_FILE_PAUSE:
                client.pause(clientCallback);
                break;
            case FN_FILE_RECORD:
                client.pressRecord(clientCallback);
                break;
            case FN_FILE_REWIND:
                client.rewind(clientCallback);
                break;
            case FN_FILE_FORWARD:
                client.fastForward(clientCallback);
                break;
            case FN_FILE_PREVIOUS:
                break;
            case FN_FILE_NEXT:
                break;
            case FN_RED:
                client.pressRed(clientCallback);
                break;
            case FN_GREEN:
                client.pressGreen(clientCallback);
                break;
            case FN_YELLOW:
                client.pressYellow(clientCallback);
                break;
            case FN_BLUE:
                client.pressBlue(clientCallback);
                break;
            case FN_OK:
                client.pressEnter(clientCallback);
                break;
            case FN_RETURN:
                client.pressBack(clientCallback);
                break;
            case FN_EXIT:
                client.pressExit(clientCallback);
                break;
            case FN_UP:
                client.pressUp(clientCallback);
                break;
            case FN_DOWN:
                client.pressDown(clientCallback);
                break;
            case FN_LEFT:
                client.pressLeft(clientCallback);
                break;
            case FN_RIGHT:
                client.pressRight(clientCallback);
                break;
            // Digit keys pass their numeric value, so FN_7 sends pressButtonCode(7).
            case FN_0:
                client.pressButtonCode(0, clientCallback);
                break;
            case FN_1:
                client.pressButtonCode(1, clientCallback);
                break;
            case FN_2:
                client.pressButtonCode(2, clientCallback);
                break;
            case FN_3:
                client.pressButtonCode(3, clientCallback);
                break;
            case FN_4:
                client.pressButtonCode(4, clientCallback);
                break;
            case FN_5:
                client.pressButtonCode(5, clientCallback);
                break;
            case FN_6:
                client.pressButtonCode(6, clientCallback);
                break;
            case FN_7:
                client.pressButtonCode(7, clientCallback);
                break;
            case FN_8:
                client.pressButtonCode(8, clientCallback);
                break;
            case FN_9:
                client.pressButtonCode(9, clientCallback);
                break;
            case FN_TV_SETTINGS:
                client.pressMenu(clientCallback);
                break;
            case FN_SOURCE:
                client.launchApp("com.webos.app.connectionwizard", clientCallback);
                break;
            case FN_SEARCH:
                client.launchApp("com.webos.app.voice", clientCallback);
                break;
            case FN_INTERNET:
                client.launchApp("com.webos.app.browser", clientCallback);
                break;
            case FN_HOME:
                client.pressHome(clientCallback);
                break;
            case FN_INFO:
                client.pressInfo(clientCallback);
                break;
            case FN_CHANNEL_LIST:
                client.pressList(clientCallback);
                break;
            case FN_PREVIOUS_CHANNEL:
                // FN_PREVIOUS_CHANNEL issues the same back press as FN_RETURN.
                client.pressBack(clientCallback);
                break;
            case FN_AUDIO_AND_SUBTITLES:
                client.pressAd(clientCallback);
                break;
            case FN_3D:
                client.press3DMode(clientCallback);
                break;
            case FN_ZOOM:
                client.pressLiveZoom(clientCallback);
                break;
            // Any other key is reported as an IllegalArgumentException through the wrapped
            // callback.
            default:
                clientCallback.onError(new IllegalArgumentException("Command type not supported"));
                break;
        }
    }

    @Override
    protected void sendKeyBatch(final KeyBatch keyBatch, final CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
        // Runs on a new thread because it sleeps between keys; this method is not synchronized and
        // each sendKey call takes the lock separately, so other commands can interleave between
        // batch keys.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (final RemoteKey command : keyBatch.getKeys()) {
                        // Per-key results are discarded, including the disconnected error, so a
                        // failing key does not stop the batch.
                        sendKey(command, new CommandCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Throwable error) {
                            }
                        });

                        // A 300 ms pause follows every key, the last included, so a four-key batch
                        // takes at least 1.2 s before onSuccess.
                        Thread.sleep(300);
                    }
                    // Success means the loop finished; only an exception thrown here, such as
                    // InterruptedException from sleep, reaches onError.
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        }).start();
    }

    @Override
    protected synchronized void sendText(String text, final CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
        // The text is sent as a button name through pressButton, not inserted as input;
        // sendCommand is the path that inserts text.
        client.pressButton(text, new com.lorlezo.remote.webos.CommandCallback() {
            @Override
            public void onResult(TvResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    @Override
    protected synchronized void sendMouseMove(int coordX, int coordY, final CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
        client.moveCursor(coordX, coordY, new com.lorlezo.remote.webos.CommandCallback() {
            @Override
            public void onResult(TvResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    @Override
    protected synchronized void sendMenu(final CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
        // Menu is sent as a pointer click, not as the menu key, which FN_TV_SETTINGS sends through
        // pressMenu.
        client.click(new com.lorlezo.remote.webos.CommandCallback() {
            @Override
            public void onResult(TvResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    @Override
    protected synchronized void sendCommand(String text, final CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
        // The client is captured in a local so the follow-up enter key goes to the same client
        // that received the text, even if the field is replaced or cleared before the first reply.
        final WebOsClient activeClient = client;
        activeClient.insertText(text, new com.lorlezo.remote.webos.CommandCallback() {
            @Override
            public void onResult(TvResponse response) {
                // Enter is sent only after insertText succeeds; a failure at either step goes to
                // onError, and success is reported once, after enter.
                activeClient.sendEnterKey(new com.lorlezo.remote.webos.CommandCallback() {
                    @Override
                    public void onResult(TvResponse response) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    @Override
    protected synchronized void sendMessage(String message, final CommandCallback callback) {
        if (client == null) {
            callback.onError(new Throwable("Channel is disconnected"));
            return;
        }
        // The message is used as a webOS app id, e.g. "com.webos.app.browser" launches the same
        // app as FN_INTERNET.
        client.launchApp(message, new com.lorlezo.remote.webos.CommandCallback() {
            @Override
            public void onResult(TvResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    @Override
    protected int getPingInterval() {
        return 50;
    }

    @Override
    protected void doConnect() {
        // The new client is stored before its listeners are attached and is captured as newClient
        // so callbacks can tell whether they still belong to the current connection.
        final WebOsClient newClient = new WebOsClient(device.getIp());
        client = newClient;
        client.setConnectionListener(new com.lorlezo.remote.webos.ConnectionListener() {
            @Override
            public void onConnected() {
                // onConnected is forwarded to the base class only on the UI thread.
                DeviceUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebOsRemoteController.this.onConnected();
                    }
                });
            }

            @Override
            public void onDisconnected() {
                // Locks the same monitor as the send methods and clears the field only if it still
                // holds this client, so a late disconnect from an old client cannot null a newer
                // one created by a reconnect.
                synchronized (WebOsRemoteController.this) {
                    if (client == newClient) {
                        client = null;
                    }
                }
                DeviceUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebOsRemoteController.this.onConnectionLost();
                    }
                });
            }
        });
        // The key issued on registration is saved for this device's UDN and supplied to the next
        // connection through setClientKey.
        client.setRegistrationListener(new RegistrationListener() {
            @Override
            public void onRegistered(String clientKey) {
                saveClientKey(clientKey);
            }
        });
        client.setFocusListener(new FocusListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {

            }
        });
        // The stored key, null when the device has never registered, and all three listeners are
        // set before connect() is called.
        client.setClientKey(loadClientKey());
        client.connect();
    }

    @Override
    protected synchronized void doDisconnect() {
        // With a client present, it is disconnected and the field cleared here; this branch does
        // not itself post onConnectionLost.
        if (client != null) {
            client.disconnect();
            client = null;
        } else {
            // With no client, onConnectionLost is posted directly so the base class still learns
            // the connection is gone.
            DeviceUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebOsRemoteController.this.onConnectionLost();
                }
            });
        }
    }
}
