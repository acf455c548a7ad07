/*
 * Runs a two-step phone check. It loads the user's mobile number through a packet request, asks
 * the user to confirm in a dialog, then requests an SMS code over HTTP and checks the code the
 * user types in. onWellebexCreate wires up the buttons and starts the number lookup. The reply
 * comes back through mHandler and fills phoneNum, which both HTTP calls send as mobile_tel. The
 * dialog's listener swaps the first layout for the second and fires the first code request. A
 * check whose JSON result is "1" opens RiskWarningActivity.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;
import com.wellebex.winner.userinfo.TimeCount;
import com.wellebex.winner.userinfo.utils.ToastHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberVertificationActivity extends AbstractActivity {
    TextView phoneNumber;
    TextView button_safety;
    TextView sendPhone_text;
    private EditText editText;
    private Button next;
    private Button nextButton;
    LinearLayout layout1;
    LinearLayout layout2;
    TimeCount mTimeCount;
    VertificationDialog dialog;
    /**
     * Stays 0 until a code request has succeeded, then 1. The countdown reads it to choose the
     * button label.
     */
    int mTimeCountnum = 0;
    /**
     * Empty until the function-415 reply arrives, so the first button refuses to open the dialog
     * before then.
     */
    String phoneNum = "";

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.phonenumber_vertification);
        layout1 = (LinearLayout) findViewById(R.id.phone_layout);
        layout2 = (LinearLayout) findViewById(R.id.phone_layout2);
        button_safety = (TextView) findViewById(R.id.safty_code);
        editText = (EditText) findViewById(R.id.phonenumber2);
        phoneNumber = (TextView) findViewById(R.id.phonenumber);
        sendPhone_text = (TextView) findViewById(R.id.write_phonenume2);
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a tap made before the asynchronous number lookup has answered.
                if (Tool.isEmpty(phoneNum)) {
                    Tool.showToast("手机号不能为空");
                } else {
                    // Kept in a field so that listener.checkcode() can dismiss this same instance.
                    dialog = new VertificationDialog(WinnerApplication.getAppContext());
                    dialog.setListener(listener);
                    dialog.show();

                }
            }
        });
        nextButton = (Button) findViewById(R.id.next2);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSafetyCode();
            }
        });
        button_safety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSafetyCode();
            }
        });
        // The lookup is asynchronous, so the layouts below are set, with the first one shown,
        // before the number has arrived.
        getUserPhone();
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
    }

    private void getUserPhone() {
        // Function id 415 here matches the only case that mHandler handles, where the reply is
        // decoded.
        RequestAPI.sendDirect(new TablePacket(111, 415), mHandler);
    }

    /**
     * Receives the packet replies and also runs UI work posted from the OkHttp callbacks in
     * getSafetyCode. It is built without a Looper argument, so it runs on the thread that
     * constructed the activity.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is cast to INetworkEvent. Function ids other than 415 are logged and
            // then ignored.
            INetworkEvent iNetworkEvent = (INetworkEvent) msg.obj;
            int what = iNetworkEvent.getFunctionId();
            byte[] data = iNetworkEvent.getMessageBody();
            HsLog.error("test", "test--" + iNetworkEvent.getEventInfo() + iNetworkEvent.getFunctionId());
            switch (what) {
                case 415:
                    TablePacket packet = new TablePacket(data);
                    // Fills the shared phoneNum field that the dialog guard and both HTTP requests
                    // later read.
                    phoneNum = packet.getString("mobiletelephone");
                    phoneNumber.setText(phoneNum);
                    sendPhone_text.setText("短信验证码已发送到" + " " + phoneNum);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        titleTv.setText("手机号验证");
    }

    /**
     * Runs when the user confirms in the dialog. It switches to the code-entry layout and sends
     * the first SMS request with no further tap.
     */
    VertificationDialog.CallbackListener listener = new VertificationDialog.CallbackListener() {
        @Override
        public void checkcode() {
            dialog.dismiss();
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            getSafetyCode();
        }
    };

    /**
     * Posts business_type 0, the number, the channel and the app name to verifyNumServer. The same
     * method serves the first send from the dialog and each later tap on button_safety.
     */
    final void getSafetyCode() {
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("business_type", "0");
        params.put("mobile_tel", phoneNum);
        params.put("channel", Tool.getChannel());
        params.put("channel_name", getResources().getString(R.string.app_name));
        OkHttpUtils.post(ServerAddr.verifyNumServer, params, new FailureCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Tool.showToast("请求失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response gets no countdown and no toast; only super.onResponse runs.
                if (response.isSuccessful()) {
                    // The countdown changes button_safety, so it is posted to mHandler's thread
                    // instead of running on the OkHttp callback thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A count of 0 picks the first-time label; any later request uses the
                            // resend label.
                            if (mTimeCountnum == 0) {
                                mTimeCount = new TimeCount();
                                mTimeCount.setTextView(button_safety, "获取验证码");
                                mTimeCount.execute();
                            } else {
                                mTimeCount = new TimeCount();
                                mTimeCount.setTextView(button_safety, "重新获取");
                                mTimeCount.execute();
                            }
                        }
                    });
                    // Marks that a code has been sent, so that later requests take the else
                    // branch.
                    mTimeCountnum = 1;
                    ToastHelper.showGetVerifyNum();
                }
                super.onResponse(call, response);
            }
        });
    }

    /**
     * An empty input stops here with a toast and sends no request. Otherwise the typed code goes
     * to checkVerifyNumServer together with the same number and channel.
     */
    final void checkSafetyCode() {
        if (Tool.isEmpty(editText.getText().toString())) {
            Tool.showToast("请输入验证码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("business_type", "0");
        params.put("mobile_tel", phoneNum);
        params.put("channel", Tool.getChannel());
        params.put("auth_check_code", editText.getText().toString());
        OkHttpUtils.post(ServerAddr.checkVerifyNumServer, params, new FailureCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Tool.showToast("请求失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A response body can be read only once, so it is stored before logging and
                    // parsing.
                    String result = response.body().string();
                    HsLog.error(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String content = jsonObject.getString("result");
                        // Only the string "1" moves on. Any other value, or a body without a
                        // "result" key (a JSONException), leaves the user on this screen.
                        if (content.equals("1")) {
                            startActivity(new Intent(PhoneNumberVertificationActivity.this, RiskWarningActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                super.onResponse(call, response);
            }
        });
    }
}
