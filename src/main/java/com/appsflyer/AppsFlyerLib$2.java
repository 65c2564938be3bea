/*
 * Merges the attribution map given to ˊ into the map supplied at construction, saves the merged
 * map as JSON under the key "deeplinkAttribution" while the context is still alive, then passes it
 * to AppsFlyerLib.access$2900. On failure, ॱ saves the unmerged map and passes on the error
 * string.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$2 implements p.b {
	private AppsFlyerLib lib;
    
    private Map attributionData;
    
    /**
     * Held weakly: once get() returns null, saveDeepLinkAttribution writes nothing.
     */
    private WeakReference contextReference;

    AppsFlyerLib$2(AppsFlyerLib appsFlyerLib, Map map, WeakReference weakReference) {
		lib = appsFlyerLib;
        attributionData = map;
        contextReference = weakReference;
    }

    @Override
    public final void ˊ(Map<String, String> map) {
        for (String str : map.keySet()) {
        	// Incoming keys overwrite same-named keys, and the map passed to the constructor is
        	// changed in place.
        	attributionData.put(str, map.get(str));
        }
        saveDeepLinkAttribution(attributionData);
        AppsFlyerLib.access$2900(attributionData);
    }

    @Override
    public final void ॱ(String str) {
        if (AppsFlyerLib.ˋॱ != null) {
        	// Runs only when ˋॱ is non-null; otherwise the failure leaves nothing saved.
        	saveDeepLinkAttribution(attributionData);
            AppsFlyerLib.ˋॱ.onAttributionFailure(str);
        }
    }

    private void saveDeepLinkAttribution(Map<String, String> map) {
        if (contextReference.get() != null) {
            JSONObject jSONObject = new JSONObject(map);
            AppsFlyerLib.access$4000((Context) contextReference.get(), "deeplinkAttribution", jSONObject.toString());
        }
    }
}
