/*
 * Finds UPnP devices by binding UpnpService, hooking a registry listener and starting a control
 * point search, then stopping itself after a set delay. start binds the service;
 * onServiceConnected registers DeviceRegistryListener, searches and schedules stopTask; stop
 * unbinds, removes the listener and shuts the service down. Each added device is matched by its
 * type string as a remote, a media renderer or a Chromecast, and per-category UDN sets keep a
 * device from being reported twice in one category. Every event reaches the DiscoveryListener
 * through DeviceUtils.runOnUiThread, and the posted task reads the listener field when it runs.
 */
package com.lorlezo.remote.network.cling;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorlezo.remote.App;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.ParamCollection;
import com.lorlezo.remote.network.cling.cast.CastListener;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.DeviceUtils;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.util.RemoteFunctions;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

public class UpnpDiscovery {

  /**
   * Matched exactly against RemoteDevice.getType().toString(); this array and mediaRendererTypes
   * hold the same entry, so a MediaRenderer:1 device is checked both as a remote and as a media
   * renderer.
   */
  private static String[] remoteTypes = {
      "urn:schemas-upnp-org:device:MediaRenderer:1"
  };

  private static String[] mediaRendererTypes = {
      "urn:schemas-upnp-org:device:MediaRenderer:1"
  };

  /**
   * DIAL device type; a match counts as a Chromecast even before the device is fully hydrated.
   */
  private static String chromecastType = "urn:dial-multiscreen-org:device:dial:1";

  /**
   * Set only in onServiceConnected and cleared in onServiceDisconnected and stop; volatile because
   * service callbacks write it and the synchronized start and stop read it.
   */
  private volatile AndroidUpnpService upnpService;
  private DiscoveryListener listener;

