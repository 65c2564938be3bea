package org.cocos2dx.lua;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * The app's expansion file download service. The app's Play licence key is not part of this
 * source, so getPublicKey gives none.
 */
public class SLDownloaderService extends DownloaderService {
	private static final byte[] SALT = new byte[] { 17, -42, 73, 5, -108, 96, 33, -7, 120, -64, 58, 2, -91, 44, 11, -29, 87, -3, 66, -120 };

	@Override
	public String getPublicKey() {
		return null;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		return SLDownloaderAlarmReceiver.class.getName();
	}
}
