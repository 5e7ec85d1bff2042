/*
 * Static helpers for screen geometry, dp to pixel conversion, color blending, byte-size text, soft
 * keyboard control, main-thread posting, first-launch and foreground checks, and finding the local
 * IPv4 address. The float dpToPx scales by the shared density field, while the int overloads read
 * display metrics from resources. The IP lookup asks the Wi-Fi service first and then scans the
 * wlan0 and usb0 interfaces.
 */
package com.lorlezo.remote.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

public class DeviceUtils {
	public static DisplayMetrics displayMetrics = new DisplayMetrics();
	
	/**
	 * Used by dpToPx(float); it stays 1.0, making that conversion an identity, until something
	 * assigns it.
	 */
	public static float density = 1.0f;


    public static int[] getCenterOnScreen(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int xLocation = location[0];
        int yLocation = location[1];

        // Integer division drops the half pixel on odd sizes, e.g. left 10 and width 101 gives 60.
        int centerX = xLocation + (v.getWidth() / 2);
        int centerY = yLocation + (v.getHeight() / 2);

        return new int[] { centerX, centerY };
    }
	
	  public static int dpToPx(float dp) {
	        if (dp == 0)
	            return 0;
	        // Rounds up, so density 1.5 and 3.3 dp give 4.95 and then 5; any positive dp yields at
	        // least one pixel.
	        return (int) Math.ceil(density * dp);
	    }
		
		public static int randomInt(int min, int max) {
			Random rand = new Random();
	
			// Both ends are inclusive: nextInt gives 0 to max - min, then min is added; max below
			// min makes the bound zero or negative and nextInt throws.
			int randomNum = rand.nextInt((max - min) + 1) + min;
	
			return randomNum;
		}
		
		public static int blendColors(int from, int to, float ratio) {
			// ratio weights from, so 1 returns from and 0 returns to; red 200 from and 100 to at
			// 0.25 gives 50 + 75 = 125.
			float inverseRatio = 1f - ratio;

			float r = Color.red(from) * ratio + Color.red(to) * inverseRatio;
			float g = Color.green(from) * ratio + Color.green(to) * inverseRatio;
			float b = Color.blue(from) * ratio + Color.blue(to) * inverseRatio;

			// Alpha is dropped, so the result is always opaque.
			return Color.rgb((int) r, (int) g, (int) b);
		}

        public static int dpToPx(Context ctx, int dp)  {
            if (ctx == null)
                return 0;
            return dpToPx(ctx.getResources(), dp);
        }

        public static int dpToPx(Resources r, int dp) {
            if (r == null)
                return 0;
            // applyDimension returns a float and the cast truncates, unlike the rounding up in
            // dpToPx(float).
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        }

        public static Bitmap decodeBase64Bitmap(String base64EncodedBitmap) {
            byte[] decodedString = Base64.decode(base64EncodedBitmap, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }

        public static String formatByteCount(long bytes, boolean si) {
            int unit = si ? 1000 : 1024;
            // Negative counts also land here and are printed as raw bytes.
            if (bytes < unit) return bytes + " B";
            // exp is the whole power of the unit, e.g. 1,500,000 with si gives 2, prefix M and 1.5
            // MB; binary units add i, as in KiB.
            int exp = (int) (Math.log(bytes) / Math.log(unit));
            String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
            return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
        }

        public static void showKeyboard(View view) {
            if (view != null) {
                try {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) { Logger2.logException(e); }
            }
        }

        public static void hideKeyboard(View view) {
            if (view != null) {
                try {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides only when the input method manager reports an active input; any
                    // failure is logged and ignored.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                catch (Exception e) { Logger2.logException(e); }
            }
        }

        public static void runOnUiThread(Runnable r) {
            // The runnable is always queued on the main looper, even when the caller is already on
            // the main thread.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        }

        public static void runOnUiThreadDelayed(Runnable r, long delay) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(r, delay);
        }

        public static boolean isFirstLaunchWithinDays(int days, Context ctx) {
            long firstLaunch = Prefs.getFirstLaunchDate(ctx);
            long now = System.currentTimeMillis();
            // The day count is multiplied as a long, so large values do not overflow int.
            return now - firstLaunch < (days * 86400000L);
        }

        // Returns false when this app's package is in the foreground, true otherwise.
        public static boolean isAppInBackground(Context ctx) {
            ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
            boolean inBackground = true;
            // Above KITKAT_WATCH every foreground process is checked for this package in its
            // package list.
            if  (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH){
                List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo task : tasks) {
                    if (task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    {
                        for (String d : task.pkgList) {
                            if (d.equals(ctx.getPackageName()))
                                inBackground = false;
                        }
                    }
                }
            }
            else {
                // Older releases check only the top activity of the most recent task.
                List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(ctx.getPackageName()))
                    inBackground = false;
            }
            return inBackground;
        }

        public static InetAddress getLocalIpAddress(Context ctx) throws UnknownHostException {
            InetAddress ia;

            WifiManager wim= (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            int iIpAddress = wim.getConnectionInfo().getIpAddress();
            // Zero means the Wi-Fi service has no address.
            if( iIpAddress != 0 )
            {
                // The int holds the first octet in its lowest byte, so 0x0101A8C0 becomes
                // 192.168.1.1.
                String ipString = String.format( "%d.%d.%d.%d",
                        (iIpAddress & 0xff),
                        (iIpAddress >> 8 & 0xff),
                        (iIpAddress >> 16 & 0xff),
                        (iIpAddress >> 24 & 0xff) );
                // A numeric literal is parsed directly and needs no name lookup.
                ia = InetAddress.getByName( ipString );
            }
            else
            {
                Logger2.debug("------------ No ip address available through wifi manager, try to get it manually");
                // Get ip address manually (like wlan0 or usb0)
                ia = getInterfaceAddress("wlan0");
                if( ia != null )
                {
                    Logger2.debug("Got an ip for interface wlan0");
                }
                else
                {
                    // Try usb0
                    ia = getInterfaceAddress("usb0");

                    if( ia != null ) {
                        Logger2.debug("------------ Got an ip for interface usb0");
                    }
                    else {
                        // Could not find ip, use zero
                        ia = InetAddress.getByName("0.0.0.0");
                    }
                }
            }
            return ia;
        }

        /**
         * Returns the first non-loopback IPv4 address of an interface that is up; a missing or
         * down interface, or one without such an address, gives null, and any exception is logged
         * and also gives null.
         */
        private static InetAddress getInterfaceAddress(String interf) {
            try {
                NetworkInterface ni = NetworkInterface.getByName(interf);
                if( ni.isUp() ) {
                    Enumeration<InetAddress> ee = ni.getInetAddresses();

                    while (ee.hasMoreElements()) {
                        InetAddress address = ee.nextElement();

                        // Don't return loopback addresses.
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address )
                            return address;
                    }
                }
            }
            catch( Exception ex )
            {
                Logger2.warning("----------- Unable to get ip address for interface " + interf);
            }
            return null;
        }
}
