/*
 * Callback for a request whose success body is a JSON array. A non-empty array clears the
 * activity's isBind flag and posts 1111 to tradeHandler. A null or empty array sets the flag and
 * posts 2222. An error status shows the body's error_info as a toast, and handler $12 turns the
 * two codes into showMessage calls.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class NewPersonalInformationActivity$1 implements Callback {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$1(NewPersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HsLog.debug("shi----");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()) {
            try {
                // Any parse exception is caught below, so a malformed body leaves isBind unchanged
                // and sends no message.
                JSONArray array = JSONArray.parseArray(response.body().string());
                if((array != null) && (array.size() > 0)) {
                    this.activity.isBind = false;
                    this.activity.tradeHandler.sendEmptyMessage(1111);
                }
                else {
                    this.activity.isBind = true;
                    this.activity.tradeHandler.sendEmptyMessage(2222);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                JSONObject error = JSONObject.parseObject(response.body().string());
                if(error != null) {
                    // A body without error_info passes null to the toast; an unparseable one is
                    // only logged.
                    Tool.showToast(error.getString("error_info"));
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Reached on both branches, because each body read and parse sits inside its own try.
        response.close();
    }
}
