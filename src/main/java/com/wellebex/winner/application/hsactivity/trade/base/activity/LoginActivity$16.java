/*
 * Handles the HTTP reply of a verification request. On success it reads an institution type from
 * the JSON body into LoginActivity.institutionType. When the body carries an error_info, the
 * message is shown, the current session is dropped and the loading dialog is dismissed. Every
 * other outcome, failure included, posts LoginActivity$16$1 to verifyHandler so that the next step
 * runs on that handler's thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoginActivity$16 implements Callback {
    final LoginActivity activity;
    final INetworkEvent event;

    LoginActivity$16(LoginActivity loginActivity, INetworkEvent iNetworkEvent) {
        this.activity = loginActivity;
        this.event = iNetworkEvent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.verifyHandler.post(new LoginActivity$16$1(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Non-2xx responses skip parsing and go straight to the posted follow-up.
        if (response.isSuccessful()) {
            JSONObject json = JSONObject.parseObject(response.body().string());
            if (json != null) {
                // A blank error_info counts as success.
                if (!Tool.isBlank(json.getString("error_info"))) {
                    Tool.showToast(json.getString("error_info"));
                    Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
                    if (session != null) {
                        // Removing the session from the list and clearing the current one means
                        // the failed verification leaves no active session.
                        WinnerApplication.getInstance().getTradeInfoConfig().getSessions().remove(session);
                        WinnerApplication.getInstance().getTradeInfoConfig().setCurrentSession((Session) null);
                    }
                    this.activity.loadingDialog.dismiss();
                    return;
                }
                // When parsing gives null, institutionType keeps its previous value.
                this.activity.institutionType = json.getString("c_institutiontype");
            }
            if ("0".equals(this.activity.institutionType) || "1".equals(this.activity.institutionType) || !"3".equals(this.activity.institutionType)) {
            }
        }
        this.activity.verifyHandler.post(new LoginActivity$16$1(this));
        response.close();
    }
}
