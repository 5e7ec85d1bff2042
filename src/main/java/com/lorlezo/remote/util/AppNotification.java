/*
 * Wraps a built Notification together with the Context needed to post it, and supplies a fluent
 * builder. On Android O and later the builder sends per-channel settings (sound, lights,
 * vibration, importance, lockscreen visibility) to a NotificationChannel, and below O it sends
 * them to a NotificationCompat.Builder. build() first registers the channel on O and later and
 * then builds the notification, so every channel setting has to come before build(). show(id)
 * posts the result through NotificationManager.
 */
package com.lorlezo.remote.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class AppNotification {

	private final Notification notification;
	private final Context context;

	private AppNotification(Context context, Notification notification) {
		this.context = context;
		this.notification = notification;
	}

	public Notification getNotification() {
		return notification;
	}

	/**
	 * Posting again with the same id replaces the shown notification instead of adding a second
	 * one.
	 */
	public void show(int id) {
		NotificationManager notif = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notif.notify(id, notification);
	}


	public static class NotificationBuilder {

		private final Context context;
		private final NotificationCompat.Builder compatBuilder;
		private final NotificationChannel channel;

		/**
		 * The stored context is the application context, which build() passes to the
		 * AppNotification. id is both the channel id and the compat builder's channel id.
		 */
		public NotificationBuilder(Context context, String id, String channelName) {
			this.context = context.getApplicationContext();
			// The channel exists only on O and later and is null below, which is why every use of
			// channel sits behind the same SDK check. Its importance starts at IMPORTANCE_DEFAULT.
			this.channel = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_DEFAULT) : null;
			this.compatBuilder = new NotificationCompat.Builder(context, id);
		}

		/**
		 * Channel settings only take effect when build registers the channel, so every channel
		 * change must come before build.
		 */
		public NotificationBuilder makeSilent() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				channel.setSound(null, null);
			} else {
				// Below O the sound is cleared on the notification itself by passing a null Uri.
				compatBuilder.setSound((Uri) null);
			}
			return this;
		}

		public NotificationBuilder setColor(int color) {
			compatBuilder.setColor(color);
			return this;
		}

		public NotificationBuilder setLights(int color, int intervalMs, int durationMs) {
			// On O and later only color is used, because the channel's light settings take no
			// interval or duration; below O all three values go to the compat builder.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				channel.enableLights(true);
				channel.setLightColor(color);
			} else {
				compatBuilder.setLights(color, intervalMs, durationMs);
			}
			return this;
		}

		public NotificationBuilder setContentIntent(PendingIntent intent) {
			compatBuilder.setContentIntent(intent);
			return this;
		}

		public NotificationBuilder setLargeIcon(Bitmap icon) {
			compatBuilder.setLargeIcon(icon);
			return this;
		}

		public NotificationBuilder setSound(Uri sound) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// On O and later the sound belongs to the channel and needs AudioAttributes, which
				// here mark it as a notification sonification.
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
						.build();
				channel.setSound(sound, audioAttributes);
			} else {
				compatBuilder.setSound(sound);
			}
			return this;
		}

		public NotificationBuilder setStyle(NotificationCompat.Style style) {
			compatBuilder.setStyle(style);
			return this;
		}

		public NotificationBuilder setCustomContent(RemoteViews remoteViews) {
			compatBuilder.setContent(remoteViews);
			return this;
		}

		public NotificationBuilder setBigText(CharSequence text) {
			// Sets an InboxStyle holding text as its single line and also uses text as the content
			// title. A later setStyle or setBigTitle replaces this style.
			setStyle(new NotificationCompat.InboxStyle().addLine(text));
			setContentTitle(text);
			return this;
		}

		public NotificationBuilder setOngoing(boolean ongoing) {
			compatBuilder.setOngoing(ongoing);
			return this;
		}

		public NotificationBuilder disableLights() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				channel.enableLights(false);
			} else {
				// A zero color and zero timings turn the LED off below O.
				compatBuilder.setLights(0, 0, 0);
			}
			return this;
		}

		public NotificationBuilder setLargeIconResource(int iconResource) {
			// decodeResource returns null when the resource cannot be decoded, and that null is
			// then passed on to setLargeIcon.
			Bitmap bigIcon = BitmapFactory.decodeResource(context.getResources(), iconResource);
			return setLargeIcon(bigIcon);
		}

		public NotificationBuilder setContentTitle(CharSequence title) {
			compatBuilder.setContentTitle(title);
			return this;
		}

		public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
			compatBuilder.setOnlyAlertOnce(onlyAlertOnce);
			return this;
		}

		public NotificationBuilder disableVibration() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				channel.enableVibration(false);
			} else {
				// An empty vibration pattern turns vibration off for notifications below O.
				compatBuilder.setVibrate(new long[0]);
			}
			return this;
		}

		public NotificationBuilder setPriority(int priority) {
			compatBuilder.setPriority(priority);
			return this;
		}

		public NotificationBuilder setBigTitle(CharSequence title) {
			// Uses title as both the expanded text and the summary, and also sets it as the
			// content text. This style replaces any earlier one, including the one from
			// setBigText.
			setStyle(new NotificationCompat.BigTextStyle().bigText(title).setSummaryText(title));
			setContentText(title);
			return this;
		}

		public NotificationBuilder setNumber(int number) {
			compatBuilder.setNumber(number);
			return this;
		}

		public NotificationBuilder setContentText(CharSequence text) {
			compatBuilder.setContentText(text);
			return this;
		}

		public AppNotification build() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			}
			// Each call builds a new Notification from the compat builder's current state.
			return new AppNotification(context, compatBuilder.build());
		}

		public NotificationBuilder setLockscreenVisibility(int lockscreenVisibility) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Below O this call has no effect; setVisibility sets visibility on the
				// notification itself.
				channel.setLockscreenVisibility(lockscreenVisibility);
			}
			return this;
		}

		public NotificationBuilder setContentInfo(CharSequence contentInfo) {
			compatBuilder.setContentInfo(contentInfo);
			return this;
		}

		public NotificationBuilder setGroup(int group) {
			// The value is passed to setGroupAlertBehavior.
			compatBuilder.setGroupAlertBehavior(group);
			return this;
		}

		public NotificationBuilder setTimeoutAfter(int timeoutAfter) {
			// Widened to long; NotificationCompat reads it as milliseconds before the notification
			// is cancelled.
			compatBuilder.setTimeoutAfter((long) timeoutAfter);
			return this;
		}

		public NotificationBuilder setSmallIcon(int smallIcon) {
			compatBuilder.setSmallIcon(smallIcon);
			return this;
		}

		public NotificationBuilder setTicker(CharSequence ticker) {
			compatBuilder.setTicker(ticker);
			return this;
		}

		public NotificationBuilder setVisibility(int visibility) {
			compatBuilder.setVisibility(visibility);
			return this;
		}

		public NotificationBuilder setDefaults(int defaults) {
			compatBuilder.setDefaults(defaults);
			return this;
		}

		public NotificationBuilder setAutoCancel(boolean autoCancel) {
			compatBuilder.setAutoCancel(autoCancel);
			return this;
		}

		/**
		 * Has no effect below O; like the other channel settings it must come before build.
		 */
		public NotificationBuilder setImportance(int importance) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				channel.setImportance(importance);
			}
			return this;
		}
	}

}
