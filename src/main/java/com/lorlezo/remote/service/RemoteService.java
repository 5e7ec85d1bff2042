/*
 * Runs one remote-control session per TV, keyed by its UDN, and turns commands from the rest of
 * the app into calls on those sessions. Callers use the static helpers, which pack arguments into
 * an Intent and start this service. onStartCommand then unpacks each action and looks the target
 * up in the connections map. ACTION_CONNECT must come first for a UDN: until it has stored a
 * connection, every command for that UDN is silently dropped. Connection callbacks are re-posted
 * as events on the app's event bus. The service stops itself through stopIfIdle once it is in the
 * foreground and no connection is live.
 */
package com.lorlezo.remote.service;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lorlezo.remote.App;
import com.lorlezo.remote.R;
import com.lorlezo.remote.connection.RemoteConnection;
import com.lorlezo.remote.channel.AdbRemoteChannel;
import com.lorlezo.remote.channel.ImeRemoteChannel;
import com.lorlezo.remote.webos.control.WebOsRemoteController;
import com.lorlezo.remote.core.AnalyticsTracker;
import com.lorlezo.remote.core.CommandType;
import com.lorlezo.remote.core.ConnectionStates;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.core.RemoteEvents.DeviceAddedEvent;
import com.lorlezo.remote.core.RemoteEvents.MessageEvent;
import com.lorlezo.remote.core.RemoteEvents.NameEvent;
import com.lorlezo.remote.core.RemoteEvents.NamedChannelEvent;
import com.lorlezo.remote.core.RemoteEvents.NamedServiceEvent;
import com.lorlezo.remote.core.RemoteEvents.PlaylistEvent;
import com.lorlezo.remote.core.RemoteEvents.TextEvent;
import com.lorlezo.remote.core.RemoteEvents.TokenEvent;
import com.lorlezo.remote.core.RemoteEvents.UdnProtocolEvent;
import com.lorlezo.remote.model.Artwork;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyBatch;
import com.lorlezo.remote.model.LogEntry;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.AppNotification;
import com.lorlezo.remote.util.NetworkUtils;
import com.lorlezo.remote.util.VibrationHelper;
import com.lorlezo.remote.rx.MainThreadScheduler;
import com.lorlezo.remote.rx.bus.EventBusProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service for managing remote connections.
 * 
 */
public final class RemoteService extends BaseService {
	/**
	 * Intent action names; onStartCommand switches on these exact strings, so changing one here
	 * changes both sender and receiver together.
	 */
	private static final String ACTION_CONNECT = "com.lorlezo.remote.connections.connect";
	private static final String ACTION_DISCONNECT = "com.lorlezo.remote.connections.disconnect";
	private static final String ACTION_EXECUTE_KEY = "com.lorlezo.remote.connections.execute.key";
	private static final String ACTION_EXECUTE_KEYS = "com.lorlezo.remote.connections.execute.keys";
	private static final String ACTION_EXECUTE_KEY_STRING = "com.lorlezo.remote.connections.execute.key.string";
	private static final String ACTION_EXECUTE_TEXT = "com.lorlezo.remote.connections.execute.text";
	private static final String ACTION_EXECUTE_APP_START = "com.lorlezo.remote.connections.execute.app.start";
	private static final String ACTION_EXECUTE_APPS_REQUEST = "com.lorlezo.remote.connections.execute.apps.request";
	private static final String ACTION_EXECUTE_MOUSE_UP = "com.lorlezo.remote.connections.execute.mouse.up";
	private static final String ACTION_EXECUTE_MOUSE_MOVE = "com.lorlezo.remote.connections.execute.mouse.move";
	private static final String ACTION_EXECUTE_MOUSE_CLICK = "com.lorlezo.remote.connections.execute.mouse.click";
	private static final String ACTION_NOTIFICATION_SHOW = "com.lorlezo.remote.connections.notification.show";
	private static final String ACTION_NOTIFICATION_REMOVE = "com.lorlezo.remote.connections.notification.remove";
	private static final String ACTION_STOP = "com.lorlezo.remote.connections.stop";

