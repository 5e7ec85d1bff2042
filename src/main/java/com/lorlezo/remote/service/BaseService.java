package com.lorlezo.remote.service;

import a.a.b.b_2;

import android.app.Notification;
import android.app.Service;
import android.os.Handler;

/**
 * Base service holding subscriptions and a delayed self stop.
 */
abstract class BaseService extends Service {


	/**
	 * Created in onCreate; addDisposable quietly ignores anything added before then.
	 */
	private a.a.b.a_2 disposables;
	private boolean foreground = false;
	/**
	 * Volatile so a repeat request from another thread sees that a stop is already scheduled and
	 * does not post a second one.
	 */
	private volatile boolean stopScheduled = false;

	protected void showForegroundNotification(int id, Notification notification) {
		startForeground(id, notification);
	}

	protected void addDisposable(b_2 disposable) {
		if (disposables != null) disposables.a(disposable);
	}

	protected void setForeground(boolean foreground) {
		this.foreground = foreground;
	}

	public boolean isForeground() {
		return foreground;
	}

	protected void stopForegroundNotification() {
		stopForeground(true);
	}

	/**
	 * Stops the service one second later, and at most once per instance.
	 */
	protected void stopSelfDelayed() {
		if (!stopScheduled) {
			stopScheduled = true;
			// The Handler binds to the calling thread's Looper, so this must be called from a
			// thread that has one.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					stopSelf();
				}
			}, 1000);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		disposables = new a.a.b.a_2();
	}

	@Override
	public void onDestroy() {
		if (disposables != null) {
			disposables.b();
		}
		super.onDestroy();
	}
}
