/*
 * Bridges calls from a hybrid web page to native features: video sessions through one of two SDK
 * wrappers, photo and card capture, certificate signing and status checks, location and distance,
 * login events, app exit and file cleanup. Each public method reads the page's JSON arguments and
 * acts on the activity that HybridCore reports as current. It answers through the static
 * IPluginCallback, either with a JSON object or with null plus an error code and message. The
 * callback, the chosen video SDK type and the exit flag are static, so all instances share them,
 * and the callback has to be set before a result is reported. This object is handed to the card
 * activities and the photo dialog, and the send methods forward finished results to the callback.
 */
package com.wellebex.obmbase.JSAPI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.qualerex.JSAPI.QualeRexJSAPI;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.obmanychat.JSAPI.AnyChatJSAPI;
import com.wellebex.obmbase.Fragment.LightSdkWebViewFragment;
import com.wellebex.obmbase.activity.BankCardActivity;
import com.wellebex.obmbase.activity.IDCardActivity;
import com.wellebex.obmbase.dialog.DialogTools;
import com.wellebex.obmbase.dialog.SelectDialog;
import com.wellebex.obmbase.entity.AppVersion;
import com.wellebex.obmbase.entity.OBMUser;
import com.wellebex.obmbase.util.BaiduDwUtils;
import com.wellebex.obmbase.util.CAUtils;
import com.wellebex.obmbase.util.GPSUtils;
import com.wellebex.obmbase.util.HSOBMManager;
import com.wellebex.obmbase.util.ImgFileUtils;
import com.wellebex.obmbase.util.LogFileUtils;
import com.wellebex.obmbase.util.UpdateAppUtil;
import com.wellebex.obmbase.util.Util;

import java.io.File;
import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serializable because getIDCard and getBankCard put this object into an Intent bundle with
 * putSerializable.
 */
public class LightJSAPI implements Serializable {

    private static final String TAG = "obmbase LightJSAPI---";
    /**
     * Created lazily by getInstance; the class also has a public constructor, so other instances
     * can exist beside this one.
     */
    public static LightJSAPI mInstance;
    private static final long serialVersionUID = -20171109123L;

    /**
     * Static, so a callback set through any instance is the one every instance reports to.
     */
    static IPluginCallback mPluginCallback = null;

    public void setPluginCallback(IPluginCallback pluginCallback) {
        mPluginCallback = pluginCallback;
    }

    public static LightJSAPI getInstance() {
        // Locking on the constant TAG makes concurrent first calls create only one instance.
        synchronized (TAG) {
            if (mInstance == null) {
                mInstance = new LightJSAPI();
            }
        }
        return mInstance;
    }

    /**
     * Gives the context to both video wrappers, because the stored sdkType may route the next call
     * to either one.
     */
    public void registeredVideoAction(Context context) {
        QualeRexJSAPI.getInstance().setContext(context);
        AnyChatJSAPI.getInstance().setContext(context);
    }

    /**
     * Sends {code, info, status} to the page; if building or delivering the object throws, the
     * page gets error 20204 with the exception message instead.
     */
    public void callJSFunc(String code, String info, String status) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("info", info);
            jsonObject.put("status", status);

