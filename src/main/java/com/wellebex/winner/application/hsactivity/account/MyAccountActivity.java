package com.wellebex.winner.application.hsactivity.account;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class MyAccountActivity extends AbstractActivity {
    LinearLayout bindLayout;
    TextView phoneText;
    TextView stateText;
    /**
     * Starts as true and is updated by each bind-state query. Its value is passed to the bind
     * screen on click.
     */
    boolean isBind = true;
    @Override
    public void onWellebexCreate(Bundle bundle_) {
        setContentView(R.layout.my_account);
        bindLayout = findViewById(R.id.my_account_bind_layout);
        phoneText = findViewById(R.id.my_account_phone);
        stateText = findViewById(R.id.my_account_state);
        bindLayout.setOnClickListener(new MyAccountActivity$1(this));
        String phone = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
        // Masks the middle four digits, so "13812345678" becomes "138****5678". The number needs
        // at least 7 characters.
        phoneText.setText(phone.substring(0,3) + "****" + phone.substring(7));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume so that the label reflects changes made on the bind screen.
        queryBindState();
    }

    /**
     * This handler is created on the main thread, so results from the background HTTP callback
     * reach stateText through it.
     */
    Handler handler = new MyAccountActivity$3(this);
    private void queryBindState(){
        String url = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr") + "/clienttrans/query";
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("account_type","1");
        params.put("app_type","115");
        Map<String, String> header = new HashMap<String, String>();
        header.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
        OkHttpUtils.post(url, params, header, new MyAccountActivity$2(this));

    }
}
