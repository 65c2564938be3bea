/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer): the app's listener for attribution
 * data.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
	void onAppOpenAttribution(Map<String, String> attributionData);

	void onAttributionFailure(String errorMessage);
}