            Log.e("tag", "结果：" + jsonObject.toString());
            mPluginCallback.onObjectResult(jsonObject);

        } catch (Exception e) {
            callError("20204", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Reports a failure as a null result carrying the given code and message.
     */
    public void callError(String code, String message) {
        mPluginCallback.onObjectResultWithCodes(null, code, message);
    }

    /**
     * Remembers the SDK chosen by initVideo so that logoutVideo goes to the same one; it starts
     * empty, which selects AnyChat.
     */
    private static String sdkType = "";

    /**
     * type 为空、0 或 1 时使用 AnyChat，2 时使用 QualeRex
     */
    public void initVideo(JSONObject jsonobject) {
        Log.d(TAG, "initVideo---------" + jsonobject.toString());
        try {
            // optString returns "" for a missing type, so {} selects AnyChat, {"type":"2"} selects
            // QualeRex, and a value such as "3" matches neither branch and sends no reply.
            sdkType = jsonobject.optString("type");
            if (sdkType.equals("") || sdkType.equals("0") || sdkType.equals("1")) {
                // The context is set before starting, so the wrapper uses the activity that is
                // current at the time of this call.
                AnyChatJSAPI.getInstance().setContext(HybridCore.getInstance().getPageManager().getCurrentActivity());
                AnyChatJSAPI.getInstance().startVideo(jsonobject);
            } else if (sdkType.equals("2")) {
                QualeRexJSAPI.getInstance().setContext(HybridCore.getInstance().getPageManager().getCurrentActivity());
                QualeRexJSAPI.getInstance().login(jsonobject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callError("10000", e.getMessage());
        }

    }

    /**
     * 视频Sdk的登出方法
     */
    public void logoutVideo(JSONObject jsonobject) {
        registeredVideoAction(HybridCore.getInstance().getPageManager().getCurrentActivity());
        try {
            // The argument is read only when no earlier initVideo stored a type, so the stored
            // type wins: after initVideo with "2", logoutVideo({"type":"1"}) still logs out of
            // QualeRex.
            if (sdkType.equals("")) {
                sdkType = jsonobject.optString("type");
            }
            if (sdkType.equals("") || sdkType.equals("0") || sdkType.equals("1")) {
                AnyChatJSAPI.getInstance().disconnect(jsonobject);
            } else if (sdkType.equals("2")) {
                QualeRexJSAPI.getInstance().logout(jsonobject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callError("10000", e.getMessage());
        }

    }


    public void takePictures(JSONObject jsonobject) {
        Log.d("tag", "takePictures---------:" + jsonobject.toString());
        String picNo = jsonobject.optString("picNo");

        // optInt returns 0 for a missing key, so absent buttonType, photoType and cameraType reach
        // the dialog as 0.
        int buttonType = jsonobject.optInt("buttonType");
        int photoType = jsonobject.optInt("photoType");
        int cameraType = jsonobject.optInt("cameraType");
        String photoName = jsonobject.optString("photoName");

        Log.d("tag", "cameraType---------" + cameraType);
        // Clears earlier images before a new capture; this runs outside the try, so a failure here
        // is not reported through the callback.
        ImgFileUtils.deleteFile(ImgFileUtils.getStorageDirectory());
        try {
            SelectDialog dialog = SelectDialog.getInstenes();
            dialog.setPicNo(picNo);
            dialog.setButtonType(buttonType);
            dialog.setPhotoType(photoType);
            dialog.setCameraType(cameraType);
            // The dialog gets this object so it can report the picture back, which sendImgResult
            // forwards to the page.
            dialog.setLightJSAPI(this);
            dialog.setPhotoName(photoName);

            dialog.showDialog(HybridCore.getInstance().getPageManager().getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up or showing the dialog goes back to the page as error
            // 10000.
            mPluginCallback.onObjectResultWithCodes(null, "10000",
                    e.getMessage());
        }

    }

    /**
     * Starts IDCardActivity from the current activity, passing the requested type and this object
     * under "jsapi"; no result is sent here.
     */
    public void getIDCard(JSONObject jsonobject) {
        Log.d("tag:", "----getIDCard:" + jsonobject.toString());
        String type = jsonobject.optString("type");
        Intent intent = new Intent(HybridCore.getInstance().getPageManager().getCurrentActivity(),
                IDCardActivity.class);
        intent.putExtra("type", type);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("jsapi", this);
        intent.putExtras(mBundle);
        HybridCore.getInstance().getPageManager().getCurrentActivity().startActivity(intent);
    }


    /**
     * Same flow as getIDCard, but without a type extra.
     */
    public void getBankCard(JSONObject jsonobject) {
        Log.d("tag:", "----getBankCard:" + jsonobject.toString());

        Intent intent = new Intent(HybridCore.getInstance().getPageManager().getCurrentActivity(),
                BankCardActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("jsapi", this);
        intent.putExtras(mBundle);
        HybridCore.getInstance().getPageManager().getCurrentActivity().startActivity(intent);
    }

    /**
     * Forwards the card JSON unchanged; exceptions are swallowed, so a failed delivery leaves the
     * page without a reply.
     */
    public void sendIDCard(JSONObject jsonobject) {
        try {
            Log.d("tag:", "----sendIDCard:" + jsonobject.toString());
            mPluginCallback.onObjectResult(jsonobject);
        } catch (Exception e) {

        }

    }

    public void sendBankCard(JSONObject jsonobject) {
        try {
            Log.d("tag:", "----sendBankCard:" + jsonobject.toString());
            mPluginCallback.onObjectResult(jsonobject);
        } catch (Exception e) {

        }
    }

    /**
     * Returns silently when there is no callback or no url; otherwise wraps the url as {"result":
     * url}, and a failure is reported as error 20204.
     */
    public void sendImgResult(String url) {
        if (mPluginCallback == null || url == null) {
            return;
        }
        try {
            Log.d("tag:", "----sendImgResult");
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("result", url);
            mPluginCallback.onObjectResult(jsonobject);
        } catch (Exception e) {
            mPluginCallback.onObjectResultWithCodes(null, "20204", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The app closes only on the second of two calls made within two seconds; see exitBy2Click.
     */
    public void closeApp(JSONObject jsonobject) {
        exitBy2Click();

    }

    /**
     * Finishes the current activity; exceptions are ignored and no result is sent.
     */
    public void closeWin(JSONObject jsonobject) {
        try {
            HybridCore.getInstance().getPageManager().getCurrentActivity().finish();
        } catch (Exception e) {

        }
    }

    public void getOBMuser(JSONObject jsonobject) {
        try {
            Log.d("tag:", "----getOBMuser");
            JSONObject tObmuserJson = new JSONObject();
            // Replies with the stored account and pwd under the same keys that sendObmEvent reads,
            // with null fields turned into "".
            tObmuserJson.put("hsobm_qualerex_account", HSOBMManager.getObmUser().account == null ? "" : HSOBMManager.getObmUser().account);
            tObmuserJson.put("pwd", HSOBMManager.getObmUser().pwd == null ? "" : HSOBMManager.getObmUser().pwd);
            mPluginCallback.onObjectResult(tObmuserJson);
        } catch (Exception e) {

        }
    }

    public void sendObmEvent(JSONObject jsonobject) {
        try {
            // 只记录事件类型，避免把密码写入日志
            Log.d("tag:", "----sendObmEvent:" + jsonobject.optString("eventType"));
            if (jsonobject != null) {
                // optString returns "" for a missing eventType, which matches no branch.
                String eventtype = jsonobject.optString("eventType");

                JSONObject tObmuserJson = new JSONObject();
                // Login stores the account and pwd as the current user, then broadcasts and echoes
                // them under the same keys.
                if (eventtype.equals("login")) {
                    String account = jsonobject.optString("hsobm_qualerex_account");
                    String pwd = jsonobject.optString("pwd");
                    OBMUser Obmuser = new OBMUser(account, pwd);
                    HSOBMManager.setObmUser(Obmuser);
                    tObmuserJson.put("hsobm_qualerex_account", account);
                    tObmuserJson.put("pwd", pwd);
                    // 广播登录事件
                    HSOBMManager.sendLoginEvent(tObmuserJson);
                } else if (eventtype.equals("logout")) {
                    // Logout keeps the account but stores an empty pwd, and the broadcast carries
                    // an empty pwd as well.
                    String account = jsonobject.optString("hsobm_qualerex_account");
                    OBMUser Obmuser = new OBMUser(account, "");
                    HSOBMManager.setObmUser(Obmuser);
                    tObmuserJson.put("hsobm_qualerex_account", account);
                    tObmuserJson.put("pwd", "");
                    HSOBMManager.sendLogoutEvent(tObmuserJson);
                } else if (eventtype.equals("jump")) {
                    // Jump only loads the url in the web fragment; tObmuserJson stays empty, so
                    // the page receives {}.
                    String url = jsonobject.optString("url");
                    String progress = jsonobject.optString("progress");
                    LightSdkWebViewFragment.getInstance().loadUrl(url, progress);
                }
                // Every event type, including unknown ones, gets a reply; for anything other than
                // login or logout it is {}.
                mPluginCallback.onObjectResult(tObmuserJson);
            }
        } catch (Exception e) {
            Log.i("tag:sendObmEvent--", e.getLocalizedMessage());
        }
    }

    /**
     * Builds a CSR and a device tag on a new thread and replies {csr, device_tag}; any failure is
     * only logged, so the page gets no reply.
     */
    public void getCSR(JSONObject jsonobject) {
        try {
            Log.i("tag", "getCSR---------------");
            LogFileUtils.writeLog("getCSR---------------");
            new Thread() {
                @Override
                public void run() {
                    // Looper.prepare lets code running on this background thread create Handlers
                    // or Toasts, which need a Looper.
                    Looper.prepare();
                    try {
                        String csr = CAUtils.createCSR(HybridCore.getInstance().getPageManager().getCurrentActivity());
                        String device_tag = Util.getUniqueId(HybridCore.getInstance().getPageManager().getCurrentActivity());

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("csr", csr);
                        jsonObject.put("device_tag", device_tag);

                        Log.i("tag", "device_tag:" + device_tag);
                        mPluginCallback.onObjectResult(jsonObject);
                    } catch (Exception e) {
                        Log.d("tag:", "getCSR---Exception:" + e.getLocalizedMessage());
                        LogFileUtils.writeLog("getCSR---Exception:" + e.getLocalizedMessage());
                    }
                }
            }.start();
        } catch (Exception e) {
            Log.i("tag:getCSR--Exception：", e.getLocalizedMessage());
            LogFileUtils.writeLog("getCSR---Exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * 数据加密服务,多个
     */
    public void sign(JSONObject jsonobject) {

        Log.i("tag:", "--- 数据加密 --- 开始：" + jsonobject.toString());
        LogFileUtils.writeLog("--- 数据加密 --- 开始：" + jsonobject.toString());
        try {
            Activity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();

            String sn = jsonobject.optString("sn");
            // getJSONArray throws when "content" is missing or not an array; the catch only logs,
            // so the page gets no reply.
            JSONArray conts = jsonobject.getJSONArray("content");

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            String signData = "";
            // Without an installed certificate the user is sent to install one and the method
            // returns without any reply to the page.
            if (!CAUtils.isHaveCert(activity, sn)) {
                DialogTools.start(activity, "检测到您还没有安装证书，或证书已遗失，请安装证书");
                return;
            }
            Log.i("tag:", "--- 数据加密 --- 个数：" + conts.length());
            LogFileUtils.writeLog("--- 数据加密 --- 个数：" + conts.length());
            for (int i = 0; i < conts.length(); i++) {
                String data = "";
                if (conts.get(i) != null) {
                    data = conts.get(i).toString();
                }
                Log.i("tag:--- 数据加密 --- " + i + "原文：", data);
                signData = CAUtils.sign(activity, data, sn, "UTF-8");
                CAUtils.checkSign(activity, data, signData, sn);

                jsonArray.put(signData);
            }

            Log.i("tag:", "--- 数据加密 --- 完成");
            LogFileUtils.writeLog("--- 数据加密 --- 完成");
            jsonObject.put("signData", jsonArray);
            jsonObject.put("sn", sn);
            mPluginCallback.onObjectResult(jsonObject);
        } catch (Exception e) {
            Log.i("tag:sign--", e.getLocalizedMessage());
            LogFileUtils.writeLog("--- 数据加密 --- Exception--" + e.getLocalizedMessage());
        }
    }

    /**
     * Stores the certificate with its pwd under sn and replies status "1" on success or "0"
     * otherwise.
     */
    public void saveCert(JSONObject jsonobject) {
        try {
            String cert = jsonobject.optString("cert");
            String pwd = jsonobject.optString("pwd");
            String sn = jsonobject.optString("sn");
            JSONObject jsonObject = new JSONObject();
            boolean result = CAUtils.saveCert(HybridCore.getInstance().getPageManager().getCurrentActivity(), cert, pwd, sn);
            if (result) {
                jsonObject.put("status", "1");
            } else {
                jsonObject.put("status", "0");
            }
            mPluginCallback.onObjectResult(jsonObject);
        } catch (Exception e) {
            Log.i("tag:saveCert--", e.getLocalizedMessage());
            LogFileUtils.writeLog("--- saveCert --- Exception--" + e.getLocalizedMessage());
        }
    }

    /**
     * 多个
     */
    public void checkCertStatus(JSONObject jsonobject) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = jsonobject.getJSONArray("sn");
            boolean isHave = false;
            int number = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                String sn = jsonArray.get(i).toString();
                isHave = CAUtils.isHaveCert(HybridCore.getInstance().getPageManager().getCurrentActivity(), sn);
                if (isHave) {
                    number++;
                    jsonObject.put("sn", sn);
                }
            }

            if (number > 0) {
                jsonObject.put("status", "1");
            } else {
                jsonObject.put("status", "0");
                jsonObject.put("sn", "");
            }
            mPluginCallback.onObjectResult(jsonObject);
        } catch (Exception e) {
            Log.i("tag:checkCertStatus--", e.getLocalizedMessage());
            LogFileUtils.writeLog("--- checkCertStatus --- Exception--" + e.getLocalizedMessage());
        }
    }

    /**
     * 获取经纬度信息（百度）
     */
    public void getBDLocation(JSONObject jsonobject) {

        BaiduDwUtils.start(HybridCore.getInstance().getPageManager().getCurrentActivity().getApplicationContext());
    }

    /**
     * Type "1" computes with GPSUtils, while "2" and "3" go to Baidu with the type passed through,
     * and those helpers report their results separately. Any other type marks every position with
     * drivingDistance -1 and replies {"distances": positions} at once. An empty positions array
     * sends nothing, and exceptions are swallowed.
     */
    public void getBDDistance(JSONObject jsonobject) {
        Log.d("tag", jsonobject.toString());
        try {
            String type = jsonobject.optString("type");
            JSONArray jsonArray = jsonobject.getJSONArray("positions");
            if (jsonArray != null && jsonArray.length() > 0) {
                if (type.equals("1")) {
                    GPSUtils.compute(HybridCore.getInstance().getPageManager().getCurrentActivity().getApplicationContext(), jsonArray);
                } else if (type.equals("2")) {
                    BaiduDwUtils.getDistance(HybridCore.getInstance().getPageManager().getCurrentActivity().getApplicationContext(), jsonArray, type);
                } else if (type.equals("3")) {
                    BaiduDwUtils.getDistance(HybridCore.getInstance().getPageManager().getCurrentActivity().getApplicationContext(), jsonArray, type);
                } else {
                    JSONObject result = new JSONObject();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject requires each position to be a JSON object; a non-object
                        // element throws and ends the reply.
                        jsonArray.getJSONObject(i).put("drivingDistance", -1);
                    }
                    result.put("distances", jsonArray);
                    sendBDDistance(result);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Static so that helper classes can report distances without holding an instance.
     */
    public static void sendBDDistance(JSONObject jsonobject) {
        mPluginCallback.onObjectResult(jsonobject);
    }

    public void sendBDLocation(JSONObject jsonobject) {
        try {
            Log.d("tag:", "----sendBDLocation:" + jsonobject.toString());
            mPluginCallback.onObjectResult(jsonobject);
        } catch (Exception e) {

        }
    }

    public void getSysInfo(JSONObject jsonobject) {
        try {
            // Replies with whatever JSON Util.getSysInfo builds for the current activity; failures
            // are logged to Logcat and to the log file.
            JSONObject sysInfo = Util.getSysInfo(HybridCore.getInstance().getPageManager().getCurrentActivity());
            mPluginCallback.onObjectResult(sysInfo);
        } catch (Exception e) {
            Log.i("tag:getSysInfo--", e.getLocalizedMessage());
            LogFileUtils.writeLog("--- getSysInfo --- Exception--" + e.getLocalizedMessage());
        }
    }

    /**
     * Copies the version fields into an AppVersion, with "" for missing keys, and passes it to
     * UpdateAppUtil with the current activity.
     */
    private void checkVersion(JSONObject jsonobject) {
        if (jsonobject != null) {
            try {
                AppVersion appversion = new AppVersion();
                appversion.versionCode = jsonobject.optString("versionCode");
                appversion.versionName = jsonobject.optString("versionName");
                appversion.downLoadUrl = jsonobject.optString("downLoadUrl");
                appversion.description = jsonobject.optString("description");

                UpdateAppUtil.init(HybridCore.getInstance().getPageManager().getCurrentActivity(), appversion);
            } catch (Exception e) {
                Log.i("tag:checkVersion--", e.getLocalizedMessage());
                LogFileUtils.writeLog("--- checkVersion --- Exception--" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Shared flag that is true during the two seconds after a first exit request.
     */
    static Boolean isExit = false;

    /**
     * The first call sets the flag, shows a toast and schedules a reset after 2000 ms; a second
     * call before the reset ends the process. For example, calls at 0 s and 1.5 s exit, while
     * calls at 0 s and 2.5 s only show the toast twice.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(HybridCore.getInstance().getPageManager().getCurrentActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);// 2秒后重置退出标记
        } else {
            System.exit(0);
        }
    }


    /**
     * Deletes the image storage directory used by takePictures; no reply is sent.
     */
    public void cleanImage(JSONObject jsonobject) {
        ImgFileUtils.deleteFile(ImgFileUtils.getStorageDirectory());
    }

    public void cleanLog(JSONObject jsonobject) {
        // optString never returns null, so the deciding test is isLogDirName; a rejected name
        // deletes nothing and sends no reply.
        if (jsonobject != null && jsonobject.optString("name") != null
                && isLogDirName(jsonobject.optString("name"))) {
            LogFileUtils.deleteFile(LogFileUtils
                    .getStorageDirectory(jsonobject.optString("name")));
        }
    }

    /**
     * Accepts only a relative name with no ".." segment, splitting on both slash and backslash.
     * For example, "a/b" and "a\\b" pass, "/a" fails as absolute, and "x/../y" or "..\\y" fail on
     * the ".." segment.
     */
    private static boolean isLogDirName(String name) {
        if (new File(name).isAbsolute()) {
            return false;
        }
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }
        return true;
    }


    /**
     * Writes the page's message to the debug log only; nothing is returned to the page.
     */
    public void log(String info) {
        Log.d("tag:", "_log----:" + info);
    }

}
