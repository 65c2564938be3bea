package org.cocos2dx.lua;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * The app's expansion file download service.
 */
public class SLDownloaderService extends DownloaderService {
}
