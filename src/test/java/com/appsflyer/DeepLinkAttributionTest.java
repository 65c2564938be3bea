/*
 * Drives AppsFlyerLib$2 through its two callback methods and checks what is saved under
 * "deeplinkAttribution" in the "appsflyer-data" preferences and what the static conversion
 * listener hears. Each callback is built with a fixed two-key map and a weak reference to the
 * context.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkAttributionTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Records listener calls in the order they come, attribution maps and error messages in one
	 * list.
	 */
	private final List<Object> heard = new ArrayList<>();

	private SharedPreferences preferences() {
		return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
	}

	private AppsFlyerLib$2 callback(Context ctx) {
		// Map.of gives an immutable map, so its pairs are copied into a HashMap that can be
		// changed.
		Map<String, String> data = new HashMap<>(Map.of("media_source", "ads", "campaign", "spring"));
		return new AppsFlyerLib$2(new AppsFlyerLib(), data, new WeakReference<>(ctx));
	}

	private void listen() {
		AppsFlyerLib.ˋॱ = new AppsFlyerConversionListener() {
			@Override
			public void onAppOpenAttribution(Map<String, String> attributionData) {
				heard.add(attributionData);
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				heard.add(errorMessage);
			}
		};
	}

	/**
	 * ˋॱ is static, so it is cleared after each test and the next test starts with no listener.
	 */
	@After
	public void unlisten() {
		AppsFlyerLib.ˋॱ = null;
	}

	@Test
	public void attributionIsMergedSavedAndPassedOn() throws Exception {
		listen();
		// "summer" replaces "spring" and "link" is added, so three keys are expected; the size
		// check rules out leftover keys.
		callback(context).ˊ(Map.of("campaign", "summer", "link", "x://y"));
		Map<String, String> merged = Map.of("media_source", "ads", "campaign", "summer", "link", "x://y");
		JSONObject saved = new JSONObject(preferences().getString("deeplinkAttribution", null));
		assertEquals(merged.size(), saved.length());
		for (String key : merged.keySet()) {
			assertEquals(merged.get(key), saved.getString(key));
		}
		assertEquals(List.of(merged), heard);
	}

	@Test
	public void failureIsSavedAndReportedOnlyWithAListener() throws Exception {
		// With no listener the failure saves nothing; once one is set, the original "spring" data
		// is saved and the message reported.
		callback(context).ॱ("timeout");
		assertFalse(preferences().contains("deeplinkAttribution"));

		listen();
		callback(context).ॱ("timeout");
		assertEquals("spring", new JSONObject(preferences().getString("deeplinkAttribution", null)).getString("campaign"));
		assertEquals(List.of("timeout"), heard);
	}

	@Test
	public void aContextThatIsGoneSavesNothing() {
		// A WeakReference to null stands for a context that has already been collected.
		callback(null).ˊ(Map.of("link", "x://y"));
		assertNull(preferences().getString("deeplinkAttribution", null));
	}
}
