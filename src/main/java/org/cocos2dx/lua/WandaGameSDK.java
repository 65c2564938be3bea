/*
 * Connects Lua scripts to the HLSdk API and handles the Play expansion file: it checks for the
 * file, downloads it and unzips it. login, logout, pay, getPayInfo and the download and unzip
 * starts each store the Lua functionId in a handler field, then start asynchronous work. The
 * callbacks read that field, send a LuaTable string to it and usually reset it to 0. Progress
 * events use callLuaRetainFunctionWithString so the function stays alive until a final reply.
 * onCreate must run first so HLSdk.init registers initCallback and loginCallback, and initSDK only
 * reports how far init has got.
 */
package org.cocos2dx.lua;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.util.AndroidException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.belrevex.overseas.sdk.HLSdk;
import com.belrevex.overseas.sdk.api.ExitCallback;
import com.belrevex.overseas.sdk.api.InitCallback;
import com.belrevex.overseas.sdk.api.LoginCallback;
import com.belrevex.overseas.sdk.api.PayCallback;
import com.belrevex.overseas.sdk.api.ProductCallback;
import com.belrevex.overseas.sdk.api.SendBICallback;
import com.belrevex.overseas.sdk.model.ActionType;
import com.belrevex.overseas.sdk.model.ChannelInfo;
import com.belrevex.overseas.sdk.model.PayProduct;
import com.belrevex.overseas.sdk.model.PayType;
import com.belrevex.overseas.sdk.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the downloader client and as the zip extractor's callback, so service, download
 * and unzip events all report through downloadCallback and unzipCallback.
 */
public class WandaGameSDK extends IGameSDK implements IDownloaderClient ,IZipExtractorCallback {
    public static final String TAG = "WandaGameSDK";

