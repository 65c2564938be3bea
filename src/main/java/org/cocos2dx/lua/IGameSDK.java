/*
 * Abstract base for a game SDK that receives Lua requests and activity lifecycle events from the
 * static facade. Subclasses answer Lua through the callLua* helpers, which run on the GL thread.
 * Login, logout, payment, data submission and exit are abstract. Lifecycle hooks and optional
 * features default to doing nothing, and antiAddiction and realNameRegistration default to an
 * immediate success reply.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AndroidException;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public abstract class IGameSDK {
	/**
	 * Result codes placed in the "code" field of replies to Lua.
	 */
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_FAIL = 1;
	public static final int CODE_CANCEL = 2;
	public static final int CODE_WAIT = 4;
	protected AppActivity appActivity ;
	/**
	 * Final, so the activity is stored before the subclass hook runs; onCreate(Bundle) can
	 * therefore use appActivity.
	 */
	public final void onCreate(AppActivity appActivity,Bundle bundle) {
		this.appActivity = appActivity;
		onCreate(bundle);
	}
	protected abstract void onCreate(Bundle bundle);
	public abstract void initSDK(String params, int functionId, int onresume);
	public abstract void login(String params, int functionId);
    public abstract void logout(String params,final int functionId);
	public abstract void pay(String params, int functionId);
	public abstract void submmitData(String params, int functionId);
	public abstract void exitGame(String params, int functionId);
	
	public void onRestart() {}
	public void onPause() {}
	public void onResume() {}
	public void onStop() {}
	public void onStart() {}
	public void onDestroy() {}
	public void onConfigurationChanged(Configuration newConfig) {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onNewIntent(Intent data) {}
	public void onSaveInstanceState(Bundle data) {}
	public void onBackPressed() {}
	public void onExit() {}
	//TODO 每次调用后，务必调用callLuaFunctionWithString
	public void antiAddiction(String params, int functionId) 
	{
		// The default replies success at once with code 0 and a fixed message, without checking
		// anything.
		LuaTable data = new LuaTable();
		data.add("code", CODE_SUCCESS);
		data.add("msg", "??\ufffd\ufffd??\u8ff7\ufffd?????\ufffd????");
		callLuaFunctionWithString(data.toString(), functionId);
	}
	//TODO 每次调用后，务必调用callLuaFunctionWithString
	public void realNameRegistration(String params, int functionId) 
	{
		LuaTable data = new LuaTable();
		data.add("code", CODE_SUCCESS);
		data.add("msg", "\ufffd??????\ufffd\ufffd?????\ufffd????");
		callLuaFunctionWithString(data.toString(), functionId);
	}
	public String getPubChannel() {
		return "";
	}
	public void setServerID(String serverId, String payUrl) {}
	public void getPayInfo(String params, int functionId) {}
	public void openChannelFunc(String params, int functionId) {}
	public void expansionFilesDelivered(int functionId) {}
	public void starDownloadExpansionFile(int functionId) throws AndroidException {}
	public void startUnZip(int functionId) {}
	
	/**
	 * 回调lua函数
	 * @param data
	 * @param functionId
	 */
	protected void callLuaFunctionWithString(final String data,final int functionId) {
		// Posted to the GL thread and released after the call, so a functionId is single-use; the
		// retain variant below leaves it registered for later calls.
		this.appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, data);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(functionId);

                log(data);
			}
		});
	}
	/**
	 * 回调lua函数
	 * @param data
	 * @param functionId
	 */
	protected void callLuaRetainFunctionWithString(final String data,final int functionId)
	{
		this.appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, data);
                log(data);
			}
		});
	}	
	
	protected void callLuaGlobalFunctionWithString(final String data, final String functionName) {
		this.appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(functionName, data);
                log(data);
			}
		});
	}

	/**
	 * Unlike the static LuaHelper.log, this has no suppression flag, so every reply is logged.
	 */
	protected void log(String str)
	{
        Log.i("IGameSDK",str);
	}
}
