/*
 * Callback for saving one profile field; the constructor captures the field key and the new value.
 * On success it toasts and posts $10$1 to mainHandler to update the screen. On an error status it
 * toasts error_info from the body, or a generic message. Both paths then defer to the
 * FailureCallback base methods.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class NewPersonalInformationActivity$10 extends FailureCallback {
    final String key;
    final NewPersonalInformationActivity activity;
    final String value;

    NewPersonalInformationActivity$10(NewPersonalInformationActivity activity, String key, String value) {
        super();
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        Tool.showToast("请求失败，请稍后重试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()) {
            Tool.showToast("信息设置成功！");
            // Posting through mainHandler moves the view updates off the OkHttp callback thread.
            this.activity.mainHandler.post(new NewPersonalInformationActivity$10$1(this));
        }
        else {
            String errorInfo;
            try {
                JSONObject errorBody = JSONObject.parseObject(response.body().string());
                // A RuntimeException from fastjson or a missing field leaves errorInfo null, which
                // Tool.isEmpty routes to the generic message.
                errorInfo = errorBody == null ? null : errorBody.getString("error_info");
            }
            catch(RuntimeException ex) {
                errorInfo = null;
            }
            if(Tool.isEmpty(errorInfo)) {
                Tool.showToast("信息设置失败!");
            }
            else {
                Tool.showToast(errorInfo);
            }
        }

        // Base handling runs after the toast on both branches.
        super.onResponse(call, response);
    }
}
