/*
 * Static facade that Lua calls into. initSDKHelper creates the single IGameSDK instance, and most
 * other methods forward to it. Request methods are posted to the UI thread before they reach the
 * SDK. Lifecycle callbacks, setServerID, getPubChannel and the expansion-file calls run on the
 * caller's thread. initSDKHelper must be the first call, because appActivity and iGameSDK are null
 * before it.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AndroidException;
import android.util.Log;

public class SDKHelper 
{
	private static AppActivity appActivity;
	/**
	 * Created once; a later initSDKHelper reuses the same instance but runs its onCreate again
	 * with the new activity and bundle.
	 */
	private static IGameSDK iGameSDK = null;

	public static void initSDKHelper(AppActivity activity, Bundle bundle) 
	{
		appActivity = activity;
		if(iGameSDK==null)
			iGameSDK = new WandaGameSDK();
		iGameSDK.onCreate(activity,bundle);
		ShareSDKHelper.onCreate(activity,bundle);
	}
	
	public static void initSDK(final String params, final int functionId, final int onresume) 
	{
		// Hops to the UI thread, because Lua calls arrive on the GL thread while Android views and
		// dialogs must be touched on the UI thread.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                iGameSDK.initSDK(params,functionId,onresume);
			}
		});
	}

	public static void login(final String params, final int functionId) 
	{
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                iGameSDK.login(params,functionId);
			}
		});
	}

	public static void logout(final String params, final int functionId) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                iGameSDK.logout(params,functionId);
			}
		});		
	}
	
	public static void pay(final String params, final int functionId) 
	{
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                iGameSDK.pay(params,functionId);
			}
		});
	}

	public static void submmitData(final String params, final int functionId) 
	{
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                iGameSDK.submmitData(params,functionId);
			}
		});
	}

	public static void exitGame(final String params, final int functionId) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                iGameSDK.exitGame(params,functionId);
			}
		});
	}

	public static void antiAddiction(final String params, final int functionId)
	{
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                iGameSDK.antiAddiction(params,functionId);
			}
		});
	}

	public static void realNameRegistration(final String params, final int functionId)
	{
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iGameSDK.realNameRegistration(params,functionId);
			}
		});		
	}
	
	public static void onRestart() 
	{
        iGameSDK.onRestart();
	}
	
	public static void onPause() 
	{
		iGameSDK.onPause();
	}

	public static void onResume()
	{
      	iGameSDK.onResume();
	}

	public static void onStop()
	{
		iGameSDK.onStop();
	}

	public static void onStart() 
	{
        iGameSDK.onStart();
	}

	public static void onDestroy() 
	{
		iGameSDK.onDestroy();
	}

	public static void onConfigurationChanged(Configuration newConfig)
	{
		iGameSDK.onConfigurationChanged(newConfig);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i("onActivityResult", "onActivityResult  2");
        iGameSDK.onActivityResult(requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent data) 
	{
        iGameSDK.onNewIntent(data);
	}

	public static void onSaveInstanceState(Bundle data) 
	{
        iGameSDK.onSaveInstanceState(data);
	}

	public static void onBackPressed()
	{
		iGameSDK.onBackPressed();
	}
	
	public static String getPubChannel() {
		// Runs synchronously so the string can be returned straight to the caller.
		return iGameSDK.getPubChannel();
	}
	
	public static void initShareSDK(String value1) {}
	
	public static void setServerID(String serverId, String payUrl) {
		iGameSDK.setServerID(serverId, payUrl);
	}

	public static void getPayInfo(final String params, final int functionId) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iGameSDK.getPayInfo(params, functionId);
			}
		});
	}		

	/**
	 * functionId arrives as a float; the (int) cast truncates toward zero, so 12.0 becomes 12.
	 */
	public static void openChannelFunc(final String params,
			final float functionId) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iGameSDK.openChannelFunc(params, (int)functionId);
			}
		});
	}

	public static void endGame() 
	{
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				appActivity.finish();
				// System.exit(0) ends the process right after finish() is requested, so nothing
				// after this point runs.
				System.exit(0);
			}
		});
	}
	
	public static void copyToClipboard(final String str) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any failure is swallowed, so the caller gets no signal about whether the copy
				// happened.
				try {
			        ClipboardManager clipboard = (ClipboardManager) appActivity
			                .getSystemService(Context.CLIPBOARD_SERVICE); 
			        ClipData clip = ClipData
			                .newPlainText("Copied Text", str);
			        clipboard.setPrimaryClip(clip);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread, unlike the request methods that are posted to the UI thread.
	 */
	public static void expansionFilesDelivered(int functionId) {
		iGameSDK.expansionFilesDelivered(functionId);
	}

	public static void starDownloadExpansionFile(int functionId) {
		// The checked AndroidException that the SDK method declares is caught and printed here, so
		// Lua never sees the failure.
		try {
			iGameSDK.starDownloadExpansionFile(functionId);
		} catch (AndroidException e) {
			e.printStackTrace();
		}
	}

	public static void startUnZip(int functionId) {
		iGameSDK.startUnZip(functionId);
	}
}
