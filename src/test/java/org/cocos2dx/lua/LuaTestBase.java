package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity as the engine would, for a new user: the SDK adapter that SDKHelper keeps
 * from an earlier test is dropped first. Lua's replies are read from the bridge's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LuaTestBase {
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startApp() throws Exception {
		field(SDKHelper.class, "iGameSDK").set(null, null);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		idle();
	}

	protected static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under the tag that start with the prefix, less the prefix. */
	public static List<String> logged(String tag, String prefix) {
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				found.add(item.msg.substring(prefix.length()));
			}
		}
		return found;
	}

	/** What Lua's function got, in order. */
	public static List<String> replies(int functionId) {
		return logged(Cocos2dxLuaJavaBridge.TAG, "call " + functionId + " ");
	}

	/** The fields of a flat Lua table such as {code=0.0,max=100.0,}, in any order. */
	public static Set<String> fields(String table) {
		return new HashSet<>(Arrays.asList(table.substring(1, table.length() - 2).split(",")));
	}

	/** What the publisher SDK stand-in was handed. */
	public static List<String> sdkLog(String prefix) {
		return logged("HLSdk", prefix);
	}
}
