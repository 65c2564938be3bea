/*
 * Checks what LuaHelper replies to Lua: the phone-info table, which carries the IMEI only after
 * READ_PHONE_STATE is granted, and the app signature, which must not appear in the SDKHelper log.
 */
package com.bririrex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Set;

import org.cocos2dx.lua.LuaTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LuaHelperTest extends LuaTestBase {

	@Test
	public void phoneInfoHasTheImeiOnlyWithPermission() {
		// Starting the activity has already asked for READ_PHONE_STATE, which Robolectric leaves
		// ungranted.
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		LuaHelper.loadPhoneInfo(1);

		// With the permission granted and a device id set, init runs again before the second
		// request.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		LuaHelper.init(activity);
		LuaHelper.loadPhoneInfo(2);
		idle();

		Set<String> without = fields(replies(1).get(0));
		assertTrue(without.contains("imei=''"));
		assertTrue(fields(replies(2).get(0)).contains("imei='356938035643809'"));
		// Each of the seven keys must occur exactly once in the reply.
		for (String key : new String[] { "imei", "deviceId", "mac", "resolution", "os", "osVersion", "model" }) {
			assertEquals(key, 1, without.stream().filter(f -> f.startsWith(key + "=")).count());
		}
		assertTrue(without.contains("os='android'"));
		assertTrue(without.stream().anyMatch(f -> f.matches("resolution='\\d+\\*\\d+'")));
	}

	@Test
	public void signatureReachesLuaUnlogged() {
		// Two signatures, "0a0b" and "0c", are expected to reach Lua joined as "0a0b0c"; text that
		// is not JSON gets no reply.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("0a0b"), new Signature("0c") };
		LuaHelper.getBririrex("{}", 3);
		LuaHelper.getBririrex("not json", 4);
		idle();
		assertEquals(List.of("{signature='0a0b0c',}"), replies(3));
		assertEquals(List.of(), replies(4));
		assertFalse(ShadowLog.getLogsForTag("SDKHelper").stream().anyMatch(item -> item.msg.contains("0a0b")));
	}
}
