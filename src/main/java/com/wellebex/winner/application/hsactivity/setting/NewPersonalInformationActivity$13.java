/*
 * First step of the head-image refresh. When the preceding request succeeds, it builds the
 * parameter map ($13$1) and header map ($13$2) and requests ServerAddr.getDataServer with $13$3 as
 * callback. The progress dialog therefore stays open until that second call ends. A network
 * failure or an error status closes the dialog here.
 */
package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class NewPersonalInformationActivity$13 extends FailureCallback {
    final NewPersonalInformationActivity activity;

    NewPersonalInformationActivity$13(NewPersonalInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        this.activity.progressDialog.dismiss();
        Tool.showToast("请求失败，请稍后重试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()) {
            // The 5 is only the map's initial capacity.
            NewPersonalInformationActivity$13$1 params = new NewPersonalInformationActivity$13$1(this, 5);
            NewPersonalInformationActivity$13$2 headers = new NewPersonalInformationActivity$13$2(this);
            OkHttpUtils.request(ServerAddr.getDataServer, params, headers, new NewPersonalInformationActivity$13$3(this));
        }
        else {
            this.activity.progressDialog.dismiss();
        }

        super.onResponse(call, response);
        response.close();
    }
}
