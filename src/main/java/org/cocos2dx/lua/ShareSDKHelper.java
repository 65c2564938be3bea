/*
 * Parses Lua share requests and passes a decoded image to the HLSdk image-share call. onCreate
 * must run first, because both methods use the activity it stores. shareMessage does its work on
 * the UI thread. callLuaFunctionWithString sends replies to Lua on the GL thread.
 */
package org.cocos2dx.lua;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.belrevex.overseas.sdk.HLSdk;
import com.belrevex.overseas.sdk.api.FacebookShareCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareSDKHelper {

    /**
     * Status values written under the "code" key of tables sent back to Lua.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_CANCEL = 2;
    public static final int CODE_WAIT = 4;

    /**
     * Set by onCreate and null until then, so calling either method earlier throws
     * NullPointerException.
     */
    public static AppActivity appActivity = null;


    public static void onCreate(AppActivity app, Bundle savedInstanceState){
        appActivity = app;
    }

    private static FacebookShareCallback facebookShareCallback = new FacebookShareCallback() {

        @Override
        public void onSuccess(String  resultInfo) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(String errorInfo) {
        }
    };


    /**
     * Lua is called on the GL thread. The function reference is released right after the call, so
     * a functionId can be answered only once through this method.
     */
    public static void callLuaFunctionWithString(final String data, final int functionId){
        appActivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, data);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(functionId);
            }
        });
    }


    /**
     * Of the parsed fields only the image path is used; the others are read only to check that
     * they are present.
     */
    public static void shareMessage(final String params, final int functionId) {

        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // all fields are required; a missing one aborts the share
                    jsonObject.getString("content");
                    jsonObject.getString("defaultContent");
                    String imagePath = jsonObject.getString("image");
                    jsonObject.getString("title");
                    jsonObject.getString("url");
                    jsonObject.getString("description");
                    jsonObject.getInt("mediaType");
                    try {
                        // If the image path cannot be opened, Lua gets CODE_FAIL with a message
                        // and the function is released.
                        FileInputStream fis = new FileInputStream(imagePath);
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        try {
                            // The stream is closed once decoding is done and before the SDK call,
                            // since the Bitmap no longer needs it.
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        HLSdk.getApi().FacebookShareImage(bitmap, facebookShareCallback);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        LuaTable luaTable = new LuaTable();
                        luaTable.add("code",CODE_FAIL);
                        luaTable.add("msg","图片没有找到");
                        callLuaFunctionWithString(luaTable.toString(),functionId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
