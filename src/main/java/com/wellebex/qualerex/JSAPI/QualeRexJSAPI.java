/*
 * Receives JSON login and logout requests and passes them to QualeRexUtils, then reports results
 * back as broadcast intents with the action "videoBroadcastReceiver". Type and instance are shared
 * through public static fields. setContext must run before login or any send method, because both
 * initialize and sendBroadcast use the static context. login reads the request fields, builds a
 * "host:port" address and only then calls login2.
 */
package com.wellebex.qualerex.JSAPI;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wellebex.qualerex.util.QualeRexUtils;

import org.json.JSONObject;

public class QualeRexJSAPI {
    private static final String LOG_TAG = "qualerex QualeRexJSAPI---";

    /**
     * Public static singleton and context, shared by every caller of this class.
     */
    public static QualeRexJSAPI instance = null;
    public static Context context = null;
    /**
     * Lazily creates the single instance while holding a lock on the LOG_TAG string constant.
     */
    public static QualeRexJSAPI getInstance() {
        synchronized (LOG_TAG) {
            if (instance == null) {
                instance = new QualeRexJSAPI();
            }
        }
        return instance;
    }

    public QualeRexJSAPI(){

    }

    public void setContext(Context context)
    {
        QualeRexJSAPI.context = context;
    }


    public void login(JSONObject obj){
        Log.e("tag","进入接口。。");
       try{
            String userName=obj.optString("userName");
            String serverIp=obj.optString("serverIp");
            String userPwd=obj.optString("userPwd");
            String authAcnt=obj.optString("authAcnt");
            String port=obj.optString("port");
            String videoWinType=obj.optString("videoWinType");
            String videoProportionType=obj.optString("videoProportionType");
            int portNumber=2727;
            try{
                portNumber=Integer.parseInt(port);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // Hands over this instance and the two view options before initialize, and login2 runs
            // only after them.
            QualeRexUtils.getInstance().setJsApi(this);
            QualeRexUtils.getInstance().setStatusCode(videoWinType);
            QualeRexUtils.getInstance().setStatusMessage(videoProportionType);
            QualeRexUtils.getInstance().initialize(context);
            QualeRexUtils.getInstance();
            QualeRexUtils.login2(serverIp+":"+portNumber,userName, userPwd, authAcnt);

        }catch (Exception e)
        {
            e.printStackTrace();
            // Any failure during setup is reported to receivers through sendInfo, with the
            // exception message as info.
            sendInfo(e.getMessage());
        }
    }
    public void logout(JSONObject obj){
        QualeRexUtils.getInstance();
        QualeRexUtils.logout2();
    }

    public void sendInfo(String info)
    {
        // Plain info messages use resultType "0", an empty code and status 0, while sendStatus
        // uses resultType "1".
        sendResult("",info,0,"0");
    }
    public void sendStatus(String code,String info,int status)
    {
        sendResult(code,info,status,"1");
    }
    public void sendResult(String code,String info,int status,String resultType)
    {
        Intent intent = new Intent("videoBroadcastReceiver");
        intent.putExtra("resultType", resultType);
        intent.putExtra("code", code);
        intent.putExtra("info", info);
        // Status is sent as a string, so every extra in the broadcast is a String.
        intent.putExtra("status", status+"");
        context.sendBroadcast(intent);
    }

}