	/**
	 * Extra keys are prefixed with this class's name so they stay distinct from other extras in
	 * the same Intent or Bundle.
	 */
	private static final String EXTRA_DEVICE = RemoteService.class.getName() + "_device";
	private static final String EXTRA_UDN = RemoteService.class.getName() + "_udn";
	private static final String EXTRA_KEY = RemoteService.class.getName() + "_key";
	private static final String EXTRA_KEY_STRING = RemoteService.class.getName() + "_key_string";
	private static final String EXTRA_BATCH = RemoteService.class.getName() + "_batch";
	private static final String EXTRA_TEXT = RemoteService.class.getName() + "_text";
	private static final String EXTRA_APP_ID = RemoteService.class.getName() + "_app_id";
	private static final String EXTRA_VIBRATION = RemoteService.class.getName() + "_vibration";
	private static final String EXTRA_X = RemoteService.class.getName() + "_x";
	private static final String EXTRA_Y = RemoteService.class.getName() + "_y";

	/**
	 * Created in onCreate and used by onDestroy and the notification actions, so it is only valid
	 * between those two callbacks.
	 */
	private NotificationHelper notificationHelper;

	/**
	 * Live sessions keyed by device UDN; at most one connection per UDN. The bus subscription
	 * observes on the main thread, which is also where Android calls onStartCommand, so those two
	 * paths reach this map from one thread.
	 */
	private Map<String, RemoteConnection> connections = new HashMap<>();

	/**
	 * Builds and removes the ongoing notification that carries the quick-control buttons for a
	 * single device.
	 */
	private class NotificationHelper {

		/**
		 * Each button re-enters this service as ACTION_EXECUTE_KEY for the given UDN, with the
		 * key's id and KEY as the command type, so tapping a button also triggers haptics when the
		 * device allows it.
		 */
		private PendingIntent createKeyIntent(Context context, String udn, RemoteKey key) {
			Intent keyIntent = new Intent(context, RemoteService.class)
												.setAction(ACTION_EXECUTE_KEY)
												.putExtra(EXTRA_UDN, udn)
												.putExtra(EXTRA_KEY, key.getId())
												.putExtra(EXTRA_VIBRATION, CommandType.KEY.toInt());

			// The key id is the request code, so each button gets its own PendingIntent;
			// FLAG_UPDATE_CURRENT replaces the extras of an existing one, so calling show for
			// another UDN retargets the buttons.
			return PendingIntent.getService(context, key.getId(), keyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		void show(String udn) {
			// Six buttons are wired to fixed keys: mute, volume up and down, channel up and down,
			// and power.
			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_controls);

			contentView.setOnClickPendingIntent(R.id.vg_mute, createKeyIntent(RemoteService.this, udn, RemoteKey.FN_MUTE));
			contentView.setOnClickPendingIntent(R.id.vg_volume_up, createKeyIntent(RemoteService.this, udn, RemoteKey.FN_VOLUME_UP));
			contentView.setOnClickPendingIntent(R.id.vg_volume_down, createKeyIntent(RemoteService.this, udn, RemoteKey.FN_VOLUME_DOWN));
			contentView.setOnClickPendingIntent(R.id.vg_channel_up, createKeyIntent(RemoteService.this, udn, RemoteKey.FN_CHANNEL_UP));
			contentView.setOnClickPendingIntent(R.id.vg_channel_down, createKeyIntent(RemoteService.this, udn, RemoteKey.FN_CHANNEL_DOWN));
			contentView.setOnClickPendingIntent(R.id.vg_power_off, createKeyIntent(RemoteService.this, udn, RemoteKey.FN_POWER));

			// The notification is silent, without lights or vibration, ongoing, and public on the
			// lock screen, so it works as a persistent control surface.
			Notification notification = new AppNotification.NotificationBuilder(RemoteService.this, "com.lorlezo.remote.control", "Remote Control")
							.setSmallIcon(R.drawable.svg_ic_logo)
							.setCustomContent(contentView)
							.setPriority(Notification.PRIORITY_DEFAULT)
							.setNumber(1)
							.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
							.makeSilent()
							.disableLights()
							.disableVibration()
							.setOngoing(true)
							.build().getNotification();

			// Promotes the service to the foreground under this fixed id; dismiss removes it
			// through the matching BaseService call.
			showForegroundNotification(40961, notification);
		}

		/**
		 * Called on ACTION_NOTIFICATION_REMOVE and again from onDestroy.
		 */
		void dismiss() {
			stopForegroundNotification();
		}
	}

	/**
	 * A null context makes this a no-op, so nothing is sent; a null action or extras simply leaves
	 * that part unset on the Intent.
	 */
	private static void startAction(Context context, String action, Bundle extras) {
		if(context != null) {
			Intent intent = new Intent(context, RemoteService.class);
			if(action != null)
				intent.setAction(action);
			if(extras != null)
				intent.putExtras(extras);
			context.startService(intent);
		}
	}

