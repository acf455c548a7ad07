/*
 * Gives OkHttp requests shared error handling. A ConnectException shows the connect-error toast,
 * and an HTTP 400 reply shows the error_info field from its JSON body.
 */
package com.wellebex.winner.userinfo;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.utils.ToastHelper;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class FailureCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        if (e instanceof ConnectException) {
            ToastHelper.showConnectError();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 400) {
            try {
                // Any failure to read or parse the body is swallowed, so a malformed 400 body
                // shows no toast and does not stop the close below.
                Tool.showToast(JSONObject.parseObject(response.body().string()).getString("error_info"));
            } catch (Exception e) {

            }
        }
        // Runs for every code, not just 400, so the body is always released here.
        response.close();
    }
}
