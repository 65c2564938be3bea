/*
 * Small replacement for the APK expansion downloader library
 * (com.google.android.vending.expansion.downloader), which no registry serves: starting the
 * download service when the main expansion file is missing, and the messages that carry
 * IDownloaderClient's calls between the service and the client.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;

public class DownloaderClientMarshaller {
	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	public static final int MSG_ONDOWNLOADPROGRESS = 11;
	public static final String PARAM_OVERALL_TOTAL = "overallTotal";
	public static final String PARAM_OVERALL_PROGRESS = "overallProgress";

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 2;

	/** The PendingIntent would bring the app back from the service's notification, which is not shown here. */
	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
			Class<?> serviceClass) throws NameNotFoundException {
		return startDownloadServiceIfRequired(context, serviceClass);
	}

	public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
			Class<?> serviceClass) throws NameNotFoundException {
		return startDownloadServiceIfRequired(context, serviceClass);
	}

	/** Starts the service unless the main file of the installed versionCode is there. */
	private static int startDownloadServiceIfRequired(Context context, Class<?> serviceClass)
			throws NameNotFoundException {
		int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		String fileName = Helpers.getExpansionAPKFileName(context, true, String.valueOf(versionCode));
		if (new File(Helpers.generateSaveFileName(context, fileName)).exists()) {
			return NO_DOWNLOAD_REQUIRED;
		}
		context.startService(new Intent(context, serviceClass));
		return DOWNLOAD_REQUIRED;
	}

	/** The client's end: connect binds the service, disconnect unbinds it, and getMessenger carries its messages to the client. */
	public static IStub CreateStub(IDownloaderClient client, Class<?> downloaderService) {
		return new Stub(client, downloaderService);
	}

	/** The client as seen by the service, through the client's messenger. */
	public static IDownloaderClient CreateProxy(Messenger msg) {
		return new Proxy(msg);
	}

	private static class Stub implements IStub, ServiceConnection {
		private final IDownloaderClient mClient;
		private final Class<?> mDownloaderServiceClass;
		private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleMessage));

		Stub(IDownloaderClient client, Class<?> downloaderService) {
			mClient = client;
			mDownloaderServiceClass = downloaderService;
		}

		private boolean handleMessage(Message msg) {
			if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
				mClient.onDownloadStateChanged(msg.arg1);
			} else if (msg.what == MSG_ONDOWNLOADPROGRESS) {
				Bundle data = msg.getData();
				mClient.onDownloadProgress(new DownloadProgressInfo(data.getLong(PARAM_OVERALL_TOTAL),
						data.getLong(PARAM_OVERALL_PROGRESS)));
			}
			return true;
		}

		@Override
		public void connect(Context c) {
			c.bindService(new Intent(c, mDownloaderServiceClass), this, Context.BIND_AUTO_CREATE);
		}

		@Override
		public void disconnect(Context c) {
			c.unbindService(this);
		}

		@Override
		public Messenger getMessenger() {
			return mMessenger;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mClient.onServiceConnected(new Messenger(service));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	private static class Proxy implements IDownloaderClient {
		private final Messenger mMessenger;

		Proxy(Messenger messenger) {
			mMessenger = messenger;
		}

		private void send(Message msg) {
			try {
				mMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceConnected(Messenger m) {
			// Only the client's own stub connects; nothing is carried back.
		}

		@Override
		public void onDownloadStateChanged(int newState) {
			send(Message.obtain(null, MSG_ONDOWNLOADSTATE_CHANGED, newState, 0));
		}

		@Override
		public void onDownloadProgress(DownloadProgressInfo progress) {
			Message msg = Message.obtain(null, MSG_ONDOWNLOADPROGRESS);
			Bundle data = new Bundle();
			data.putLong(PARAM_OVERALL_TOTAL, progress.mOverallTotal);
			data.putLong(PARAM_OVERALL_PROGRESS, progress.mOverallProgress);
			msg.setData(data);
			send(msg);
		}
	}
}
