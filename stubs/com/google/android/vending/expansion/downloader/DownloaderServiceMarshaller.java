/*
 * Small replacement for the APK expansion downloader library
 * (com.google.android.vending.expansion.downloader), which no registry serves: the messages that carry IDownloaderService's calls.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_CLIENT_UPDATE = 1;
	public static final String PARAM_MESSENGER = "messenger";

	/** The service as seen through its messenger. */
	public static IDownloaderService CreateProxy(Messenger msg) {
		return new Proxy(msg);
	}

	private static class Proxy implements IDownloaderService {
		private final Messenger mMessenger;

		Proxy(Messenger messenger) {
			mMessenger = messenger;
		}

		@Override
		public void onClientUpdated(Messenger clientMessenger) {
			Message msg = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
			Bundle params = new Bundle();
			params.putParcelable(PARAM_MESSENGER, clientMessenger);
			msg.setData(params);
			try {
				mMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
