package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.List;

import org.junit.Test;

public class AppActivityTest extends LuaTestBase {

	@Test
	public void lifecycleReachesTheSdk() {
		controller.pause().resume();
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();

		// The first onResume comes from setup(); start, stop and restart leave no entry, as HLSdk
		// logs none.
		assertEquals(List.of("onResume", "onPause", "onResume", "onActivityResult 7 -1", "onPause", "onDestroy"),
				sdkLog(""));
	}
}
