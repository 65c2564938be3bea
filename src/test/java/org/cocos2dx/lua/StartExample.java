package org.cocos2dx.lua;

import com.belrevex.overseas.sdk.HLSdk;
import com.belrevex.overseas.sdk.model.PayProduct;
import com.bririrex.sdk.LuaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the engine's part, no more: starts AppActivity and makes one session of Lua calls. Each
 * reply shows in the log under Cocos2dxLuaJavaBridge. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void session() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();
		HLSdk.addProduct(new PayProduct("gem60", "600", "$5.99"));

		SDKHelper.initSDK("{}", 1, 0);
		SDKHelper.login("{}", 2);
		SDKHelper.getPayInfo("[\"gem60\"]", 3);
		LuaTestBase.idle();
		SDKHelper.pay("{\"productId\":\"p1\",\"storeId\":\"gem60\",\"goodsName\":\"60 gems\",\"amount\":5.99,"
				+ "\"markMsg\":\"order-1\"}", 4);
		SDKHelper.submmitData("{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"1\",\"zoneId\":\"1\","
				+ "\"zoneName\":\"north\",\"serverId\":\"1\",\"serverName\":\"one\",\"balance\":\"0\",\"vip\":\"0\","
				+ "\"partyName\":\"\",\"stateTag\":0}", 5);
		LuaHelper.loadPhoneInfo(6);
		SDKHelper.expansionFilesDelivered(7);
		LuaTestBase.idle();
	}
}