	public static void stop() {
		// Like every static helper here, this goes through App.instance, so it acts only once that
		// context is set.
		startAction(App.instance, ACTION_STOP, null);
	}

	/**
	 * The Device travels as a Parcelable; onStartCommand reads its UDN and protocol to find or
	 * create the connection.
	 */
	public static void connect(Device device) {
		Bundle extras = new Bundle();
		extras.putParcelable(EXTRA_DEVICE, device);
		startAction(App.instance, ACTION_CONNECT, extras);
	}

	public static void disconnect(String udn) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		startAction(App.instance, ACTION_DISCONNECT, extras);
	}

	/**
	 * A null commandType is encoded as -1; the handler turns it back with CommandType.fromInt and
	 * vibrates only when that gives a non-null value.
	 */
	public static void executeKey(String udn, RemoteKey key, CommandType commandType) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		extras.putInt(EXTRA_KEY, key.getId());
		extras.putInt(EXTRA_VIBRATION, commandType != null ? commandType.toInt() : -1);
		startAction(App.instance, ACTION_EXECUTE_KEY, extras);
	}

	/**
	 * The whole KeyBatch is passed as one Parcelable, and the connection receives it in a single
	 * sendKeyBatch call.
	 */
	public static void executeKeys(String udn, KeyBatch keyBatch, CommandType commandType) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		extras.putParcelable(EXTRA_BATCH, keyBatch);
		extras.putInt(EXTRA_VIBRATION, commandType != null ? commandType.toInt() : -1);
		startAction(App.instance, ACTION_EXECUTE_KEYS, extras);
	}

	public static void executeKeyString(String udn, String key, CommandType commandType) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		extras.putString(EXTRA_KEY_STRING, key);
		extras.putInt(EXTRA_VIBRATION, commandType != null ? commandType.toInt() : -1);
		startAction(App.instance, ACTION_EXECUTE_KEY_STRING, extras);
	}

	public static void sendText(String udn, String text, CommandType commandType) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		extras.putString(EXTRA_TEXT, text);
		extras.putInt(EXTRA_VIBRATION, commandType != null ? commandType.toInt() : -1);
		startAction(App.instance, ACTION_EXECUTE_TEXT, extras);
	}

	public static void startApp(String udn, String appId, CommandType commandType) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		extras.putString(EXTRA_APP_ID, appId);
		extras.putInt(EXTRA_VIBRATION, commandType != null ? commandType.toInt() : -1);
		startAction(App.instance, ACTION_EXECUTE_APP_START, extras);
	}

	/**
	 * Carries only the UDN; the handler responds by calling sendHome on that connection.
	 */
	public static void requestApps(String udn) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		startAction(App.instance, ACTION_EXECUTE_APPS_REQUEST, extras);
	}

	/**
	 * Coordinates are passed as given; if they were missing, the handler would read 0 for each.
	 */
	public static void moveMouse(String udn, int x, int y) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		extras.putInt(EXTRA_X, x);
		extras.putInt(EXTRA_Y, y);
		startAction(App.instance, ACTION_EXECUTE_MOUSE_MOVE, extras);
	}

	/**
	 * No coordinates are sent; the handler calls sendMenu on the connection, with optional
	 * haptics.
	 */
	public static void clickMouse(String udn, CommandType commandType) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		extras.putInt(EXTRA_VIBRATION, commandType != null ? commandType.toInt() : -1);
		startAction(App.instance, ACTION_EXECUTE_MOUSE_CLICK, extras);
	}

	/**
	 * Both branches send the UDN, but only the show path uses it to look up the device.
	 */
	public static void setNotificationVisible(String udn, boolean visible) {
		Bundle extras = new Bundle();
		extras.putString(EXTRA_UDN, udn);
		if(visible)
			startAction(App.instance, ACTION_NOTIFICATION_SHOW, extras);
		else
			startAction(App.instance, ACTION_NOTIFICATION_REMOVE, extras);
	}

	/**
	 * Does nothing unless the service is in the foreground. It scans every connection, and a
	 * single one that is CONNECTED, CONNECTING or NOT_RESPONDING keeps the service alive. With an
	 * empty map, or only DISCONNECTED entries, it calls stopSelfDelayed.
	 */
	private void stopIfIdle() {
		if (isForeground()) {
			boolean connected = false;

			Collection<RemoteConnection> values = connections.values();
			for (RemoteConnection rc : values) {
				// A state outside these four cases leaves the flag unchanged, so it counts as
				// idle.
				switch(rc.getState()) {
					case DISCONNECTED:
						break;
					case CONNECTED:
					case CONNECTING:
					case NOT_RESPONDING:
						connected = true;
						break;
				}
			}

			if (!connected)
				stopSelfDelayed();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationHelper = new NotificationHelper();

		// Keeps stored connections up to date with rediscovered devices. Work is subscribed on the
		// io scheduler and handled on the main thread. The subscription is registered with
		// addDisposable so BaseService can dispose of it.
		addDisposable(EventBusProvider.getInstance().toObservable()
						.subscribeOn(Schedulers.io())
						.observeOn(MainThreadScheduler.mainThread())
						.subscribe(new Consumer<Object>() {
							@Override
							public void accept(Object object) {
								if (object instanceof DeviceAddedEvent) {
									DeviceAddedEvent evt = (DeviceAddedEvent) object;

									// Only devices that already have a connection are updated; a
									// DeviceAddedEvent for an unknown UDN is ignored and never
									// opens a connection.
									RemoteConnection remoteConnection = connections.get(evt.getDevice().getUdn());
									if (remoteConnection != null) {
										remoteConnection.updateDevice(evt.getDevice());
									}
								}
							}
						}));

		Logger2.debug("-------------------- onCreate");
	}

	@Override
	public void onDestroy() {
		Logger2.debug("-------------------- onDestroy");
		// Removes the foreground notification before BaseService tears down, so it does not
		// outlive the service.
		notificationHelper.dismiss();

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Android redelivers a null Intent when it restarts a sticky service; with no action there
		// is nothing to run, so the service just stays sticky.
		if(intent == null || intent.getAction() == null)
			return START_STICKY;

		Logger2.debug("-------------------- onStartCommand action=" + intent.getAction() + " extras=" + intent.getExtras());

		switch(intent.getAction()) {
			case ACTION_CONNECT: {
				// Every action except REMOVE and STOP treats a missing extras bundle as a
				// programming error and throws, which crashes the service call instead of ignoring
				// it.
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				Device device = intent.getParcelableExtra(EXTRA_DEVICE);
				// One connection per UDN: a second connect for the same device reuses the stored
				// object and does not build another.
				RemoteConnection connection = connections.get(device.getUdn());

				if (connection == null) {
					Logger2.debug("-------------------- create new connection for device: " + device.toString());

					// Only these three protocols get a connection. For any other protocol,
					// connection stays null, nothing is stored, and the request is dropped with no
					// error.
					switch (device.getProtocol()) {
						case LG_TV_WEBOS:
							connection = new WebOsRemoteController(device);
							break;
						case SAMSUNG_TV_ORSAY:
							connection = new AdbRemoteChannel(device);
							break;
						case SAMSUNG_TV_TIZEN:
							connection = new ImeRemoteChannel(device);
							break;
					}

					// All listeners are attached before the connection is stored and connect() is
					// called, so no callback fired during connect is missed.
					if (connection != null) {
						AnalyticsTracker.getInstance().trackEvent("tv", "connect", device.getProtocol().toString(), null);

						// Publishes each state change to ConnectionStates and to the bus as a
						// UdnProtocolEvent carrying the platform. A drop to DISCONNECTED re-runs
						// stopIfIdle, so losing the last live TV lets the service stop.
						connection.setStateListener(new RemoteConnection.StateListener() {
							@Override
							public void onStateChanged(String udn, TvPlatform platform, RemoteConnection.ConnectionState state) {
								Logger2.debug("-------------------- onStateChanged udn=" + udn + " state=" + state);

								ConnectionStates.getInstance().setState(udn, state);

								EventBusProvider.getInstance().post(new UdnProtocolEvent(udn, platform));

								if(state == RemoteConnection.ConnectionState.DISCONNECTED) {
									stopIfIdle();
								}
							}
						});
						// On a retry the device may have changed address, so a rescan is started,
						// but only while Wi-Fi is connected.
						connection.setRetryListener(new RemoteConnection.RetryListener() {
							@Override
							public void onRetry() {
								if (NetworkUtils.isWifiConnected()) {
									RescanService.start(RemoteService.this);
								}

							}
						});
						// Success and failure both become a NamedChannelEvent; they differ only in
						// log level, VERBOSE or ERROR, and both are tagged with the key's title
						// string.
						connection.setResponseListener(new RemoteConnection.ResponseListener() {
							@Override
							public void onResponse(String udn, RemoteKey key) {
								LogEntry le = new LogEntry.LogEntryBuilder().setLevel(LogEntry.LogLevel.VERBOSE)
												.setTag(getString(key.getTitleId()))
												.setTimestamp(System.currentTimeMillis())
												.build();

								EventBusProvider.getInstance().post(new NamedChannelEvent(udn, le));
							}

							@Override
							public void onResponseError(String udn, RemoteKey key, Throwable throwable) {
								LogEntry le = new LogEntry.LogEntryBuilder().setLevel(LogEntry.LogLevel.ERROR)
												.setTag(getString(key.getTitleId()))
												.setTimestamp(System.currentTimeMillis())
												.build();

								EventBusProvider.getInstance().post(new NamedChannelEvent(udn, le));
							}
						});
						// A single Artwork is posted as NamedServiceEvent and a list as
						// PlaylistEvent, each tagged with the UDN.
						connection.setDataListener(new RemoteConnection.DataListener() {
							@Override
							public void onData(String udn, Artwork artwork) {
								EventBusProvider.getInstance().post(new NamedServiceEvent(udn, artwork));
							}

							@Override
							public void onDataList(String udn, List<Artwork> artworks) {
								EventBusProvider.getInstance().post(new PlaylistEvent(udn, artworks));
							}
						});
						// Connect and disconnect are forwarded to the bus as TokenEvent and
						// MessageEvent; these calls are separate from the state listener above.
						connection.setConnectionListener(new RemoteConnection.ConnectionListener() {
							@Override
							public void onConnected(String udn) {
								EventBusProvider.getInstance().post(new TokenEvent(udn));
							}

							@Override
							public void onDisconnected(String udn) {
								EventBusProvider.getInstance().post(new MessageEvent(udn));
							}
						});
						// Press and release are forwarded as TextEvent and NameEvent with only the
						// UDN.
						connection.setKeyListener(new RemoteConnection.KeyListener() {
							@Override
							public void onKeyPressed(String udn) {
								EventBusProvider.getInstance().post(new TextEvent(udn));
							}

							@Override
							public void onKeyReleased(String udn) {
								EventBusProvider.getInstance().post(new NameEvent(udn));
							}
						});

						// The connection is stored before connect() so that commands arriving
						// while it is still connecting can find it.
						connections.put(device.getUdn(), connection);

						connection.connect();
						connection.startPing();
					}
				} else {
					Logger2.debug("-------------------- already connected to device: " + device.toString());

					// A stored connection is told to connect and ping again; this also revives
					// entries left in the map after ACTION_STOP.
					connection.connect();
					connection.startPing();
				}
				break;
			}

			case ACTION_DISCONNECT: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				Logger2.debug("-------------------- disconnect " + udn + " contains=" + connections.containsKey(udn) + " extra=" + connections.get(udn));

				// A UDN with no connection is a no-op.
				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					// Pinging is stopped before disconnecting, and the entry is then removed, so a
					// later ACTION_CONNECT builds a fresh connection with new listeners.
					connection.stopPing();
					connection.disconnect();
					connections.remove(udn);
				}
				break;
			}

			case ACTION_EXECUTE_KEY: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				// A missing key id is read as -1 and passed to RemoteKey.fromId as is.
				RemoteKey key = RemoteKey.fromId(intent.getIntExtra(EXTRA_KEY, -1));
				CommandType commandType = CommandType.fromInt(intent.getIntExtra(EXTRA_VIBRATION, -1));

				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					Device device = connection.getDevice();
					// Haptics need a command type and the device's vibration_enabled param, which
					// defaults to true. The pattern used is always CommandType.KEY, whatever type
					// was sent.
					if(commandType != null && device.getParams().getBoolean("vibration_enabled", true))
						VibrationHelper.performHaptic(this, CommandType.KEY);
					connection.sendKey(key);
				}
				break;
			}

			case ACTION_EXECUTE_KEYS: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				KeyBatch keyBatch = intent.getParcelableExtra(EXTRA_BATCH);
				CommandType commandType = CommandType.fromInt(intent.getIntExtra(EXTRA_VIBRATION, -1));

				// Checks containsKey and then calls get; this handler's guard differs from the
				// null check used by the others.
				if(connections.containsKey(udn)) {
					RemoteConnection connection = connections.get(udn);
					Device device = connection.getDevice();
					if(commandType != null && device.getParams().getBoolean("vibration_enabled", true))
						VibrationHelper.performHaptic(this, CommandType.KEY);
					connection.sendKeyBatch(keyBatch);
				}
				break;
			}

			case ACTION_EXECUTE_KEY_STRING: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				String key = intent.getStringExtra(EXTRA_KEY_STRING);
				CommandType commandType = CommandType.fromInt(intent.getIntExtra(EXTRA_VIBRATION, -1));
				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					Device device = connection.getDevice();
					if(commandType != null && device.getParams().getBoolean("vibration_enabled", true))
						VibrationHelper.performHaptic(this, CommandType.KEY);
					// The key string is delivered through the connection's sendText.
					connection.sendText(key);
				}
				break;
			}

			case ACTION_EXECUTE_TEXT: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				String text = intent.getStringExtra(EXTRA_TEXT);
				CommandType commandType = CommandType.fromInt(intent.getIntExtra(EXTRA_VIBRATION, -1));

				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					Device device = connection.getDevice();
					if(commandType != null && device.getParams().getBoolean("vibration_enabled", true))
						VibrationHelper.performHaptic(this, CommandType.KEY);
					// Free text goes to the connection through sendCommand.
					connection.sendCommand(text);
				}
				break;
			}

			case ACTION_EXECUTE_APP_START: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				String text = intent.getStringExtra(EXTRA_APP_ID);
				CommandType commandType = CommandType.fromInt(intent.getIntExtra(EXTRA_VIBRATION, -1));

				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					Device device = connection.getDevice();
					if(commandType != null && device.getParams().getBoolean("vibration_enabled", true))
						VibrationHelper.performHaptic(this, CommandType.KEY);
					// The app id is delivered as the argument of sendMessage.
					connection.sendMessage(text);
				}
				break;
			}

			case ACTION_EXECUTE_APPS_REQUEST: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);

				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					// The app-list request is carried out by sendHome on the connection.
					connection.sendHome();
				}
				break;
			}

			case ACTION_EXECUTE_MOUSE_MOVE: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				int x = intent.getIntExtra(EXTRA_X, 0);
				int y = intent.getIntExtra(EXTRA_Y, 0);

				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					connection.sendMouseMove(x, y);
				}
				break;
			}

			// Reads the same X and Y extras as a move, then sends them through sendMouseUp.
			case ACTION_EXECUTE_MOUSE_UP: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				int x = intent.getIntExtra(EXTRA_X, 0);
				int y = intent.getIntExtra(EXTRA_Y, 0);

				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					connection.sendMouseUp(x, y);
				}
				break;
			}

			case ACTION_EXECUTE_MOUSE_CLICK: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);
				CommandType commandType = CommandType.fromInt(intent.getIntExtra(EXTRA_VIBRATION, -1));

				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					Device device = connection.getDevice();
					if(commandType != null && device.getParams().getBoolean("vibration_enabled", true))
						VibrationHelper.performHaptic(this, CommandType.KEY);
					connection.sendMenu();
				}
				break;
			}

			case ACTION_NOTIFICATION_SHOW: {
				if(intent.getExtras() == null)
					throw new IllegalArgumentException("Missing arguments");

				String udn = intent.getStringExtra(EXTRA_UDN);

				RemoteConnection connection = connections.get(udn);
				if(connection != null) {
					Device device = connection.getDevice();
					// The notification buttons appear only if the device opted in with
					// notification_controls_enabled, which defaults to false. The foreground flag
					// is set either way.
					if(device.getParams().getBoolean("notification_controls_enabled", false))
						notificationHelper.show(device.getUdn());
					setForegroundFlag(true);

					// Runs right after the flag is set; if no connection is live, the service
					// schedules its own stop even though the show was requested.
					stopIfIdle();
				}
				break;
			}

			case ACTION_NOTIFICATION_REMOVE: {
				if(intent.getExtras() != null) {
					String udn = intent.getStringExtra(EXTRA_UDN);

					// Removes the notification and clears the foreground flag. That flag gates
					// stopIfIdle, so afterwards the service no longer stops itself when
					// connections drop.
					notificationHelper.dismiss();
					setForegroundFlag(false);
				}
				break;
			}

			case ACTION_STOP: {
				// Each connection stops pinging and disconnects but stays in the map, and its
				// listeners stay attached; any DISCONNECTED callbacks then reach stopIfIdle.
				for(RemoteConnection rc : connections.values()) {
					rc.stopPing();
					rc.disconnect();
				}
				break;
			}

			default:
				break;
		}

		// Every handled action returns START_STICKY, so Android restarts the service after it is
		// killed, redelivering a null Intent as handled at the top.
		return START_STICKY;
	}
}
