/*
 * Shows the user's invite code and invited count, with buttons to share the code and to open the
 * invite records. On start it reads the recommendation base address and requests the invite info
 * for the user's phone number. The reply fills inviteCode and inviteNumber and updates the two
 * text views on the UI thread. Both buttons do nothing until inviteCode has been set by that
 * reply.
 */
package com.wellebex.winner.application.hsactivity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友推荐("1-28")：本人的邀请码与已邀请人数，分享邀请，查看推荐记录("more")。
 */
public class FriendsTuijian extends AbstractActivity {

    /**
     * The base address for both the request and the shared link. Paths are appended directly, so
     * it is expected to end with a separator.
     */
    private String recommendedUrl;
    /**
     * Null until a reply parses; a failed or malformed reply leaves both buttons inactive.
     */
    private String inviteCode;
    private int inviteNumber;
    private TextView codeText;
    private TextView numberText;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        codeText = new TextView(this);
        numberText = new TextView(this);
        layout.addView(codeText);
        layout.addView(numberText);
        Button share = new Button(this);
        share.setText("邀请好友");
        layout.addView(share);
        Button record = new Button(this);
        record.setText("推荐记录");
        layout.addView(record);
        setContentView(layout);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteCode == null) {
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // With code ABC1, the message is the prompt text plus ABC1, then the base address
                // followed by register?invitecode=ABC1.
                send.putExtra(Intent.EXTRA_TEXT, "注册时填写我的邀请码：" + inviteCode + " " + recommendedUrl + "register?invitecode=" + inviteCode);
                startActivity(Intent.createChooser(send, "邀请好友"));
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteCode == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("invitecode", inviteCode);
                intent.putExtra("invitenumber", inviteNumber);
                // The code and count are handed to the "more" function as extras named invitecode
                // and invitenumber.
                ForwardUtils.toActivity(FriendsTuijian.this, "more", intent);
            }
        });
        // This must be read before requestInviteInfo, because the request address is built from
        // it.
        recommendedUrl = WinnerApplication.getInstance().getParamConfig().getValue("friends_recommended_url");
        requestInviteInfo();
    }

    /** 按手机号取邀请码与邀请人数：{"data":{"invitecode":..,"invitenumber":..}} */
    private void requestInviteInfo() {
        String tel = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("usertel", tel);
        // The check value is a digest of the usertel string joined with the key, so the field
        // names and their order here must match what the server computes.
        params.put("macCode", Tool.digest("usertel=" + tel + "&mackey=" + MoreShareList.macKey));
        OkHttpUtils.post(recommendedUrl + "getInviteInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A missing "data" object or invitecode throws JSONException, so inviteCode
                    // stays null. optInt gives 0 when invitenumber is missing.
                    JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
                    inviteCode = data.getString("invitecode");
                    inviteNumber = data.optInt("invitenumber");
                    // The values are set on the worker thread, while the views can only be changed
                    // on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            codeText.setText("我的邀请码：" + inviteCode);
                            numberText.setText("已邀请好友：" + inviteNumber + "人");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after both a good parse and a JSONException, so the response is closed
                // in both cases.
                response.close();
            }
        });
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "好友推荐";
    }
}
