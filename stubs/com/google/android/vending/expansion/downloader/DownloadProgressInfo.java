/*
 * Small replacement for the APK expansion downloader library
 * (com.google.android.vending.expansion.downloader), which no registry serves: the overall progress of a download, in bytes.
 */
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
	public long mOverallTotal;
	public long mOverallProgress;

	public DownloadProgressInfo(long overallTotal, long overallProgress) {
		mOverallTotal = overallTotal;
		mOverallProgress = overallProgress;
	}
}
