/*
 * Small replacement for the APK expansion downloader library
 * (com.google.android.vending.expansion.downloader), which no registry serves: the download
 * service. Google Play's licence server, which gives the expansion file's address, is not here, so
 * fetching the address fails and nothing is downloaded; the registered client is told so.
 */
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public abstract class DownloaderService extends Service implements IDownloaderService {
	private final Messenger mServiceMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleMessage));
	private IDownloaderClient mClient;
	/** The last state, or -1 before the service has been started. */
	private int mState = -1;

	private boolean handleMessage(Message msg) {
		if (msg.what == DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE) {
			onClientUpdated(msg.getData().getParcelable(DownloaderServiceMarshaller.PARAM_MESSENGER));
		}
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mServiceMessenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
		return START_NOT_STICKY;
	}

	/** A client that registers is told the state the download is in. */
	@Override
	public void onClientUpdated(Messenger clientMessenger) {
		mClient = DownloaderClientMarshaller.CreateProxy(clientMessenger);
		if (mState != -1) {
			mClient.onDownloadStateChanged(mState);
		}
	}

	private void setState(int newState) {
		mState = newState;
		if (mClient != null) {
			mClient.onDownloadStateChanged(newState);
		}
	}
}
