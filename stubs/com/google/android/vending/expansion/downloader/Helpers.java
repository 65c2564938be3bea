/*
 * Small replacement for the APK expansion downloader library
 * (com.google.android.vending.expansion.downloader), which no registry serves: where expansion files are named and kept.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers {
	/** For example "main.1.a.b.obb" for the main file of version 1 of package a.b. */
	public static String getExpansionAPKFileName(Context c, boolean mainFile, String versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	/** The file under the external storage's Android/obb/ folder of the package. */
	public static String generateSaveFileName(Context c, String fileName) {
		return Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "obb"
				+ File.separator + c.getPackageName() + File.separator + fileName;
	}
}
