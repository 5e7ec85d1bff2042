/*
 * Drives a TV over a TvRemoteClient, sending keys, text, pointer moves, clicks and app launches,
 * and reporting each result through the caller's CommandCallback. Most sends run on the calling
 * thread; batches get their own thread, and sendCommand finishes later through a Handler.
 * doConnect creates the client and wires its listener, which turns incoming events into base-class
 * notifications posted to the UI thread. For app lists, the listener holds each app until its icon
 * arrives and then hands it on as Artwork. Every send first checks imeClient and fails with
 * "Channel is disconnected" when it is null.
 */
package com.lorlezo.remote.channel;

import android.os.Handler;

import com.lorlezo.remote.connection.RemoteConnection;
import com.lorlezo.remote.samsung.socket.AppIconEvent;
import com.lorlezo.remote.samsung.socket.AppInfo;
import com.lorlezo.remote.samsung.socket.Event;
import com.lorlezo.remote.samsung.socket.ImeEndEvent;
import com.lorlezo.remote.samsung.socket.ImeStartEvent;
import com.lorlezo.remote.samsung.socket.InstalledAppsEvent;
import com.lorlezo.remote.samsung.socket.TouchDisableEvent;
import com.lorlezo.remote.samsung.socket.TouchEnableEvent;
import com.lorlezo.remote.samsung.socket.TvRemoteClient;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.model.Artwork;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyBatch;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImeRemoteChannel extends RemoteConnection {

	// Apps waiting for their icon, keyed by icon path
	private Map<String, AppInfo> pendingDevices;

	private TvRemoteClient imeClient;
	/**
	 * Generation number raised by each doConnect. Each listener keeps its own value and compares
	 * it in onDisconnected, so a stale client's disconnect cannot clear a newer one.
	 */
	private int connectCount;

	public ImeRemoteChannel(Device device) {
		super(device);

		pendingDevices = new HashMap<>();
	}

	/**
	 * With a client present, this returns without sending anything or calling the callback.
	 */
	@Override
	protected void sendMouseUp(int x, int y, final CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}
	}

	@Override
	protected void sendHome(CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}

		try {
			// Only asks for the app list, so onSuccess means the request was sent. The list comes
			// back later as an InstalledAppsEvent in the listener, and each icon then arrives as
			// an AppIconEvent.
			imeClient.requestInstalledApps();
			callback.onSuccess();
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	protected void sendKey(RemoteKey remoteKey, CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}

		try {
			// A key the switch does not list leaves this initial value, and it is still sent. The
			// mapping differs from the ADB channel in places: here FN_POWER sends KEY_POWER and
			// FN_HOME sends KEY_HOME.
			String keyCode = "";

			switch (remoteKey) {
				case FN_POWER:
					keyCode = "KEY_POWER";
					break;
				case FN_TV_GUIDE:
					keyCode = "KEY_GUIDE";
					break;
				case FN_MANUAL_GUIDE:
					keyCode = "KEY_TOPMENU";
					break;
				case FN_MUTE:
					keyCode = "KEY_MUTE";
					break;
				case FN_VOLUME_UP:
					keyCode = "KEY_VOLUP";
					break;
				case FN_VOLUME_DOWN:
					keyCode = "KEY_VOLDOWN";
					break;
				case FN_CHANNEL_UP:
					keyCode = "KEY_CHUP";
					break;
				case FN_CHANNEL_DOWN:
					keyCode = "KEY_CHDOWN";
					break;
				case FN_FILE_PLAY:
					keyCode = "KEY_PLAY";
					break;
				case FN_FILE_STOP:
					keyCode = "KEY_STOP";
					break;
				case FN_FILE_PAUSE:
					keyCode = "KEY_PAUSE";
					break;
				case FN_FILE_RECORD:
					keyCode = "KEY_REC";
					break;
				case FN_FILE_REWIND:
					keyCode = "KEY_REWIND";
					break;
				case FN_FILE_PREVIOUS:
					keyCode = "KEY_REWIND_";
					break;
				case FN_FILE_FORWARD:
					keyCode = "KEY_FF";
					break;
				case FN_FILE_NEXT:
					keyCode = "KEY_FF_";
					break;
				case FN_PIP:
					keyCode = "KEY_PIP_ONOFF";
					break;
				case FN_RED:
					keyCode = "KEY_RED";
					break;
				case FN_GREEN:
					keyCode = "KEY_GREEN";
					break;
				case FN_YELLOW:
					keyCode = "KEY_YELLOW";
					break;
				case FN_BLUE:
					keyCode = "KEY_BLUE";
					break;
				case FN_OK:
					keyCode = "KEY_ENTER";
					break;
				case FN_RETURN:
					keyCode = "KEY_RETURN";
					break;
				case FN_EXIT:
					keyCode = "KEY_EXIT";
					break;
				case FN_UP:
					keyCode = "KEY_UP";
					break;
				case FN_DOWN:
					keyCode = "KEY_DOWN";
					break;
				case FN_LEFT:
					keyCode = "KEY_LEFT";
					break;
				case FN_RIGHT:
					keyCode = "KEY_RIGHT";
					break;
				case FN_0:
					keyCode = "KEY_0";
					break;
				case FN_1:
					keyCode = "KEY_1";
					break;
				case FN_2:
					keyCode = "KEY_2";
					break;
				case FN_3:
					keyCode = "KEY_3";
					break;
				case FN_4:
					keyCode = "KEY_4";
					break;
				case FN_5:
					keyCode = "KEY_5";
					break;
				case FN_6:
					keyCode = "KEY_6";
					break;
				case FN_7:
					keyCode = "KEY_7";
					break;
				case FN_8:
					keyCode = "KEY_8";
					break;
				case FN_9:
					keyCode = "KEY_9";
					break;
				case FN_TV_SETTINGS:
					keyCode = "KEY_MENU";
					break;
				case FN_SOURCE:
					keyCode = "KEY_SOURCE";
					break;
				case FN_SEARCH:
					keyCode = "KEY_DTV_SIGNAL";
					break;
				case FN_INTERNET:
					keyCode = "KEY_CONVERGENCE";
					break;
				case FN_HOME:
					keyCode = "KEY_HOME";
					break;
				case FN_TOOLS:
					keyCode = "KEY_TOOLS";
					break;
				case FN_INFO:
					keyCode = "KEY_INFO";
					break;
				case FN_CHANNEL_LIST:
					keyCode = "KEY_CH_LIST";
					break;
				case FN_PREVIOUS_CHANNEL:
					keyCode = "KEY_PRECH";
					break;
				case FN_AUDIO_AND_SUBTITLES:
					keyCode = "KEY_CAPTION";
					break;
				case FN_PICTURE_MODE:
					keyCode = "KEY_PMODE";
					break;
				case FN_PICTURE_SIZE:
					keyCode = "KEY_ASPECT";
					break;
				case FN_SURROUND_SOUND:
					keyCode = "KEY_SRS";
					break;
				case FN_STEREO_MONO:
					keyCode = "KEY_MTS";
					break;
				case FN_SLEEP_TIMER:
					keyCode = "KEY_SLEEP";
					break;
				case FN_ENERGY_SAVING:
					keyCode = "KEY_ESAVING";
					break;
			}

			imeClient.sendKey(keyCode);
			callback.onSuccess();
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	protected void sendKeyBatch(final KeyBatch keyBatch, final CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}

		// A new thread per batch. Because sendKey sends synchronously here, keys go out in batch
		// order 300 ms apart, so four keys take about 1.2 s before onSuccess. Per-key failures,
		// including a client lost mid-batch, go to the empty callbacks and are dropped. Only an
		// interrupted sleep or a failing getKeys reaches onError.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (RemoteKey key : keyBatch.getKeys()) {
						sendKey(key, new CommandCallback() {
							@Override
							public void onSuccess() {
							}

							@Override
							public void onError(Throwable e) {
							}
						});
						Thread.sleep(300);
					}

					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		}).start();
	}

	@Override
	protected void sendText(String text, CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}

		try {
			// The text goes out through the client's key call; the client's sendText is used by
			// sendCommand instead.
			imeClient.sendKey(text);
			callback.onSuccess();
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	protected void sendMouseMove(int x, int y, CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}

		try {
			imeClient.sendMouseMove(x, y);
			callback.onSuccess();
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	protected void sendMenu(final CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}

		try {
			// The menu action is sent as a left mouse click.
			imeClient.sendMouseClick(TvRemoteClient.MouseButton.LEFT);
			callback.onSuccess();
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	protected void sendCommand(final String command, final CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}

		try {
			imeClient.sendText(command);

			// Ends the input after a short delay
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// imeClient is read again after 800 ms and may be null by then; the
						// resulting exception is reported as an error.
						imeClient.sendInputEnd();
						callback.onSuccess();
					} catch (Exception ex) {
						callback.onError(ex);
					}
				}
			}, 800);
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	protected void sendMessage(String message, CommandCallback callback) {
		if (imeClient == null) {
			callback.onError(new Throwable("Channel is disconnected"));
			return;
		}

		try {
			// The message is passed as the id of the app to launch.
			imeClient.launchApp(message);
			callback.onSuccess();
		} catch (Exception ex) {
			callback.onError(ex);
		}
	}

	@Override
	protected int getPingInterval() {
		return 50;
	}

	@Override
	protected void doConnect() {
		// Captured for this client so its listener can tell whether it still belongs to the latest
		// doConnect.
		final int connection = ++connectCount;
		// Listener callbacks come from the client. Each one reaches the base class only through
		// DeviceUtils.runOnUiThread, except the pending-app bookkeeping, which stays on the
		// listener's thread.
		imeClient = new TvRemoteClient(device.getIp(), new TvRemoteClient.ConnectionListener() {
			@Override
			public void onConnected() {
				DeviceUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ImeRemoteChannel.this.onConnected();
					}
				});
			}

			@Override
			public void onEvent(Event event) {
				// Touch enable maps to notifyKeyPressed, touch disable to notifyKeyReleased, IME
				// start to notifyConnected and IME end to notifyDisconnected. These are separate
				// from the onConnected and onConnectionLost calls used for the client itself.
				if (event instanceof TouchEnableEvent) {
					Logger2.debug("-------- ime start!!!");
					DeviceUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ImeRemoteChannel.this.notifyKeyPressed();
						}
					});
				} else if (event instanceof ImeEndEvent) {
					DeviceUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ImeRemoteChannel.this.notifyDisconnected();
						}
					});
				} else if (event instanceof TouchDisableEvent) {
					DeviceUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ImeRemoteChannel.this.notifyKeyReleased();
						}
					});
				} else if (event instanceof ImeStartEvent) {
					DeviceUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ImeRemoteChannel.this.notifyConnected();
						}
					});
				} else if (event instanceof InstalledAppsEvent) {
					List<AppInfo> result = ((InstalledAppsEvent) event).getApps();

					// Each app waits here under its icon path. If two apps share a path, only the
					// later one is kept.
					for (AppInfo appInfo : result) {
						pendingDevices.put(appInfo.getIcon(), appInfo);
					}
				} else if (event instanceof AppIconEvent) {
					AppIconEvent iconEvent = (AppIconEvent) event;
					AppInfo appInfo = pendingDevices.get(iconEvent.getIconPath());

					if (appInfo != null) {
						// Removed once matched, so a repeated icon for the same path is ignored.
						// Icons with no waiting app are dropped.
						pendingDevices.remove(iconEvent.getIconPath());

						// Built before posting, so the Base64 bitmap decode runs on the listener's
						// thread and only notifyData runs on the UI thread.
						final Artwork artwork = new Artwork()
								.setTitle(appInfo.getAppId())
								.setSubtitle(appInfo.getName())
								.setBitmap(DeviceUtils.decodeBase64Bitmap(iconEvent.getImageBase64()));

						DeviceUtils.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ImeRemoteChannel.this.notifyData(artwork);
							}
						});
					}
				}
			}

			@Override
			public void onDisconnected() {
				// Cleared before notifying, so later commands are rejected with "Channel is
				// disconnected". An earlier client's loss leaves a newer client in place.
				if (connection == connectCount) {
					imeClient = null;
				}

				// Posted whichever client disconnected, so a stale client's loss still reaches the
				// base class.
				DeviceUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ImeRemoteChannel.this.onConnectionLost();
					}
				});
			}
		});
	}

	@Override
	protected void doDisconnect() {
		// With a client, no onConnectionLost is posted here; it comes only if that client's
		// listener reports onDisconnected, and the unchanged counter still matches then. Without a
		// client, it is posted at once so the base class still sees the loss.
		if (imeClient != null) {
			imeClient.disconnect();
			imeClient = null;
		} else {
			DeviceUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ImeRemoteChannel.this.onConnectionLost();
				}
			});
		}
	}
}
