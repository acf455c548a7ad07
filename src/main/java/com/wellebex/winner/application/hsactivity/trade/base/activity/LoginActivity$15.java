/*
 * OkHttp callback that reads a JSON reply and reports the result to LoginActivity, mostly by
 * sending a Message to its verifyHandler. When flag is "0", a count of "0" sends what 1 and any
 * other count sends what 2, both carrying "data"; any other flag sends what 0 carrying
 * "error_info". A network failure or a non-success HTTP status re-runs onLoginEvent with
 * pendingEvent instead.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.os.Message;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoginActivity$15 implements Callback {
    final LoginActivity activity;

    LoginActivity$15(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Tool.showToast("网络请求失败！");
        this.activity.onLoginEvent(this.activity.pendingEvent);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            try {
                Message message = new Message();
                JSONObject json = new JSONObject(body);
                // json.get returns an Object, so equals("0") matches only the string "0"; a
                // numeric 0 takes the error_info branch.
                if (json.get("flag").equals("0")) {
                    if (json.get("count").equals("0")) {
                        // With a count of "0", the session params corp_valid_flag and
                        // corp_risk_level and the activity's riskStatusA are all set to "-1"
                        // before the message is sent.
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_valid_flag", "-1");
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_risk_level", "-1");
                        this.activity.riskStatusA = "-1";
                        message.obj = json.get("data");
                        message.what = 1;
                        this.activity.verifyHandler.sendMessage(message);
                    } else {
                        message.obj = json.get("data");
                        message.what = 2;
                        this.activity.verifyHandler.sendMessage(message);
                    }
                } else {
                    message.obj = json.get("error_info");
                    message.what = 0;
                    this.activity.verifyHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                // A malformed body is only logged, so verifyHandler gets no message.
                e.printStackTrace();
            }
        } else {
            // Sets riskTestEnabled, then runs the retry on verifyHandler's thread through
            // LoginActivity$15$1.
            this.activity.riskTestEnabled = true;
            this.activity.verifyHandler.post(new LoginActivity$15$1(this));
        }
    }
}
