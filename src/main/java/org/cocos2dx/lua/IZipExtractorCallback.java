package org.cocos2dx.lua;

/**
 * Told on the main thread how far ZipExtractorTask has got: max is the entries' total size and
 * progress the bytes written so far.
 */
public interface IZipExtractorCallback {
	void onProgress(int max, int progress);
	void onFinish(Boolean success);
}
