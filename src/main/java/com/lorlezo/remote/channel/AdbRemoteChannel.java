/*
 * Sends remote-control input to a device over an AdbConnection opened to the device's IP. Every
 * send runs on a shared thread pool and reports its outcome through the caller's CommandCallback.
 * doConnect must run before any send, because every send reads adbConnection. Before it, and after
 * doDisconnect, each send fails inside its task and reaches callback.onError. Key presses go
 * through toAdbKey, which turns a RemoteKey into an AdbKeyCode, and connection changes are posted
 * to the UI thread as onConnected or onConnectionLost.
 */
package com.lorlezo.remote.channel;

import com.lorlezo.remote.connection.RemoteConnection;
import com.lorlezo.remote.samsung.socket.exception.AdbConnection;
import com.lorlezo.remote.samsung.socket.exception.AdbKeyCode;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyBatch;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdbRemoteChannel extends RemoteConnection {

	/**
	 * Fixed pool of 16 threads shared by all sends. Tasks submitted one after another can run at
	 * the same time on different threads, so the order in which they reach the device is not set
	 * by the order they were submitted.
	 */
	private Executor executor;
	/**
	 * Set by doConnect and cleared by doDisconnect. While it is null, each queued send throws
	 * inside its task, and the task's catch turns that into onError.
	 */
	private AdbConnection adbConnection;

	public AdbRemoteChannel(Device device) {
		super(device);

		executor = Executors.newFixedThreadPool(16);
	}

	/**
	 * Maps each listed RemoteKey to its AdbKeyCode. Any key not listed falls through to the null
	 * return, and sendKey passes that null on to the connection unchanged.
	 */
	private AdbKeyCode toAdbKey(RemoteKey key) {
		switch (key) {
			case FN_POWER:
				return AdbKeyCode.KEY_POWEROFF;
			case FN_TV_GUIDE:
				return AdbKeyCode.KEY_GUIDE;
			case FN_MANUAL_GUIDE:
				return AdbKeyCode.KEY_TOPMENU;
			case FN_MUTE:
				return AdbKeyCode.KEY_MUTE;
			case FN_VOLUME_UP:
				return AdbKeyCode.KEY_VOLUP;
			case FN_VOLUME_DOWN:
				return AdbKeyCode.KEY_VOLDOWN;
			case FN_CHANNEL_UP:
				return AdbKeyCode.KEY_CHUP;
			case FN_CHANNEL_DOWN:
				return AdbKeyCode.KEY_CHDOWN;
			case FN_FILE_PLAY:
				return AdbKeyCode.KEY_PLAY;
			case FN_FILE_STOP:
				return AdbKeyCode.KEY_STOP;
			case FN_FILE_PAUSE:
				return AdbKeyCode.KEY_PAUSE;
			case FN_FILE_RECORD:
				return AdbKeyCode.KEY_REC;
			case FN_FILE_REWIND:
				return AdbKeyCode.KEY_REWIND;
			case FN_FILE_PREVIOUS:
				return AdbKeyCode.KEY_REWIND_;
			case FN_FILE_FORWARD:
				return AdbKeyCode.KEY_FF;
			case FN_FILE_NEXT:
				return AdbKeyCode.KEY_FF_;
			case FN_PIP:
				return AdbKeyCode.KEY_PIP_ONOFF;
			case FN_RED:
				return AdbKeyCode.KEY_RED;
			case FN_GREEN:
				return AdbKeyCode.KEY_GREEN;
			case FN_YELLOW:
				return AdbKeyCode.KEY_YELLOW;
			case FN_BLUE:
				return AdbKeyCode.KEY_BLUE;
			case FN_OK:
				return AdbKeyCode.KEY_ENTER;
			case FN_RETURN:
				return AdbKeyCode.KEY_RETURN;
			case FN_EXIT:
				return AdbKeyCode.KEY_EXIT;
			case FN_UP:
				return AdbKeyCode.KEY_UP;
			case FN_DOWN:
				return AdbKeyCode.KEY_DOWN;
			case FN_LEFT:
				return AdbKeyCode.KEY_LEFT;
			case FN_RIGHT:
				return AdbKeyCode.KEY_RIGHT;
			case FN_0:
				return AdbKeyCode.KEY_0;
			case FN_1:
				return AdbKeyCode.KEY_1;
			case FN_2:
				return AdbKeyCode.KEY_2;
			case FN_3:
				return AdbKeyCode.KEY_3;
			case FN_4:
				return AdbKeyCode.KEY_4;
			case FN_5:
				return AdbKeyCode.KEY_5;
			case FN_6:
				return AdbKeyCode.KEY_6;
			case FN_7:
				return AdbKeyCode.KEY_7;
			case FN_8:
				return AdbKeyCode.KEY_8;
			case FN_9:
				return AdbKeyCode.KEY_9;
			case FN_TV_SETTINGS:
				return AdbKeyCode.KEY_MENU;
			case FN_SOURCE:
				return AdbKeyCode.KEY_SOURCE;
			case FN_SEARCH:
				return AdbKeyCode.KEY_DTV_SIGNAL;
			case FN_INTERNET:
				return AdbKeyCode.KEY_CONVERGENCE;
			case FN_HOME:
				return AdbKeyCode.KEY_CONTENTS;
			case FN_TOOLS:
				return AdbKeyCode.KEY_TOOLS;
			case FN_INFO:
				return AdbKeyCode.KEY_INFO;
			case FN_CHANNEL_LIST:
				return AdbKeyCode.KEY_CH_LIST;
			case FN_PREVIOUS_CHANNEL:
				return AdbKeyCode.KEY_PRECH;
			case FN_AUDIO_AND_SUBTITLES:
				return AdbKeyCode.KEY_CAPTION;
			case FN_PICTURE_MODE:
				return AdbKeyCode.KEY_PMODE;
			case FN_PICTURE_SIZE:
				return AdbKeyCode.KEY_ASPECT;
			case FN_SURROUND_SOUND:
				return AdbKeyCode.KEY_SRS;
			case FN_STEREO_MONO:
				return AdbKeyCode.KEY_MTS;
			case FN_SLEEP_TIMER:
				return AdbKeyCode.KEY_SLEEP;
			case FN_ENERGY_SAVING:
				return AdbKeyCode.KEY_ESAVING;
		}
		return null;
	}

	@Override
	protected void sendMouseUp(int x, int y, CommandCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The false flag is the only difference from sendMouseMove, which passes true
					// with the same coordinates.
					adbConnection.sendMouse(false, x, y);
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		});
	}

	/**
	 * Does nothing, so the callback is never called and a caller waiting on it gets no reply.
	 */
	@Override
	protected void sendHome(CommandCallback callback) {
	}

	@Override
	protected void sendKey(final RemoteKey key, final CommandCallback callback) {
		Logger2.debug("---- key: " + key);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// toAdbKey runs here on the pool thread. An unmapped key's null therefore
					// reaches AdbConnection on that thread, and any exception it throws arrives
					// through onError.
					adbConnection.sendKey(toAdbKey(key));
					callback.onSuccess();
				} catch (Exception e) {
					Logger2.error("------ exception: " + e);
					callback.onError(e);
				}
			}
		});
	}

	@Override
	protected void sendKeyBatch(final KeyBatch keyBatch, final CommandCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// sendKey queues its own task on the same pool for each key, so this loop only
					// spaces the submissions 300 ms apart; with three keys the loop takes about
					// 900 ms. Per-key results go to the empty callbacks and are dropped.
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

					// Fires once the last key has been queued, not once it has been delivered.
					// onError is reached only if the sleep is interrupted or reading the batch
					// throws.
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		});
	}

	@Override
	protected void sendText(final String text, final CommandCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					adbConnection.sendText(text);
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		});
	}

	@Override
	protected void sendMouseMove(int x, int y, CommandCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					adbConnection.sendMouse(true, x, y);
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		});
	}

	@Override
	protected void sendMenu(final CommandCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					adbConnection.sendMenu();
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		});
	}

	@Override
	protected void sendCommand(final String command, final CommandCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					adbConnection.sendCommand(command);
					callback.onSuccess();
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		});
	}

	/**
	 * Does nothing, so the callback is never called.
	 */
	@Override
	protected void sendMessage(String message, CommandCallback callback) {
	}

	@Override
	protected int getPingInterval() {
		return 220;
	}

	@Override
	protected void doConnect() {
		try {
			// Opened on the thread that calls doConnect. If create throws, adbConnection keeps its
			// previous value and only onConnectionLost is posted.
			adbConnection = AdbConnection.create("LorleZo", "com.lorlezo.remote", device.getIp());

			// State callbacks are posted to the UI thread rather than run on the thread doing the
			// connect.
			DeviceUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdbRemoteChannel.this.onConnected();
				}
			});
		} catch (Exception e) {
			DeviceUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdbRemoteChannel.this.onConnectionLost();
				}
			});
		}
	}

	@Override
	protected void doDisconnect() {
		if (adbConnection != null) {
			adbConnection.close();
			adbConnection = null;
		}

		// Posted even when adbConnection was already null, so every call to doDisconnect delivers
		// onConnectionLost.
		DeviceUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdbRemoteChannel.this.onConnectionLost();
			}
		});
	}
}
