/*
 * Each overridden lifecycle callback first runs the Cocos2dxActivity behaviour through super and
 * then hands the same event, with its arguments unchanged, to a static SDKHelper method, so
 * SDKHelper never sees an event before the engine has handled it. onCreate is the one callback
 * that also sets up LuaHelper.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririrex.sdk.LuaHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, started by the engine. It initialises the helpers that Lua calls and
 * forwards its lifecycle to the channel SDK through SDKHelper.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LuaHelper gets the activity before SDKHelper is initialised; LuaHelperTest calls init
		// again later with the same activity, after granting READ_PHONE_STATE.
		LuaHelper.init(this);
		// The saved state goes through as given, which on a first launch is null.
		SDKHelper.initSDKHelper(this, savedInstanceState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKHelper.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKHelper.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKHelper.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKHelper.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKHelper.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKHelper.onConfigurationChanged(newConfig);
	}

	/**
	 * RESULT_OK arrives here as -1, so AppActivityTest expects the SDK to log "onActivityResult 7
	 * -1".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKHelper.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SDKHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SDKHelper.onBackPressed();
	}
}
