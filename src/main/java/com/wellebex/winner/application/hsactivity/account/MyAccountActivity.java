/*
 * Shows the user's masked phone number and a bind-state label. The label is refreshed on every
 * resume by posting a query to the operation center with the client id, fixed account and app
 * types, and an access token header. The OkHttp callback runs off the main thread, so it sets
 * isBind and sends a message code to a Handler, which updates the label on the main thread.
 * Tapping the bind row opens the screen with id "1-49-2" and passes along the current isBind.
 */
package com.wellebex.winner.application.hsactivity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyAccountActivity extends AbstractActivity {
    LinearLayout bindLayout;
    TextView phoneText;
    TextView stateText;
    /**
     * Stays true until the first query answers, so a tap before that passes true.
     */
    boolean isBind = true;
    @Override
    public void onWellebexCreate(Bundle bundle_) {
        setContentView(R.layout.my_account);
        bindLayout = findViewById(R.id.my_account_bind_layout);
        phoneText = findViewById(R.id.my_account_phone);
        stateText = findViewById(R.id.my_account_state);
        bindLayout.setOnClickListener(new BindClickListener(this));
        String phone = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
        // Keeps the first three characters and everything from index 7 onward: "13812345678"
        // becomes "138****5678". The phone must have at least 7 characters, or substring throws.
        phoneText.setText(phone.substring(0,3) + "****" + phone.substring(7));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on each resume refreshes the label after the user comes back from the bind
        // screen.
        queryBindState();
    }

    /**
     * Created without a Looper while the activity is being constructed, so it runs on that
     * thread's looper, the main thread, where views may be touched.
     */
    Handler handler = new BindStateHandler(this);
    private void queryBindState(){
        String url = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr") + "/clienttrans/query";
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("account_type","1");
        params.put("app_type","115");
        Map<String, String> header = new HashMap<String, String>();
        // The token is read from the config key exactly as spelled here.
        header.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
        OkHttpUtils.post(url, params, header, new BindQueryCallback(this));

    }

    static class BindClickListener
            implements android.view.View.OnClickListener {

        BindClickListener(MyAccountActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(View view)
        {
            Intent intent = new Intent();
            intent.putExtra("isBind", activity.isBind);
            ForwardUtils.toActivity(activity, "1-49-2", intent);
        }

        final MyAccountActivity activity;

    }

    static class BindQueryCallback implements Callback {

        BindQueryCallback(MyAccountActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onFailure(Call call, IOException ioexception)
        {
            // A network failure is only logged, and the label keeps its previous text.
            HsLog.error("shi----");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException
        {
            if (response.isSuccessful()){
                try {
                    JSONArray resultJson = JSONArray.parseArray(response.body().string());
                    // A non-empty array sets isBind to false and sends 111. A null or empty array
                    // sets it to true and sends 222. A parse error is printed and changes nothing.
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
                // On a non-success status, the body is read as an object and its error_info text
                // is shown as a toast.
                JSONObject object = JSONObject.parseObject(response.body().string());
                Tool.showToast(object.getString("error_info"));
            }
            // Reached only when the branch above does not throw; the body has already been read by
            // string().
            response.close();
        }

        final MyAccountActivity activity;
    }

    static class BindStateHandler extends Handler {

        BindStateHandler(MyAccountActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * The codes 111 and 222 are the ones sent by BindQueryCallback. Any other what is ignored.
         */
        @Override
        public void handleMessage(Message message)
        {
            switch (message.what){
                case 111:
                    // 111 follows a non-empty query result, and 222 follows an empty one.
                    activity.stateText.setText("已绑定");
                    break;
                case 222:
                    activity.stateText.setText("去绑定");
                    break;
            }
        }

        final MyAccountActivity activity;
    }
}
