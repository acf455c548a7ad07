/*
 * Handles the head-image query that $13 sends after its first request succeeds. A non-blank
 * head_img_url in the JSON reply is stored as user_head_image in the runtime config, and 333 is
 * sent to responseHandler, whose handler $16 loads that URL into the avatar. The progress dialog
 * is dismissed on network failure, on an error status and after each parsed reply.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

class NewPersonalInformationActivity$13$3 extends FailureCallback {
    final NewPersonalInformationActivity$13 callback;

    NewPersonalInformationActivity$13$3(NewPersonalInformationActivity$13 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        this.callback.activity.progressDialog.dismiss();
        Tool.showToast("请求失败，请稍后重试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String time = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS").format(new Date());
        HsLog.debug("time上传成功：", time);
        if(response.isSuccessful()) {
            // The body can be read only once, so it is kept in this variable and reused.
            String body = response.body().string();
            HsLog.debug("url111---" + body);
            if((body != null) && (!"".equals(body))) {
                try {
                    JSONObject object = JSONObject.parseObject(body);
                    // A blank or whitespace-only URL counts as missing and only closes the dialog.
                    if((object.getString("head_img_url") != null) && (!"".equals(object.getString("head_img_url")
                            .toString().trim()))) {
                        // The URL is stored before message 333 is sent, so the handler reads the
                        // new value.
                        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_head_image", object.getString(
                                "head_img_url"));
                        this.callback.activity.responseHandler.sendEmptyMessage(333);
                        this.callback.activity.progressDialog.dismiss();
                    }
                    else {
                        this.callback.activity.progressDialog.dismiss();
                    }
                }
                catch(JSONException e) {
                    // Malformed JSON is logged and closes the dialog without touching the stored
                    // URL.
                    e.printStackTrace();
                    this.callback.activity.progressDialog.dismiss();
                }
            }
        }
        else {
            this.callback.activity.progressDialog.dismiss();
            Tool.showToast("头像查询失败！");
        }

        // Base handling runs before the response is closed.
        super.onResponse(call, response);
        response.close();
    }
}