  private DeviceRegistryListener registryListener = new DeviceRegistryListener();
  /**
   * UDNs already reported per category, so repeated add events for the same device produce no
   * second callback.
   */
  private Set<String> remoteUdns = new HashSet<>();
  private Set<String> mediaRendererUdns = new HashSet<>();
  private Set<String> chromecastUdns = new HashSet<>();
  /**
   * Delay before stopTask ends the search; start overwrites this 5000 default.
   */
  private int rescanDelayMillis = 5000;
  /**
   * Bound to the main looper, so stopTask runs stop on the main thread.
   */
  private final Handler stopHandler = new Handler(Looper.getMainLooper());
  private final Runnable stopTask = new Runnable() {
    @Override
    public void run() {
      stop();
    }
  };

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      Logger2.debug("----------- onServiceConnected " + name.getClassName());
      upnpService = (AndroidUpnpService) service;
      upnpService.getRegistry().addListener(registryListener);
      // Only remoteUdns is reset on a new connection, so a device this instance already reported
      // as a media renderer or Chromecast is not reported again.
      remoteUdns.clear();
      upnpService.getControlPoint().search();
      notifySearchStarted();
      // stop discovery after some time
      stopHandler.postDelayed(stopTask, rescanDelayMillis);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Logger2.debug("----------- onServiceDisconnected " + name.getClassName());
      // Only drops the reference; the registry listener and any pending stopTask are left as they
      // are.
      upnpService = null;
    }
  };

  private class DeviceRegistryListener extends DefaultRegistryListener {

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
      if (device == null)
        return;
      handleDeviceAdded(device);
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception exception) {
      // Forwards the failure unchanged to DiscoveryListener.onError on the UI thread.
      notifyError(exception);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
      if (device == null)
        return;
      handleDeviceRemoved(device);
    }

    private void handleDeviceAdded(RemoteDevice device) {
      String udn = device.getIdentity().getUdn().toString();
      Logger2.debug("------- deviceAdded: " + device.getDisplayString() +
          " type [" + device.getType().toString() + "]" +
          " filled [" + device.isFullyHydrated() + "]" +
          " is_remote [" + isRemote(device) + "]" +
          " is_media_renderer [" + isMediaRenderer(device) + "]" +
          " is_chromecast [" + isChromecast(device) + "]" +
          " already_added_to_remotes [" + remoteUdns.contains(udn) + "]" +
          " already_added_to_media_renderers [" + mediaRendererUdns.contains(udn) + "]");

      // Remote and media renderer checks wait for a fully hydrated device, since createDevice
      // reads model details, serial and descriptor URL; the Chromecast check below needs only the
      // type.
      if (device.isFullyHydrated()) {
        if (isRemote(device) && !remoteUdns.contains(udn)) {
          // The UDN is recorded before createDevice, so a device whose protocol is not detected is
          // also skipped on later add events.
          remoteUdns.add(udn);
          Device deviceModel = createDevice(device);
          logDeviceType("Remote", device);
          if (deviceModel != null)
            notifyRemoteFound(deviceModel);
        }

        if (isMediaRenderer(device) && !mediaRendererUdns.contains(udn)) {
          logDeviceType("MediaRenderer", device);
          mediaRendererUdns.add(udn);
          notifyMediaRendererFound(new CastListener(device));
        }
      }

      if (isChromecast(device) && !chromecastUdns.contains(udn)) {
        chromecastUdns.add(udn);
        logDeviceType("Chromecast", device);
        notifyChromecastFound(new CastListener(device));
      }
    }

    /**
     * Only logs; the UDN sets keep the entry, so a device that leaves and returns is not reported
     * again.
     */
    private void handleDeviceRemoved(RemoteDevice device) {
      Logger2.debug("------- deviceRemoved: " + device.getDisplayString());
    }

  }


  /**
   * Each notify method posts a task that reads listener when it runs, so a listener replaced or
   * nulled in between decides who gets the event.
   */
  private void notifyRemoteFound(final Device device) {
    DeviceUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (listener != null)
          listener.onRemoteFound(device);
      }
    });
  }

  private void notifyMediaRendererFound(final CastListener castListener) {
    DeviceUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (listener != null)
          listener.onMediaRendererFound(castListener);
      }
    });
  }

  private void notifyError(final Exception error) {
    DeviceUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (listener != null)
          listener.onError(error);
      }
    });
  }

  private void notifySearchStarted() {
    DeviceUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (listener != null)
          listener.onSearchStarted();
      }
    });
  }


  private void notifyChromecastFound(final CastListener castListener) {
    DeviceUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (listener != null)
          listener.onChromecastFound(castListener);
      }
    });
  }


  private void notifySearchStopped() {
    DeviceUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (listener != null)
          listener.onSearchStopped();
      }
    });
  }

  private static void logDeviceType(String type, RemoteDevice device) {
  }

  /**
   * Builds a TV Device, or returns null when detectProtocol finds no supported platform. Example:
   * a UDN identifier abc gives udn uuid:abc, and the descriptor URL host becomes the IP.
   */
  private static Device createDevice(RemoteDevice remoteDevice) {
    String modelName = remoteDevice.getDetails().getModelDetails().getModelName();
    String udn = "uuid:" + remoteDevice.getIdentity().getUdn().getIdentifierString();
    String host = remoteDevice.getIdentity().getDescriptorURL().getHost();
    TvPlatform protocol = detectProtocol(remoteDevice);

    Logger2.debug("------- model: " + modelName + " protool: " + protocol);

    return protocol != null ? new Device()
        .setAccountId(SessionManager.getInstance().getSession().getSize())
        .setType(Device.DeviceType.TV)
        .setProtocol(protocol)
        .setUdn(udn)
        .setIp(host)
        .setName(remoteDevice.getDetails().getModelDetails().getModelName())
        .setModel(remoteDevice.getDetails().getModelDetails().getModelName())
        .setSerial(remoteDevice.getDetails().getSerialNumber())
        .setTheme(Colors.getDefaultColorScheme())
        .setAccentColor(Colors.getDefaultAccentColor())
        .setKeys(RemoteFunctions.buildKeyMap(protocol))
        .setParams(new ParamCollection())
        .setIndex((int) System.currentTimeMillis()) : null;
  }

  private static boolean isRemote(RemoteDevice remoteDevice) {
    String type = remoteDevice.getType().toString();
    for (String remoteType : remoteTypes) {
      if (remoteType.equals(type))
        return true;
    }
    return false;
  }

  private static boolean isMediaRenderer(RemoteDevice remoteDevice) {
    String type = remoteDevice.getType().toString();
    for (String mediaRendererType : mediaRendererTypes) {
      if (mediaRendererType.equals(type))
        return true;
    }
    return false;
  }

  private static boolean isChromecast(RemoteDevice remoteDevice) {
    String type = remoteDevice.getType().toString();
    return type.equals(chromecastType);
  }

  /**
   * Blocks for up to 2000 ms on the connect; any failure, including a host that does not resolve,
   * counts as closed.
   */
  private static boolean isPortOpen(String host, int port) {
    try {
      Socket socket = new Socket();
      socket.connect(new InetSocketAddress(InetAddress.getByName(host), port), 2000);
      socket.close();
    } catch (Exception ex) {
      return false;
    }
    return true;
  }

  /**
   * Example: model LG TV with description webOS TV gives LG_TV_WEBOS, and model LG TV without
   * WEBOS gives null; a description containing SAMSUNG DTV probes port 8001 and gives Tizen if it
   * is open, Orsay if not; anything else gives null.
   */
  private static TvPlatform detectProtocol(RemoteDevice remoteDevice) {
    DeviceDetails details = remoteDevice.getDetails();
    // Uppercasing with Locale.US makes the checks case-insensitive, so a model name lg tv still
    // equals LG TV.
    String model = details.getModelDetails().getModelName().toUpperCase(Locale.US);
    // modelDescription is optional in a UPnP description
    String modelDescription = details.getModelDetails().getModelDescription() != null ?
        details.getModelDetails().getModelDescription().toUpperCase(Locale.US) : "";

    Logger2.debug("------ model: " + model + " modelDescription: " + modelDescription);

    TvPlatform protocol = null;
    if (model.equals("LG TV")) {
      if (modelDescription.contains("WEBOS"))
        protocol = TvPlatform.LG_TV_WEBOS;
    } else {
      if (modelDescription.contains("SAMSUNG TV") || modelDescription.contains("SAMSUNG DTV")) {
        String host = remoteDevice.getIdentity().getDescriptorURL().getHost();
        // an open port 8001 marks a Tizen model, otherwise Orsay is assumed
        protocol = isPortOpen(host, 8001) ? TvPlatform.SAMSUNG_TV_TIZEN : TvPlatform.SAMSUNG_TV_ORSAY;
      }
    }

    return protocol;
  }

  // API for UpnpDiscovery user

  public synchronized void stop() {
    // Cancels any pending auto-stop first, so a manual stop is not followed by a second call from
    // stopTask.
    stopHandler.removeCallbacks(stopTask);
    // When no service is held, stop does nothing and sends no onSearchStopped.
    if (upnpService != null) {
      try {
        // Unbind errors are ignored so the listener removal and shutdown below still run.
        App.instance.unbindService(serviceConnection);
      } catch (Exception ex) {
      }
      upnpService.getRegistry().removeListener(registryListener);
      upnpService.get().shutdown();
      // Clearing the field lets a later start bind again.
      upnpService = null;
      notifySearchStopped();
    }
  }

  public synchronized void start(int rescanDelayMillis) {
    // The guard relies on upnpService, which is set only once onServiceConnected runs.
    if (upnpService == null) {
      this.rescanDelayMillis = rescanDelayMillis;
      try {
        // BIND_AUTO_CREATE creates the service if needed; an exception here is dropped and no
        // callback is sent.
        App.instance.bindService(new Intent(App.instance, UpnpService.class), serviceConnection, Context.BIND_AUTO_CREATE);
      } catch (Exception ex) {
      }
    }
  }

  public void setListener(DiscoveryListener listener) {
    this.listener = listener;
  }

  /**
   * Callbacks from the notify methods; onSearchStarted follows each service connection, and
   * onSearchStopped follows each stop that released a service.
   */
  public interface DiscoveryListener {

    void onSearchStarted();

    void onSearchStopped();

    void onRemoteFound(Device deviceModel);

    void onChromecastFound(CastListener deviceModel);

    void onMediaRendererFound(CastListener castListener);

    void onError(Throwable error);

  }

}
