/*
 * Base class for a TV remote connection: public send methods wrap protected abstract sends from
 * subclasses with a callback that logs elapsed milliseconds, and sendKey alone is rate-limited and
 * reports to the response listener. connect and disconnect run the subclass's doConnect or
 * doDisconnect on the RxJava io scheduler. Subclasses report outcomes through onConnected and
 * onConnectionLost, which move the shared state and notify the state listener after a delay. A
 * 6-second ping timer checks reachability and calls connect or disconnect on the main looper, and
 * retryCount ties the ping loop to the decision between NOT_RESPONDING and DISCONNECTED.
 */
package com.lorlezo.remote.connection;

import android.os.Handler;
import android.os.Looper;

import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Artwork;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyBatch;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.rx.EmptyCompletableObserver;
import com.lorlezo.remote.rx.MainThreadScheduler;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class RemoteConnection {

  /**
   * Connection states sent to StateListener; the integer form is the enum position, so reordering
   * or inserting constants changes every stored or transmitted int.
   */
  public enum ConnectionState {
        UNKNOWN,
        DISCONNECTED,
        CONNECTED,
        CONNECTING,
        NOT_RESPONDING;

        /**
         * Maps an int back by position, returning null for anything outside 0..4 rather than
         * throwing; for example 2 gives CONNECTED and 5 or -1 give null.
         */
        public static ConnectionState fromInt(int state) {
            if (state < 0 || state >= ConnectionState.values().length) {
                return null;
            }

            return ConnectionState.values()[state];
        }

        public int toInt() {
            return ordinal();
        }
    }
  /**
   * Receives artwork pushed by subclasses through notifyData and notifyDataList, tagged with the
   * device's UDN.
   */
  public interface DataListener {
    void onData(String deviceId, Artwork artwork);

    void onDataList(String deviceId, List<Artwork> artwork);
  }

  /**
   * Receives the outcome of each key that sendKey actually forwards; keys dropped by its throttle
   * produce no call here.
   */
  public interface ResponseListener {
    void onResponse(String deviceId, RemoteKey key);

    void onResponseError(String deviceId, RemoteKey key, Throwable e);
  }

  public interface ConnectionListener {
    void onConnected(String deviceId);

    void onDisconnected(String deviceId);
  }

  public interface KeyListener {
    void onKeyPressed(String deviceId);
    void onKeyReleased(String deviceId);
  }

  public interface CommandCallback {
    void onSuccess();
    void onError(Throwable e);
  }

  public interface RetryListener {
      void onRetry();
  }

  /**
   * Reports state changes from connect, onConnected and onConnectionLost, together with the
   * device's UDN and protocol.
   */
  public interface StateListener {
      void onStateChanged(String deviceId, TvPlatform protocol, ConnectionState state);
  }

  /* Variables */

  /**
   * The data listener for send artwork to the listeners.
   */
  private DataListener dataListener;
  private KeyListener keyListener;
  private ResponseListener responseListener;
  private ConnectionListener connectionListener;
  private RetryListener retryListener;
  private StateListener stateListener;

  /**
   * Final, so updateDevice changes this instance through copyFrom instead of replacing the
   * reference.
   */
  protected final Device device;

  /* Connection state */

  private volatile ConnectionState state;

  /**
   * Non-null exactly while pinging; onConnectionLost treats a live timer as permission to retry
   * instead of going straight to DISCONNECTED.
   */
  private Timer pingTimer = null;
  /**
   * Minimum gap in milliseconds between keys forwarded by sendKey, taken from the subclass once at
   * construction.
   */
  private int pingInterval = 0;
  /**
   * Time of the last key forwarded by sendKey, used with pingInterval to drop keys sent too close
   * together.
   */
  private long lastSendTime = 0;
  /**
   * Consecutive connection losses while pinging, from 0 to 4; reset by onConnected, stopPing and a
   * fall to DISCONNECTED.
   */
  private int retryCount;

  /* Constructor */

  /**
   * Constructor for sub-class of connection for TV.
   */
  protected RemoteConnection(Device device) {

    this.device = device;
    // Starting in DISCONNECTED lets the first connect call go ahead.
    this.state = ConnectionState.DISCONNECTED;
    this.retryCount = 0;

    // Read only here, so the value the subclass returns at construction time is the one used for
    // every later sendKey.
    this.pingInterval = getPingInterval();
    // Starting the throttle clock now means a key sent within pingInterval of construction is
    // dropped as well.
    this.lastSendTime = System.currentTimeMillis();
  }

  /**
   * Blocks for up to 2000 ms, so it is called only from the ping timer thread; a lookup failure or
   * any other exception counts as unreachable.
   */
  private static boolean isHostReachable(String host) {
    boolean reachable = false;

    try {
      reachable = InetAddress.getByName(host).isReachable(2000);
    } catch (Exception e) {
    }

    return reachable;
  }

  /* Public getter */

  public Device getDevice() {
    return device;
  }

  /* Public sender */

  public void sendMouseUp(final int x, final int y) {
      // Each public send below captures its start time so the callback can log how long the
      // subclass took; their results go only to the log.
      final long startTime = System.currentTimeMillis();

      Logger2.debug("------ sendMouseUp ");
      sendMouseUp(x, y, new CommandCallback() {

        @Override
        public void onSuccess() {

          Logger2.debug(
              "-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");
        }

        @Override
        public void onError(Throwable e) {

          Logger2.error("-------------------- onError ["
              + (System.currentTimeMillis() - startTime)
              + "]: "
              + e);
        }
      });
  }

  protected abstract void sendMouseUp(int x, int y, CommandCallback commandCallback);

  public void setDataListener(DataListener dataListener) {
    this.dataListener = dataListener;
  }

  public void setKeyListener(KeyListener keyListener) {
    this.keyListener = keyListener;
  }

  public void setResponseListener(ResponseListener responseListener) {
    this.responseListener = responseListener;
  }

  public void setConnectionListener(ConnectionListener connectionListener) {
    this.connectionListener = connectionListener;
  }

  public void setRetryListener(RetryListener retryListener) {
    this.retryListener = retryListener;
  }

  public void setStateListener(StateListener stateListener) {
    this.stateListener = stateListener;
  }

  /**
   * Forwards the key only if more than pingInterval ms have passed since the last forwarded key,
   * otherwise drops it silently with no callback.
   */
  public void sendKey(final RemoteKey key) {
    final long startTime = System.currentTimeMillis();

    // Strictly greater: with pingInterval 300 and lastSendTime 1000, a key at 1200 is dropped and
    // a key at 1301 is sent and sets lastSendTime to 1301; the time is updated before sending, so
    // a failed send still counts.
    if (startTime - lastSendTime > pingInterval) {
      lastSendTime = startTime;

      sendKey(key, new CommandCallback() {
        @Override
        public void onSuccess() {
          Logger2.debug("-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");

          if (responseListener != null) {
            responseListener.onResponse(device.getUdn(), key);
          }
        }

        @Override
        public void onError(Throwable e) {
          Logger2.error("-------------------- onError [" + (System.currentTimeMillis() - startTime) + "]: " + e);

          if (responseListener != null) {
            responseListener.onResponseError(device.getUdn(), key, e);
          }
        }
      });
    }
  }

  protected abstract void sendKey(RemoteKey key, CommandCallback commandCallback);

  /**
   * Passes the new device to copyFrom on the existing instance because the field is final and
   * cannot be reassigned.
   */
  public void updateDevice(Device device) {
    this.device.copyFrom(device);
  }

  /**
   * Like sendMouseUp, the outcome of a batch is only logged and never reaches ResponseListener.
   */
  public void sendKeyBatch(final KeyBatch keyBatch) {
      final long startTime = System.currentTimeMillis();

      sendKeyBatch(keyBatch, new CommandCallback() {

        @Override
        public void onSuccess() {

          Logger2.debug(
              "-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");
        }

        @Override
        public void onError(Throwable e) {

          Logger2.error("-------------------- onError ["
              + (System.currentTimeMillis() - startTime)
              + "]: "
              + e);
        }
      });
  }

  protected abstract void sendKeyBatch(KeyBatch keyBatch, CommandCallback commandCallback);

  /**
   * Called by subclasses when artwork arrives; it does nothing if no data listener is set.
   */
  protected void notifyData(Artwork artwork) {
    if (dataListener != null) {
      dataListener.onData(device.getUdn(), artwork);
    }
  }

  /**
   * Only the elapsed time and any error are logged; no listener hears about text sends.
   */
  public void sendText(final String text) {
      final long startTime = System.currentTimeMillis();

      sendText(text, new CommandCallback() {
        @Override
        public void onSuccess() {

          Logger2.debug(
              "-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");
        }

        @Override
        public void onError(Throwable e) {

          Logger2.error("-------------------- onError ["
              + (System.currentTimeMillis() - startTime)
              + "]: "
              + e);
        }
      });
  }

  protected abstract void sendText(String text, CommandCallback commandCallback);

  protected void notifyDataList(List<Artwork> artworks) {
    if (dataListener != null) {
      dataListener.onDataList(device.getUdn(), artworks);
    }
  }

  public ConnectionState getState() {
    return state;
  }

  /**
   * Logs a marker before each move, then the elapsed time when the subclass finishes.
   */
  public void sendMouseMove(final int x, final int y) {
      final long startTime = System.currentTimeMillis();

      Logger2.debug("------ sendMouseMove ");
      sendMouseMove(x, y, new CommandCallback() {

        @Override
        public void onSuccess() {

          Logger2.debug(
              "-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");
        }

        @Override
        public void onError(Throwable e) {

          Logger2.error("-------------------- onError ["
              + (System.currentTimeMillis() - startTime)
              + "]: "
              + e);
        }
      });
  }

  protected abstract void sendMouseMove(int x, int y, CommandCallback commandCallback);

  protected abstract void sendMenu(CommandCallback commandCallback);

  /**
   * Only the elapsed time and any error are logged; no listener hears about command sends.
   */
  public void sendCommand(final String command) {
    final long startTime = System.currentTimeMillis();

    sendCommand(command, new CommandCallback() {

      @Override
      public void onSuccess() {

        Logger2.debug(
            "-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");
      }

      @Override
      public void onError(Throwable e) {

        Logger2.error("-------------------- onError ["
            + (System.currentTimeMillis() - startTime)
            + "]: "
            + e);
      }
    });
  }

  protected abstract void sendCommand(String command, CommandCallback commandCallback);

  /* Connection maintain */

  public void connect() {

    // Only DISCONNECTED and NOT_RESPONDING start a new attempt, so repeated calls from the ping
    // timer while CONNECTING or CONNECTED just re-report the current state.
    switch (state) {
        case DISCONNECTED:
        case NOT_RESPONDING:
            Logger2.debug("-------------------- connect ip [" + device.getIp() + "] state [" + state + "]");

            // run doConnect() on the io scheduler and observe on the main thread
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) {
                    if(!emitter.isDisposed()) {
                        // fire doConnect() if not already disposed
                        doConnect();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new EmptyCompletableObserver() {
                        // The observer's onStart hook moves the state to CONNECTING and reports
                        // it; the CONNECTED or NOT_RESPONDING state comes later from the subclass
                        // through onConnected or onConnectionLost.
                        @Override
                        protected void onStart() {
                            state = ConnectionState.CONNECTING;
                            if (stateListener != null) {
                                stateListener.onStateChanged(device.getUdn(), device.getProtocol(), state);
                            }
                            super.onStart();
                        }
                    });
            break;

        // CONNECTED, CONNECTING and UNKNOWN send no new request; the listener just hears the
        // current state again.
        default:
            if (stateListener != null) {
                stateListener.onStateChanged(device.getUdn(), device.getProtocol(), state);
            }
            break;
    }
  }

  /**
   * Runs on an io scheduler thread, not on the main thread.
   */
  protected abstract void doConnect();

  /**
   * Acts only in CONNECTED, CONNECTING or NOT_RESPONDING; in DISCONNECTED or UNKNOWN it does
   * nothing and notifies nobody.
   */
  public void disconnect() {

    // The state field is not changed here; it falls to DISCONNECTED only when onConnectionLost
    // finds the retries used up or no ping running.
    switch (state) {
        case CONNECTED:
        case CONNECTING:
        case NOT_RESPONDING:
            Logger2.debug("-------------------- disconnect [" + device.getIp() + "]");

            // run doDisconnect() on the io scheduler and observe on the main thread
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) {
                    if(!emitter.isDisposed()) {
                        // fire doDisconnect() if not already disposed
                        doDisconnect();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new EmptyCompletableObserver());
            break;
    }
  }

  protected abstract void doDisconnect();

  protected abstract int getPingInterval();

  /**
   * Subclass hook for a successful connection: sets CONNECTED at once and clears the retry count.
   */
  protected void onConnected() {

    state = ConnectionState.CONNECTED;

    // A Handler created with no argument uses the calling thread's looper; the runnable reads
    // state when it runs 1000 ms later, so it reports whatever the state is by then.
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            if (stateListener != null) {
                stateListener.onStateChanged(device.getUdn(), device.getProtocol(), state);
            }
        }
    }, 1000);

    retryCount = 0;
  }

  /**
   * Subclass hook for a failed or dropped connection; each loss while pinging counts as one retry,
   * up to four.
   */
  protected void onConnectionLost() {

    // With pinging active, losses with retryCount 0 to 3 set NOT_RESPONDING and raise the count to
    // 1 to 4; the fifth loss, or any loss without a ping timer, sets DISCONNECTED, clears the
    // count and stops pinging.
    if (pingTimer != null && retryCount < 4) {
        state = ConnectionState.NOT_RESPONDING;
        retryCount++;
    } else {
        state = ConnectionState.DISCONNECTED;
        retryCount = 0;

        stopPing();
    }

    Logger2.debug("----- retires=" + retryCount);

    // Fires once per run of losses, on the second loss in a row.
    if (retryCount == 2 && retryListener != null) {
        retryListener.onRetry();
    }

    // The listener hears the new state after 1000 ms; for NOT_RESPONDING it hears CONNECTING 2000
    // ms later, although the field itself is not changed.
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {

            if (stateListener != null) {
                stateListener.onStateChanged(device.getUdn(), device.getProtocol(), state);
            }

            if (state == ConnectionState.NOT_RESPONDING) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (stateListener != null) {
                            stateListener.onStateChanged(device.getUdn(), device.getProtocol(), ConnectionState.CONNECTING);
                        }
                    }
                }, 2000);
            }
        }
    }, 1000);
  }

  /* Ping maintain */

  public void startPing() {

    // Calling this again while the timer exists has no effect, so only one ping loop ever runs.
    if (pingTimer == null) {
        Logger2.debug("-------------------- startPing");

        pingTimer = new Timer();
        // The first check comes 6000 ms after start and then one every 6000 ms, each on the
        // timer's background thread.
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Reachability is checked here, off the main thread, because it can block for up
                // to 2 seconds.
                final boolean reachable = isHostReachable(device.getIp());
                Logger2.debug("-------------------- ping device id [" + device.getId() + "] ip [" + device.getIp() + "] reachable [" + reachable + "] state ["+String.valueOf(state)+"] time ["
                                   + SimpleDateFormat.getTimeInstance().format(new Date(System.currentTimeMillis())) + "]");

                // connect and disconnect are posted to the main looper so the state changes and
                // listener calls they make run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (reachable) {
                            connect();
                        } else {
                            disconnect();
                        }
                    }
                });
            }
        }, 6000, 6000);
    }
  }

  /**
   * Resets the retry count so a later startPing begins with a fresh retry budget.
   */
  public void stopPing() {

    if (pingTimer != null) {
        Logger2.debug("-------------------- stopPing");
        retryCount = 0;
        pingTimer.cancel();
        pingTimer = null;
    }
  }

  /**
   * Only the elapsed time and any error are logged.
   */
  public void sendHome() {

    final long startTime = System.currentTimeMillis();

    sendHome(new CommandCallback() {
      @Override
      public void onSuccess() {
        Logger2.debug("-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");
      }

      @Override
      public void onError(Throwable e) {
        Logger2.error("-------------------- onError [" + (System.currentTimeMillis() - startTime) + "]: " + e);
      }
    });
  }

  protected abstract void sendHome(CommandCallback commandCallback);

  /**
   * Calls the abstract sendMenu(CommandCallback) declared earlier and only logs the elapsed time
   * and any error.
   */
  public void sendMenu() {

    final long startTime = System.currentTimeMillis();

    sendMenu(new CommandCallback() {
      @Override
      public void onSuccess() {
        Logger2.debug("-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");
      }

      @Override
      public void onError(Throwable e) {
        Logger2.error("-------------------- onError [" + (System.currentTimeMillis() - startTime) + "]: " + e);
      }
    });
  }

  /**
   * Only the elapsed time and any error are logged.
   */
  public void sendMessage(final String message) {

    final long startTime = System.currentTimeMillis();

    sendMessage(message, new CommandCallback() {
      @Override
      public void onSuccess() {
        Logger2.debug("-------------------- onSuccess [" + (System.currentTimeMillis() - startTime) + "]");
      }

      @Override
      public void onError(Throwable e) {
        Logger2.error("-------------------- onError [" + (System.currentTimeMillis() - startTime) + "]: " + e);
      }
    });
  }

  protected abstract void sendMessage(String message, CommandCallback commandCallback);

  /**
   * Subclasses call these notify helpers to pass the device's UDN to the connection listener,
   * doing nothing when it is unset.
   */
  protected void notifyConnected() {

    if (connectionListener != null) {
        connectionListener.onConnected(device.getUdn());
    }
  }

  protected void notifyDisconnected() {

    if (connectionListener != null) {
        connectionListener.onDisconnected(device.getUdn());
    }
  }
  /**
   * Subclasses call these to tell the key listener about press and release events, doing nothing
   * when it is unset.
   */
  protected void notifyKeyPressed() {
      if (keyListener != null) {
        keyListener.onKeyPressed(device.getUdn());
      }
  }

  protected void notifyKeyReleased() {
      if (keyListener != null) {
        keyListener.onKeyReleased(device.getUdn());
      }
  }
}
