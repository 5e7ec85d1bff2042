/*
 * Gives subclass services a disposable container that lives from onCreate to onDestroy, a
 * foreground flag they set themselves, thin wrappers around startForeground and stopForeground,
 * and a one-second delayed stopSelf that is scheduled at most once per instance.
 */
package com.lorlezo.remote.service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.app.Notification;
import android.app.Service;
import android.os.Handler;

/**
 * Base service holding subscriptions and a delayed self stop.
 */
abstract class BaseService extends Service {


	private CompositeDisposable disposables;
	private boolean foreground = false;
	private volatile boolean stopScheduled = false;

	protected void showForegroundNotification(int id, Notification notification) {
		startForeground(id, notification);
	}

	/**
	 * A disposable added before onCreate has run is dropped, because the container is still null
	 * then.
	 */
	protected void addDisposable(Disposable disposable) {
		if (disposables != null) disposables.add(disposable);
	}

	protected void setForegroundFlag(boolean foreground) {
		this.foreground = foreground;
	}

	public boolean isForeground() {
		return foreground;
	}

	protected void stopForegroundNotification() {
		stopForeground(true);
	}

	/**
	 * The volatile flag lets only the first call schedule the stop; it is never reset, so later
	 * calls do nothing for the rest of this instance's life.
	 */
	protected void stopSelfDelayed() {
		if (!stopScheduled) {
			stopScheduled = true;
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
		disposables = new CompositeDisposable();
	}

	@Override
	public void onDestroy() {
		if (disposables != null) {
			disposables.dispose();
		}
		super.onDestroy();
	}
}
