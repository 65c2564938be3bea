/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk). Its sign-in, billing, BI and share
 * services are not rebuilt: login signs in a guest user made here, the store's catalog is filled
 * with addProduct, purchases answer unpaid unless a test's own setPaid says otherwise, and the
 * rest is logged under the tag "HLSdk". Answers are posted to the main looper, so they come after
 * the call has returned, as the SDK's own screens would.
 */
package com.belrevex.overseas.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrevex.overseas.sdk.api.ExitCallback;
import com.belrevex.overseas.sdk.api.FacebookShareCallback;
import com.belrevex.overseas.sdk.api.InitCallback;
import com.belrevex.overseas.sdk.api.LoginCallback;
import com.belrevex.overseas.sdk.api.PayCallback;
import com.belrevex.overseas.sdk.api.ProductCallback;
import com.belrevex.overseas.sdk.api.SendBICallback;
import com.belrevex.overseas.sdk.model.ChannelInfo;
import com.belrevex.overseas.sdk.model.PayProduct;
import com.belrevex.overseas.sdk.model.PayType;
import com.belrevex.overseas.sdk.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class HLSdk {
	private static final String TAG = "HLSdk";
	private static final HLSdk api = new HLSdk();
	private static final Map<String, PayProduct> catalog = new HashMap<>();
	private static LoginCallback loginCallback;
	private static boolean paid = false;
	private static long guests = 0;

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public static void init(Activity activity, InitCallback initCallback, LoginCallback callback) {
		loginCallback = callback;
		ChannelInfo channelInfo = new ChannelInfo(activity.getPackageName());
		post(() -> initCallback.onInitSuccess(channelInfo));
	}

	public static HLSdk getApi() {
		return api;
	}

	/** Adds a product to the stand-in store's catalog, which starts empty. */
	public static void addProduct(PayProduct product) {
		catalog.put(product.getItemId(), product);
	}

	/** Only a test's own call makes purchases answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The callback that the SDK's own account screens answer through. */
	public static LoginCallback getLoginCallback() {
		return loginCallback;
	}

	public void login(Activity activity) {
		guests++;
		User user = new User(guests, UUID.randomUUID().toString(), "guest", "guest-" + guests);
		post(() -> loginCallback.onLoginSuccess(user));
	}

	public void logout(Activity activity) {
		post(loginCallback::onLogout);
	}

	public void productInfo(Activity activity, List<String> itemIds, ProductCallback callback) {
		List<PayProduct> found = new ArrayList<>();
		for (String itemId : itemIds) {
			if (catalog.containsKey(itemId)) {
				found.add(catalog.get(itemId));
			}
		}
		post(() -> {
			if (found.isEmpty()) {
				callback.onFail("no product found");
			} else {
				callback.onProductInfo(found);
			}
		});
	}

	public void pay(Activity activity, String itemId, String name, Long amount, String priceLocal, String markMsg,
			PayType payType, boolean consume, PayCallback callback) {
		Log.i(TAG, "pay " + itemId + " " + name + " " + amount + " " + priceLocal + " " + markMsg + " " + payType);
		boolean isPaid = paid;
		post(() -> {
			if (isPaid) {
				callback.onSuccess();
			} else {
				callback.onFail("unpaid");
			}
		});
	}

	public void sendBIData(Activity activity, String type, String data, SendBICallback callback) {
		Log.i(TAG, "sendBIData " + type + " " + data);
	}

	public void setUserExtData(Activity activity, Map<String, String> userExtData) {
		Log.i(TAG, "setUserExtData " + new TreeMap<>(userExtData));
	}

	public void exit(Activity activity, ExitCallback callback) {
		post(callback::onExitSuccess);
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void FacebookShareImage(Bitmap bitmap, FacebookShareCallback callback) {
		Log.i(TAG, "FacebookShareImage " + (bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight()));
		post(() -> {
			if (bitmap != null) {
				callback.onSuccess("shared");
			} else {
				callback.onError("no image");
			}
		});
	}
}
