/*
 * Static bridge between Lua scripts and Android. init stores the activity, asks for the
 * phone-state permission and caches a device-information table. The other entry points build
 * result tables and hand their string form back to Lua through one of the callLua* methods, which
 * post to the GL thread; the one-shot variant releases the Lua function handle afterwards. init
 * must run first, because appActivity and deviceInfo stay null until then. getBririrex and log
 * share the noLog flag so that one reply can skip logging.
 */
package com.bririrex.sdk;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaHelper {
	/**
	 * Request code passed to requestPermissions; the grant result comes back to the activity under
	 * this value.
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
	protected static Cocos2dxActivity appActivity;
	/**
	 * Built once in init and reused by every loadPhoneInfo call, so loadPhoneInfo requires init to
	 * have run.
	 */
	private static LuaTable deviceInfo;
	/**
	 * One-shot flag: when true, the next log call prints nothing and clears it.
	 */
	private static boolean noLog = false;

	/**
	 * Version code used in both expansion file names that getExpansionPath builds.
	 */
	protected static String EXPANSION_VERSION_CODE = "1";
	public static final String EXP_PATH = File.separator + "Android"
			+ File.separator + "obb" + File.separator;

	public static void init(Cocos2dxActivity cocos2dxActivity) 
	{
		appActivity = cocos2dxActivity;
		// requestPermissions is asynchronous, so the IMEI and device ID read below are taken with
		// whatever permission is granted at this moment, not after the user answers.
		checkPermission();
		
		deviceInfo = new LuaTable();
		deviceInfo.add("imei", CommonUtil.getIMEI(appActivity));
		deviceInfo.add("deviceId", CommonUtil.getDeviceID(appActivity));
		deviceInfo.add("mac", CommonUtil.getMacID(appActivity));
		deviceInfo.add("resolution", CommonUtil.getResolution(appActivity));
		deviceInfo.add("os", "android");
		deviceInfo.add("osVersion", Build.VERSION.RELEASE);
		deviceInfo.add("model", Build.MODEL);
	}
			
	/**
	 * Example: with mainFile true, versionCode "1" and package a.b, the result is
	 * "main.1.a.b.obb"; with mainFile false it is "patch.1.a.b.obb".
	 */
	public static String getExpansionAPKFileName(boolean mainFile, String versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "."
				+ appActivity.getPackageName() + ".obb";
	}

	public static String generateSaveFileName(String fileName) {
		return getSaveFilePath() + File.separator + fileName;
	}
	
	/**
	 * Result has the form <external storage root>/Android/obb/<package name> with no trailing
	 * separator, which is why generateSaveFileName inserts one.
	 */
	public static String getSaveFilePath() {
		File root = Environment.getExternalStorageDirectory();
		return root.toString() + EXP_PATH
				+ appActivity.getPackageName();
	}

	public static void getExpansionPath(final String params, final int funcId) 
	{
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jobj = new JSONObject(params);
					LuaTable data = new LuaTable();
					data.add("versionCode", EXPANSION_VERSION_CODE);
					data.add("main", generateSaveFileName(getExpansionAPKFileName(true, EXPANSION_VERSION_CODE)));
					data.add("patch", generateSaveFileName(getExpansionAPKFileName(false, EXPANSION_VERSION_CODE)));
					// The reply carries the version code and the full main and patch paths, both
					// built from that same version code.
					callLuaFunctionWithString(data.toString(), funcId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void loadPhoneInfo(int functionId) 
	{
		callLuaFunctionWithString(deviceInfo.toString(), functionId);
	}
	
	/**
	 * Runs on the GL thread, where the Lua state is driven. The handle is released after the call,
	 * so each functionId can be answered only once; callbacks that fire repeatedly need
	 * callLuaRetainFunctionWithString.
	 */
	public static void callLuaFunctionWithString(final String data,final int functionId)
	{
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, data);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(functionId);

                log(data);
			}
		});
	}
	
	
	/**
	 * Same as callLuaFunctionWithString but keeps the Lua function registered, so releasing it
	 * stays with the caller.
	 */
	public static void callLuaRetainFunctionWithString(final String data,final int functionId)
	{
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, data);
                log(data);
			}
		});
	}	
	
	/**
	 * Calls a Lua global by name instead of by handle, so there is nothing to release.
	 */
	public static void callLuaGlobalFunctionWithString(final String data, final String functionName) {
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(functionName, data);
                log(data);
			}
		});
	}
	
	protected static void log(String str)
	{
		// Skipping resets the flag, so exactly one message is suppressed each time noLog is set.
		if(noLog) {
			noLog = false;
		} else if (str != null) {
			Log.d("SDKHelper", str);
		}
	}
	
	
	/**
	 * Finds this process's name by matching its pid in the running-process list; returns an empty
	 * string when no entry matches.
	 */
	private static String getAppProcessName(){
		Context ctx = Cocos2dxActivity.getContext();
		
		//获得当前进程的ID
        int pid = android.os.Process.myPid();
        
        //获得ActivityManager
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        
        //获取系统中所有正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> runningappList = am.getRunningAppProcesses();
        for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningappList.iterator(); iterator.hasNext();) {
            ActivityManager.RunningAppProcessInfo runningappinfo = iterator.next();
            if (runningappinfo.pid == pid) {
                return runningappinfo.processName;
            }
        }
        //找不到进程名字，返回空
        return "";
		
	}
	
	/**
	 * Looks for an installed package whose name equals the current process name and replies with
	 * the concatenated char strings of its signatures under the key "signature". With no match the
	 * reply table is empty. noLog keeps the reply out of the log.
	 */
	public static void getBririrex(final String jsonParams, final int functionId) 
	{
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jobj = new JSONObject(jsonParams);
					
				    String appName = getAppProcessName();
				    
				    Context ctx = Cocos2dxActivity.getContext();
					List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
					
					Iterator<PackageInfo> iterator = packages.iterator();
					StringBuilder builder = new StringBuilder();
					LuaTable data = new LuaTable();
					while (iterator.hasNext()) {
						PackageInfo packageInfo = iterator.next();
						String packageName = packageInfo.packageName;
						if (packageName.equals(appName)) {
							for (Signature signature : packageInfo.signatures)
								builder.append(signature.toCharsString());
							data.add("signature", builder.toString());
						}
					}
					// Set before posting so that log, which runs later on the GL thread, skips
					// this reply.
					noLog = true;
					callLuaFunctionWithString(data.toString(), functionId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Reads the first signature of pkgName and parses it as an X.509 certificate; the public-key
	 * text is computed but not returned.
	 */
	public static void CheckSignature(String pkgName){
		Context ctx = Cocos2dxActivity.getContext();

	    byte[] sig = getSign(ctx, pkgName);
	    
	    getPublicKey(sig);
	}
	
	/**
     * 获取签名信息
     * @param context
     * @param pkgName
     * @return 对应包的签名信息
     */
    private static byte[] getSign(Context context, String pkgName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        Iterator<PackageInfo> iterator = packages.iterator();
        while (iterator.hasNext()) {
            PackageInfo packageInfo = iterator.next();
            String packageName = packageInfo.packageName;
            if (!packageName.equals(pkgName)) continue;
            StringBuilder builder=new StringBuilder();
            for(Signature signature:packageInfo.signatures)
            	builder.append(signature.toCharsString());
            // Only the first signature is returned; a null result means no installed package had
            // that name.
            return packageInfo.signatures[0].toByteArray();
        }
        return null;
    }
    
    /**
     * Parses the bytes as an X.509 certificate and returns its public key's toString form, or null
     * when a CertificateException is thrown.
     */
    private static String getPublicKey(byte[] publicKey) {
        
        String bb = null;
        try { 
               /* generate X509 Cert */
               CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

               X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(publicKey));
               PublicKey rsa = cert.getPublicKey();

               bb = rsa.toString();

        } catch (CertificateException e) {

               e.printStackTrace();

        }
        return bb;

    }

	private static void checkPermission() 
	{
		Log.i("SDKHelper","checkPermission "+Build.VERSION.SDK_INT);
		// Runtime permissions exist only from API 23 (M); below that the manifest grant applies
		// and nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
			 Context ctx = Cocos2dxActivity.getContext();
	          if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
	                  != PackageManager.PERMISSION_GRANTED) {

	              // Should we show an explanation?
	              if (LuaHelper.appActivity.shouldShowRequestPermissionRationale(
	                      Manifest.permission.READ_PHONE_STATE)) {
	            	  // no effect
	              } else {

	                  // No explanation needed, we can request the permission.
	            	  LuaHelper.appActivity.requestPermissions(
	                          new String[]{Manifest.permission.READ_PHONE_STATE},
	                          MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

	              }
	          }
	     }
	}
	
}
