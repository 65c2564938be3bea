/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer), with just what AppsFlyerLib$2 calls.
 * The real package can't serve: its access$ members are synthetic, which javac does not let source
 * call, and it holds AppsFlyerLib$2 itself. This class must make no anonymous class of its own, as
 * AppsFlyerLib$2 is the project's.
 */
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
	private static final String PREFERENCES = "appsflyer-data";

	/** The app's conversion listener, or null when none is registered. */
	static AppsFlyerConversionListener ˋॱ;

	/** Hands the attribution data on to the conversion listener, when one is set. */
	static void access$2900(Map<String, String> attributionData) {
		if (ˋॱ != null) {
			ˋॱ.onAppOpenAttribution(attributionData);
		}
	}

	/** Saves the value under the key in the SDK's preferences. */
	static void access$4000(Context context, String key, String value) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
