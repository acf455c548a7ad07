package com.wellebex.winner.application.hsactivity.account;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Runs on an OkHttp background thread, so it changes the label only through activity.handler.
 */
class MyAccountActivity$2 implements Callback {

    MyAccountActivity$2(MyAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException ioexception)
    {
        HsLog.error("shi----");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        if (response.isSuccessful()){
            try {
                JSONArray resultJson = JSONArray.parseArray(response.body().string());
                // A non-empty array sets isBind to false and sends 111. An empty or null array
                // sets isBind to true and sends 222.
                if (resultJson != null && resultJson.size() > 0) {
                    activity.isBind = false;
                    activity.handler.sendEmptyMessage(111);
                } else{
                    activity.isBind = true;
                    activity.handler.sendEmptyMessage(222);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else{
            JSONObject object = JSONObject.parseObject(response.body().string());
            Tool.showToast(object.getString("error_info"));
        }
        response.close();
    }

    final MyAccountActivity activity;
}