    /**
     * Created when a download is needed, and disconnected before it is replaced or in onDestroy;
     * onServiceConnected reads its messenger.
     */
    private IStub mDownloaderClientStub;
    private IDownloaderService mRemoteService;
    /**
     * Set on successful init; login replies read its product id into extInfo.
     */
    private ChannelInfo userChannelInfo;
    /**
     * Holds one of the codes CODE_SUCCESS, CODE_FAIL or CODE_WAIT. Only initCallback changes
     * it.
     */
    private int initState = CODE_WAIT; // 是否初始化成功，初始值为等待
    /**
     * Keeps the last nonzero onresume passed to initSDK; a zero argument leaves the earlier value.
     */
    private int resumeFunction = 0;     //回调函数
    /**
     * These handler fields hold Lua function ids waiting for an asynchronous reply. A value of 0
     * means none is waiting, and the callbacks check for 0 before replying.
     */
    private int loginHandler = 0;
    private int logoutHandler = 0;
    private int payHandler = 0;
    private int payInfoHandler = 0;
    private int downloadCallback = 0;
    private int unzipCallback = 0;
    /**
     * Mark from the latest pay call. onSuccess sends it as transId and then empties it, and if it
     * is already empty onSuccess sends nothing.
     */
    private String _markMsg = "";
    /**
     * Returned by getPubChannel and replaced by the user's channel on every successful login.
     */
    private String channel = "google";
    /**
     * Products keyed by item id, filled by getPayInfo replies. pay goes ahead only for a storeId
     * already in this map, so a getPayInfo lookup must succeed first.
     */
    private Map<String, PayProduct> productList = new HashMap<String,PayProduct>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Init is skipped once it has succeeded; a failed or pending init is started again.
        if (initState != CODE_SUCCESS) {
            HLSdk.init(appActivity, initCallback, loginCallback);
        }
    }

    @Override
    public void initSDK(String params, int functionId,int onresume) {
        LuaTable luaTable = new LuaTable();
        luaTable.add("code", initState);
        Log.i(TAG, "initSDK : " + initState);

        if (onresume != 0) {
            resumeFunction = onresume;
        }
        callLuaFunctionWithString(luaTable.toString(), functionId);
    }

    @Override
    public void login(final String params, final int functionId) {
        // The result comes through loginCallback. Calling login again before it arrives replaces
        // the waiting function.
        loginHandler = functionId;
        HLSdk.getApi().login(appActivity);
    }

    @Override
    public void logout(final String params, final int functionId) {
        // onLogout answers logoutHandler if one is waiting; otherwise it calls the global
        // onLogoutResult.
        logoutHandler = functionId;
        HLSdk.getApi().logout(appActivity);
    }

    @Override
    public void pay(String params, int functionId) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.getString("productId");
            String storeId = jsonObject.getString("storeId");
            String goodsName = jsonObject.getString("goodsName");
            jsonObject.getDouble("amount");
            String markMsg = jsonObject.getString("markMsg");
            payHandler = functionId;
            _markMsg = markMsg;
            if(productList.containsKey(storeId)){
                PayProduct pp = productList.get(storeId);
                Log.i("WandaGameSdk",storeId+", "+goodsName+", "+pp.getPriceLocal()+", "+pp.getPrice()+", "+markMsg);
                HLSdk.getApi().pay(appActivity, storeId, goodsName, Long.valueOf(pp.getPrice()), pp.getPriceLocal(), markMsg, PayType.WALLET, true, payCallback);

                // This reply only reports that the payment flow was started, so the function is
                // kept: payCallback later reports the real outcome to payHandler, which holds this
                // same functionId, and releases it.
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_SUCCESS);
                luaTable.add("msg","调起支付成功!!");
                callLuaRetainFunctionWithString(luaTable.toString(),functionId);
            }
            else
            {
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_FAIL);
                luaTable.add("msg", "支付失败，找不到对应的google产品");
                callLuaFunctionWithString(luaTable.toString(), functionId);
            }
        }catch(JSONException e){
            // A missing or wrongly typed field ends up here, and the function is released with
            // CODE_FAIL.
            e.printStackTrace();
            LuaTable luaTable = new LuaTable();
            luaTable.add("code", CODE_FAIL);
            luaTable.add("msg","支付失败");
            callLuaFunctionWithString(luaTable.toString(),functionId);
        }

    }

    @Override
    public void submmitData(String params, int functionId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
            if(jsonObject.has("biData") && jsonObject.has("biDataType")){
                String biDataType = jsonObject.getString("biDataType");
                String biData = jsonObject.getString("biData");
                HLSdk.getApi().sendBIData(appActivity, biDataType, biData,new SendBICallback() {
                    @Override
                    public void onSendBIResult(String s) {

                    }
                });
            }
            else
            {
                String roleId = jsonObject.getString("roleId");
                String roleName = jsonObject.getString("roleName");
                String roleLevel = jsonObject.getString("roleLevel");
                String zoneId = jsonObject.getString("zoneId");
                String zoneName = jsonObject.getString("zoneName");
                String serverId = jsonObject.getString("serverId");
                String serverName = jsonObject.getString("serverName");
                String balance = jsonObject.getString("balance");
                String vip = jsonObject.getString("vip");
                String partyName = jsonObject.getString("partyName");

                // ENTER_SERVER stays as the action when stateTag is missing, is 2, or is any value
                // outside 0 to 7.
                String action = ActionType.ENTER_SERVER.getType();
                Map<String,String> userExtData = new HashMap<String,String>();
                if(jsonObject.has("stateTag")){
                    int stateTag = jsonObject.getInt("stateTag");
                    if(stateTag == 1){  //进入游戏
                        action = ActionType.ENTER_SERVER.getType();
                    }else if(stateTag == 3){    //升级
                        action = ActionType.LEVEL_UP.getType();
                    } else if(stateTag == 0){ //创建角色
                        action = ActionType.CREATE_ROLE.getType();
                    } else if(stateTag == 4){   //充值
                        action = ActionType.TO_PURCHASE.getType();
                    }else if(stateTag == 5){    //新手引导
                        // Tags 5, 6 and 7 all use the CUSTOM action and are told apart only by
                        // custom_key.
                        action = ActionType.CUSTOM.getType();
                        userExtData.put("custom_key","newplayer");
                    }
                    else if(stateTag == 6){    //开始游戏，启动事件
                        action = ActionType.CUSTOM.getType();
                        userExtData.put("custom_key","open");
                    }
                    else if(stateTag == 7){  //新设备，首次安装行为
                        action = ActionType.CUSTOM.getType();
                        userExtData.put("custom_key","install");
                    }
                }
                // An empty party name is sent as "none" instead of blank.
                if (partyName.length() <= 0) partyName = "none";
                userExtData.put("ACTION",action);
                userExtData.put("ROLE_ID",roleId);
                userExtData.put("ROLE_NAME",roleName);
                userExtData.put("ROLE_LEVEL",roleLevel);
                userExtData.put("PARTYNAME",partyName);
                userExtData.put("BALANCE",balance);
                userExtData.put("VIP",vip);
                userExtData.put("ZONE_ID",zoneId);
                userExtData.put("ZONE_NAME",zoneName);
                userExtData.put("SERVER_ID",serverId);
                userExtData.put("SERVER_NAME",serverName);
                HLSdk.getApi().setUserExtData(appActivity,userExtData);
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_SUCCESS);
                luaTable.add("msg", "提交第三方数据成功");
                callLuaFunctionWithString(luaTable.toString(), functionId);
            }
        }catch(JSONException e){
            e.printStackTrace();
            LuaTable luaTable = new LuaTable();
            luaTable.add("code", CODE_FAIL);
            luaTable.add("msg","JSON解析失败");
            callLuaFunctionWithString(luaTable.toString(),functionId);
        }
    }

    @Override
    public void exitGame(String params, int functionId) {
        // functionId is not used; on a confirmed exit the activity is finished and the process
        // ends, rather than replying to Lua.
        HLSdk.getApi().exit(appActivity, new ExitCallback() {
            @Override
            public void onExitSuccess() {
                appActivity.finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    public void onPause() {
        // Each lifecycle event is passed to the SDK after the base class has handled it.
        super.onPause();
        HLSdk.getApi().onPause(appActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        HLSdk.getApi().onResume(appActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HLSdk.getApi().onDestroy(appActivity);
        // Disconnects the stub made by starDownloadExpansionFile, if there is one, so its client
        // binding does not outlive the activity.
        if (mDownloaderClientStub != null) {
            mDownloaderClientStub.disconnect(appActivity);
            mDownloaderClientStub = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HLSdk.getApi().onActivityResult(appActivity, requestCode, resultCode, data);
    }

    @Override
    public void getPayInfo(String params, int functionId) {
        try {
            JSONArray jsonArray = new JSONArray(params);
            List<String> itemList = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                itemList.add(jsonArray.getString(i));
            }

            // Only one lookup can wait at a time. A second call overwrites this field, so the
            // first reply goes to the newer function and clears it, and the later reply is
            // dropped.
            payInfoHandler = functionId;

            HLSdk.getApi().productInfo(appActivity, itemList, new ProductCallback() {
                @Override
                public void onProductInfo(List<PayProduct> payProducts) {
                    // Each product is stored in the reply under its item id and cached in
                    // productList for pay. The reply has only msg and no code field.
                    if(payInfoHandler != 0) {
                        LuaTable luaTable = new LuaTable();
                        for (PayProduct pp : payProducts) {
                            LuaTable itemTable = new LuaTable();
                            itemTable.add("itemId",pp.getItemId());
                            itemTable.add("price",pp.getPrice());
                            itemTable.add("priceLocal",pp.getPriceLocal());
                            luaTable.add(pp.getItemId(),itemTable);
                            productList.put(pp.getItemId(),pp);
                        }
                        luaTable.add("msg", "SDK支付信息回调--成功!");
                        callLuaFunctionWithString(luaTable.toString(), payInfoHandler);
                        payInfoHandler = 0;
                    }
                }

                @Override
                public void onFail(String ret) {
                    if(payInfoHandler != 0) {
                        LuaTable luaTable = new LuaTable();
                        luaTable.add("msg", "SDK支付信息回调--失败!");
                        callLuaFunctionWithString(luaTable.toString(), payInfoHandler);
                        payInfoHandler = 0;
                    }
                }
            });
        }catch(JSONException e){
            e.printStackTrace();
            LuaTable luaTable = new LuaTable();
            luaTable.add("code", CODE_FAIL);
            luaTable.add("msg","JSON解析失败");
            callLuaFunctionWithString(luaTable.toString(),functionId);
        }
    }

    @Override
    public String getPubChannel() {
        return channel;
    }

    /**
     * Falls back to "4" if the package cannot be found; the result chooses the expansion file
     * name.
     */
    public String getVersionCode(Context ctx) {
        String versionCode = "4";
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void expansionFilesDelivered(final int functionId ) {
        boolean exist = true;
        // Builds the main expansion file path for the current version code and reports only
        // whether the file exists; a functionId of 0 means no reply is sent.
        String fileName = Helpers.getExpansionAPKFileName(appActivity, true, getVersionCode(appActivity));
        File fileForNewFile = new File(Helpers.generateSaveFileName(appActivity, fileName));
        if (!fileForNewFile.exists())
        {
            exist = false;
        }

        if(functionId != 0)
        {
            LuaTable luaTable = new LuaTable();
            luaTable.add("exist", exist);
            callLuaFunctionWithString(luaTable.toString(), functionId);
        }
    }

    @Override
    public void starDownloadExpansionFile(final int functionId) throws AndroidException {
        // startDownloadServiceIfRequired decides from the downloader library's own state whether a
        // download is needed. The pending intent reopens AppActivity from the download
        // notification.
        downloadCallback = functionId;
        Intent launchIntent =  new Intent(appActivity,AppActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(appActivity, 0,launchIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(appActivity, pendingIntent,
                SLDownloaderService.class);

        // If a download is needed, the client stub is created and connected on the UI thread, in
        // place of an earlier one.
        // Otherwise Lua is told straight away that the download is complete, as 100 of 100.
        if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
            // 在UI线程中连接下载服务
            appActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Disconnecting the old stub first stops two clients from receiving the same
                    // service events.
                    if (mDownloaderClientStub != null) {
                        mDownloaderClientStub.disconnect(appActivity);
                    }
                    mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(WandaGameSDK.this, SLDownloaderService.class);
                    mDownloaderClientStub.connect(appActivity);
                }
            });
        }
        else
        {
            if(downloadCallback != 0)
            {
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_SUCCESS);
                luaTable.add("progress",100);
                luaTable.add("max",100);
                callLuaFunctionWithString(luaTable.toString(),downloadCallback);
                downloadCallback = 0;
            }
        }
    }

    @Override
    public void onServiceConnected(Messenger m) {
        // The service gets the stub's messenger so it can send state and progress back to this
        // object. The stub is connected on the UI thread before this callback can run.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        // Only the states listed here reach Lua; any other state is ignored, and progress arrives
        // through onDownloadProgress.
        switch (newState) {
            case 5: { // 下载完成
                if(downloadCallback != 0)
                {
                    LuaTable luaTable = new LuaTable();
                    luaTable.add("code", CODE_SUCCESS);
                    luaTable.add("progress",100);
                    luaTable.add("max",100);
                    callLuaFunctionWithString(luaTable.toString(),downloadCallback);
                    downloadCallback = 0;
                }
                break;
            }
            // 下载中断或失败
            case 13:
            case 14:
            case STATE_FAILED_FETCHING_URL:
            case 17: {
                // The failure states send CODE_FAIL with progress 0 of 100 and release
                // downloadCallback, which ends the download report.
                if(downloadCallback != 0)
                {
                    LuaTable luaTable = new LuaTable();
                    luaTable.add("code", CODE_FAIL);
                    luaTable.add("progress",0);
                    luaTable.add("max",100);
                    callLuaFunctionWithString(luaTable.toString(),downloadCallback);
                    downloadCallback = 0;
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        // Progress replies send CODE_WAIT and keep the function alive, using the library's overall
        // progress and total counts as progress and max.
        if(downloadCallback != 0)
        {
            LuaTable lt = new LuaTable();
            lt.add("code", CODE_WAIT);
            lt.add("progress", progress.mOverallProgress);
            lt.add("max", progress.mOverallTotal);
            callLuaRetainFunctionWithString(lt.toString(), downloadCallback);
        }
    }

    @Override
    public void startUnZip(int functionId)
    {
        // An existing file is extracted into the update folder under the writable path by a
        // ZipExtractorTask, which reports through onProgress and onFinish. A missing file ends at
        // once with CODE_FAIL and max 0.
        unzipCallback = functionId;
        String fileName = Helpers.getExpansionAPKFileName(appActivity, true, getVersionCode(appActivity));
        File fileForNewFile = new File(Helpers.generateSaveFileName(appActivity, fileName));
        if (fileForNewFile.exists())
        {
            // fileName now holds the full path, and the task opens that path.
            fileName = Helpers.generateSaveFileName(appActivity, fileName);
            String outPath = Cocos2dxHelper.getCocos2dxWritablePath()+"/update/";
            ZipExtractorTask task = new ZipExtractorTask(fileName, outPath, true, this);
            task.execute();
        }
        else
        {
            if(unzipCallback != 0)
            {
                LuaTable lt = new LuaTable();
                lt.add("code", CODE_FAIL);
                lt.add("progress", 0);
                lt.add("max", 0);
                callLuaFunctionWithString(lt.toString(), unzipCallback);
                unzipCallback = 0;
            }
        }
    }

    @Override
    public void onProgress(int max, int progress) {
        if(unzipCallback != 0)
        {
            LuaTable lt = new LuaTable();
            lt.add("progress", progress);
            lt.add("max", max);
            // Progress equal to max counts as done and releases the function; for example, 40 of
            // 40 sends CODE_SUCCESS, while 12 of 40 sends CODE_WAIT and keeps the function.
            if(max == progress){
                lt.add("code", CODE_SUCCESS);
                callLuaFunctionWithString(lt.toString(), unzipCallback);
                unzipCallback = 0;
            }
            else {
                lt.add("code", CODE_WAIT);
                callLuaRetainFunctionWithString(lt.toString(), unzipCallback);
            }
        }
    }

    @Override
    public void onFinish(Boolean success) {
        // Always reports 100 of 100, whatever the outcome. If onProgress has already completed,
        // unzipCallback is 0 and nothing is sent.
        LuaTable lt = new LuaTable();
        if(success){
            lt.add("code", CODE_SUCCESS);
        }
        else {
            lt.add("code", CODE_FAIL);
        }
        lt.add("progress", 100);
        lt.add("max", 100);
        if(unzipCallback != 0)
        {
            callLuaFunctionWithString(lt.toString(), unzipCallback);
            unzipCallback = 0;
        }
    }

    /**
     * This is the only place initState changes after construction. initSDK just reports
     * whatever value it holds.
     */
    private InitCallback initCallback = new InitCallback() {
        @Override
        public void onInitSuccess(ChannelInfo channelInfo) {
            // Kept for later login replies, which read its product id.
            userChannelInfo = channelInfo;
            initState = CODE_SUCCESS;
        }

        @Override
        public void onInitFail(String s) {
            initState = CODE_FAIL;
        }
    };


    private LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onLoginFailed(String s) {
            // Failure keeps the Lua function and leaves loginHandler set, so a later success can
            // still answer the same function.
            if(loginHandler != 0) {
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_FAIL);
                luaTable.add("msg", "登录失败");
                callLuaRetainFunctionWithString(luaTable.toString(), loginHandler);
            }
        }

        @Override
        public void onLoginSuccess(User user) {
            // channel is updated before the handler check, so getPubChannel shows the latest login
            // in both branches.
            channel=user.getChannel();
            if(loginHandler != 0)
            {
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_SUCCESS);
                luaTable.add("msg", "登录成功");
                luaTable.add("token",user.getAccessToken());

                luaTable.add("channelId",user.getChannel());
                luaTable.add("userId",String.valueOf(user.getUid()));
                luaTable.add("authType","id_default");
                luaTable.add("channelUid",user.getChannelUid());
                luaTable.add("extInfo",String.valueOf(userChannelInfo.getProductId()));

                callLuaFunctionWithString(luaTable.toString(), loginHandler);
                loginHandler = 0;
            }
            else
            {
                // When no login call is waiting, the same table goes to the global Lua function
                // onLoginResult.
                Log.i("IGameSDK", "setLogIn");

                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_SUCCESS);
                luaTable.add("msg", "登录成功");
                luaTable.add("token",user.getAccessToken());

                luaTable.add("channelId",user.getChannel());
                luaTable.add("userId",String.valueOf(user.getUid()));
                luaTable.add("authType","id_default");
                luaTable.add("channelUid",user.getChannelUid());
                luaTable.add("extInfo",String.valueOf(userChannelInfo.getProductId()));

                callLuaGlobalFunctionWithString(luaTable.toString(),"onLoginResult");
            }
        }

        @Override
        public void onLogout() {
            // When no logout call is waiting, the global onLogoutResult gets a different message.
            if(logoutHandler != 0) {
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_SUCCESS);
                luaTable.add("msg", "游戏完全退出");
                callLuaFunctionWithString(luaTable.toString(), logoutHandler);
                logoutHandler = 0;
            } else {
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_SUCCESS);
                luaTable.add("msg", "退出成功");
                callLuaGlobalFunctionWithString(luaTable.toString(),"onLogoutResult");
            }
        }
    };

    private PayCallback payCallback = new PayCallback() {

        @Override
        public void onSuccess() {

            // Success is reported only while a mark from pay is pending; emptying it afterwards
            // means a repeated success event sends nothing.
            if(!_markMsg.isEmpty()) {
                log("支付成功交易号：" + _markMsg);
                if(payHandler != 0) {
                    LuaTable luaTable = new LuaTable();
                    luaTable.add("code", CODE_SUCCESS);
                    luaTable.add("transId", _markMsg);
                    luaTable.add("msg", "支付成功交易号：" + _markMsg);
                    callLuaFunctionWithString(luaTable.toString(), payHandler);
                    payHandler = 0;
                }
                _markMsg = "";
            }
        }

        @Override
        public void onFail(String error) {
            // Failure leaves _markMsg set until the next pay call overwrites it.
            if(payHandler != 0) {
                log("支付失败：" + error);
                LuaTable luaTable = new LuaTable();
                luaTable.add("code", CODE_FAIL);
                luaTable.add("msg", "支付失败");
                callLuaFunctionWithString(luaTable.toString(), payHandler);
                payHandler = 0;
            }
        }
    };

}
