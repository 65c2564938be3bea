package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipboardManager;
import android.content.Context;

import com.belrevex.overseas.sdk.HLSdk;
import com.belrevex.overseas.sdk.model.PayProduct;
import com.belrevex.overseas.sdk.model.User;

import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SDKHelperTest extends LuaTestBase {
	/**
	 * A complete order: storeId names the catalog product, and markMsg is expected back as the
	 * transaction id.
	 */
	private static final String PAY = "{productId:'p1',storeId:'gem60',goodsName:'60 gems',amount:5.99,markMsg:'order-1'}";

	private static void assertHas(String reply, String... parts) {
		for (String part : parts) {
			assertTrue(reply + " lacks " + part, reply.contains(part));
		}
	}

	@Test
	public void initSdkReportsTheSdksInit() {
		SDKHelper.initSDK("{}", 11, 0);
		idle();
		assertEquals(List.of("{code=0.0,}"), replies(11));
	}

	@Test
	public void loginAnswersTheHandlerThenTheGlobalFunction() {
		// The channel reads "google" before any login and the logged-in user's "guest" after it.
		assertEquals("google", SDKHelper.getPubChannel());
		SDKHelper.login("{}", 21);
		idle();
		assertEquals(1, replies(21).size());
		assertHas(replies(21).get(0), "code=0.0", "channelId='guest'", "userId='", "channelUid='guest-",
				"extInfo='com.mirero.xkcsea'", "token='");
		assertEquals("guest", SDKHelper.getPubChannel());

		// Calling the stored callback directly plays a login from the SDK's own screens, which
		// reaches Lua's global onLoginResult instead of a handler.
		HLSdk.getLoginCallback().onLoginSuccess(new User(5, "token-5", "guest", "guest-5"));
		idle();
		assertHas(logged("Cocos2dxLuaJavaBridge", "global onLoginResult ").get(0), "code=0.0", "token='token-5'");
	}

	@Test
	public void failedLoginKeepsTheHandler() {
		SDKHelper.login("{}", 22);
		// The failure is delivered before idle, so its code 1 reply comes before the success that
		// HLSdk.login posted; the handler outlives the failure and is released once.
		HLSdk.getLoginCallback().onLoginFailed("cancelled");
		idle();
		List<String> replies = replies(22);
		assertEquals(2, replies.size());
		assertHas(replies.get(0), "code=1.0");
		assertHas(replies.get(1), "code=0.0");
		assertEquals(1, logged("Cocos2dxLuaJavaBridge", "release 22").size());
	}

	@Test
	public void logoutAnswersTheHandlerThenTheGlobalFunction() {
		SDKHelper.logout("{}", 31);
		idle();
		assertHas(replies(31).get(0), "code=0.0");
		HLSdk.getLoginCallback().onLogout();
		idle();
		assertHas(logged("Cocos2dxLuaJavaBridge", "global onLogoutResult ").get(0), "code=0.0");
	}

	@Test
	public void payInfoNestsEachProductFound() {
		HLSdk.addProduct(new PayProduct("gem60", "600", "$5.99"));
		// Unknown ids are skipped when at least one product is found; a list with none found gets
		// a failure msg, and text that is not JSON gets code 1.
		SDKHelper.getPayInfo("['gem60','unknown']", 41);
		idle();
		SDKHelper.getPayInfo("['unknown']", 42);
		idle();
		SDKHelper.getPayInfo("not json", 43);
		idle();
		assertHas(replies(41).get(0), "gem60={", "itemId='gem60'", "price='600'", "priceLocal='$5.99'", "成功");
		assertEquals(List.of("{msg='SDK支付信息回调--失败!',}"), replies(42));
		assertHas(replies(43).get(0), "code=1.0");
	}

	@Test
	public void payStartsThenReportsTheBillingOutcome() {
		HLSdk.addProduct(new PayProduct("gem60", "600", "$5.99"));
		// pay finds only products fetched through getPayInfo first; gem99 below never is, and
		// fails.
		SDKHelper.getPayInfo("['gem60']", 50);
		idle();
		SDKHelper.pay(PAY, 51);
		idle();
		List<String> unpaid = replies(51);
		// An unpaid purchase answers code 0 as it starts, then code 1, and releases its handler.
		assertEquals(2, unpaid.size());
		assertHas(unpaid.get(0), "code=0.0");
		assertHas(unpaid.get(1), "code=1.0");
		assertEquals(1, logged("Cocos2dxLuaJavaBridge", "release 51").size());
		// The SDK is handed the fetched price 600 as the amount, not the order's 5.99, and WALLET
		// as the pay type.
		assertEquals(List.of("gem60 60 gems 600 $5.99 order-1 WALLET"), sdkLog("pay "));

		HLSdk.setPaid(true);
		// setPaid is static, so finally restores it even if the call throws.
		try {
			SDKHelper.pay(PAY, 52);
			idle();
		} finally {
			HLSdk.setPaid(false);
		}
		assertHas(replies(52).get(1), "code=0.0", "transId='order-1'");

		SDKHelper.pay(PAY.replace("gem60", "gem99"), 53);
		SDKHelper.pay("{storeId:'gem60'}", 54);
		idle();
		assertHas(replies(53).get(0), "code=1.0", "找不到");
		assertHas(replies(54).get(0), "code=1.0");
	}

	@Test
	public void submitDataMapsTheStateTag() {
		String role = "{roleId:'r1',roleName:'hero',roleLevel:'9',zoneId:'z1',zoneName:'north',serverId:'s1',"
				+ "serverName:'one',balance:'10',vip:'2',partyName:'',stateTag:";
		// Tags 1 and 2 both map to enterServer; 5 to 7 map to custom, and only those carry a
		// custom_key.
		String[][] cases = { { "0", "createRole" }, { "1", "enterServer" }, { "2", "enterServer" }, { "3", "levelUp" },
				{ "4", "toPurchase" }, { "5", "custom", "newplayer" }, { "6", "custom", "open" }, { "7", "custom", "install" } };
		for (String[] c : cases) {
			SDKHelper.submmitData(role + c[0] + "}", 60);
		}
		idle();
		List<String> sent = sdkLog("setUserExtData ");
		for (int i = 0; i < cases.length; i++) {
			// An empty partyName is sent as none.
			assertHas(sent.get(i), "ACTION=" + cases[i][1] + ",", "PARTYNAME=none", "ROLE_ID=r1", "SERVER_ID=s1", "ZONE_ID=z1");
			assertEquals(cases[i].length > 2, sent.get(i).contains("custom_key=" + cases[i][cases[i].length - 1]));
		}
		assertEquals(cases.length, replies(60).size());
		assertHas(replies(60).get(0), "code=0.0");

		// biDataType sends BI data with no reply; a role with only roleId fails with code 1.
		SDKHelper.submmitData("{biDataType:'level',biData:'{}'}", 61);
		SDKHelper.submmitData("{roleId:'r1'}", 62);
		idle();
		assertEquals(List.of("level {}"), sdkLog("sendBIData "));
		assertEquals(List.of(), replies(61));
		assertHas(replies(62).get(0), "code=1.0");
	}

	/** Runs the call with System.exit turned into a SecurityException, and gives its message. */
	private static String exitOf(Runnable call) {
		// checkPermission is left empty so that setting and later clearing this manager is
		// allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			call.run();
			fail("no exit");
			return null;
		} catch (SecurityException e) {
			return e.getMessage();
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void exitGameAndEndGameFinishAndExit() throws Exception {
		SDKHelper.exitGame("{}", 71);
		// exitGame exits only once idle runs what it posted, while endGame exits at once; startApp
		// gives the second case a fresh activity.
		assertEquals("exit 0", exitOf(LuaTestBase::idle));
		assertTrue(activity.isFinishing());

		startApp();
		assertEquals("exit 0", exitOf(SDKHelper::endGame));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void antiAddictionAndRealNameAnswerSuccess() {
		SDKHelper.antiAddiction("{}", 81);
		SDKHelper.realNameRegistration("{}", 82);
		idle();
		// Both answer code 0; the msg prefixes are matched as they appear in the bridge log.
		assertHas(replies(81).get(0), "code=0.0", "msg='??\ufffd\ufffd??");
		assertHas(replies(82).get(0), "code=0.0", "msg='\ufffd??????");
	}

	@Test
	public void copyToClipboard() {
		SDKHelper.copyToClipboard("invite-42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void shareHandsTheImageToTheSdk() throws Exception {
		File image = new File(activity.getFilesDir(), "share.png");
		// A 4 by 3 PNG: the SDK gets it once as a 4x3 bitmap, a missing file answers code 1, and a
		// message with only an image gets no reply.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", image);
		String share = "{content:'c',defaultContent:'d',image:'" + image + "',title:'t',url:'u',description:'x',mediaType:1}";
		ShareSDKHelper.shareMessage(share, 91);
		ShareSDKHelper.shareMessage(share.replace("share.png", "none.png"), 92);
		ShareSDKHelper.shareMessage("{image:'" + image + "'}", 93);
		idle();
		assertEquals(List.of("4x3"), sdkLog("FacebookShareImage "));
		assertHas(replies(92).get(0), "code=1.0");
		assertEquals(List.of(), replies(93));
	}
}
