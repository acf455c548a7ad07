/*
 * Callback for the unbind request. On success it clears the bound-account state held in runtime
 * config, in the application and static account holders, and in trade sessions. It then queues
 * $18$1 and $18$2 on the UI thread and calls queryYalcInfo. On an error status it parses the body
 * with Gson: without error_info it shows result dialog 2, otherwise it clears client_id and
 * asset_prop and toasts the message.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.myinfo.MyFutureAccountActivity;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.bean.UserInfoBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class NewPersonalInformationActivity$18 implements Callback {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$18(NewPersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Tool.showToast("解绑失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()) {
            String body = response.body().string();
            HsLog.debug("tets---" + body);
            try {
                // The parsed result is discarded; malformed JSON is only logged, and clearing goes
                // ahead either way.
                JSONObject.parseObject(body);
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            // These two keys are set to null, while the three below are set to empty strings.
            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_id", null);
            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("asset_prop", null);
            // A null list is skipped rather than cleared.
            if(WinnerApplication.bindAccounts != null) {
                WinnerApplication.bindAccounts.clear();
            }

            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("prof_flag", "");
            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("corp_risk_level", "");
            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("selected_assistant", "");
            MyUserInfoYA.bindAccount = null;
            MyUserInfoYA.setAssetAccount((BindAccountModel) null);
            MyUserInfoYA.bindAccountList.clear();
            MyFutureAccountActivity.accountPacket = null;
            WinnerApplication.getInstance().getTradeInfoConfig().clearSessions();
            // runOnUiThread called from this callback thread queues both steps in order, so the
            // row is updated before the dialog appears.
            this.activity.runOnUiThread(new NewPersonalInformationActivity$18$1(this));
            this.activity.runOnUiThread(new NewPersonalInformationActivity$18$2(this));
            // queryYalcInfo runs on this callback thread right after the UI steps are queued, not
            // after they have run.
            this.activity.queryYalcInfo();
        }
        else {
            // Gson returns null for an empty body, which is handled like a missing error_info.
            UserInfoBean.Error error = new Gson().fromJson(response.body().string(), UserInfoBean.Error.class);
            if(error == null || Tool.isEmpty(error.error_info)) {
                this.activity.runOnUiThread(new NewPersonalInformationActivity$18$3(this));
            }
            else {
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("client_id", null);
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("asset_prop", null);
                Tool.showToast(error.error_info);
            }
        }

        // Reached on both branches.
        response.close();
    }
}
