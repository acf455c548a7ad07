/*
 * Screen that verifies the user's phone by an SMS code before opening a return-visit questionnaire
 * page. It shows the name and phone of the first bound account and the target mobile number. That
 * number comes from the intent, or from a network reply when the intent gives none. Requesting a
 * code sends it to that number and starts a 60-second countdown on the request button. Submitting
 * is refused until a code was requested and one is entered. A successful check opens HtmlActivity
 * with the return-visit URL and closes this screen.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.model.RequestModel.QuestionModel;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class BackVisitActivity extends AbstractActivity implements
        View.OnClickListener {

    /**
     * Target number for both requesting and checking the code: taken from the intent extra
     * mobile_tel, or filled by the reply handler when that extra is empty.
     */
    String mobile;
    private TextView tv_name, tv_sfz;
    TextView tv_phone;
    private EditText edit_safetyx;
    Button button_safetyx;
    private Button btn_submit;
    /**
     * Set to true only in codeHandler and never reset, so one successful request unlocks submit
     * for the rest of this screen's life.
     */
    boolean codesend = false;
    private CountDownTimer timer;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_back_visit);
        mobile = getIntent().getStringExtra("mobile_tel");
        initViews();
        // With no number passed in, it is fetched asynchronously. A null event or a nonzero return
        // code leaves mobile empty. Otherwise the reply also stores fund_account in the static
        // QuestionModel.fundAccount.
        if (TextUtils.isEmpty(mobile)) {
            QuestionModel.loginFutureLevelWithHandler(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    INetworkEvent event = (INetworkEvent) msg.obj;
                    if (event == null) {
                        return;
                    }
                    if (event.getReturnCode() == 0) {
                        byte[] b = event.getMessageBody();
                        TablePacket packet = new TablePacket(b);
                        QuestionModel.fundAccount = packet
                                .getString("fund_account");
                        mobile = packet.getString("mobile_tel");
                        tv_phone.setText(mobile);
                    }
                }
            });
        }
    }

    private void initViews() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_sfz = (TextView) findViewById(R.id.tv_sfz);
        edit_safetyx = (EditText) findViewById(R.id.edit_safetyx);
        button_safetyx = (Button) findViewById(R.id.button_safetyx);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        button_safetyx.setOnClickListener(this);
        // At this point mobile may still be empty; the reply handler above sets the text again
        // once the number arrives.
        tv_phone.setText(mobile);
        // Both labels come from the first entry of the static bound account list and stay unset
        // when that list is null or empty.
        if (MyUserInfoYA.bindAccountList != null
                && MyUserInfoYA.bindAccountList.size() > 0) {
            tv_name.setText(MyUserInfoYA.bindAccountList.get(0).getClientName());
            tv_sfz.setText(MyUserInfoYA.bindAccountList.get(0).getPhone());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (!codesend) {
                    Tool.showToast("请先获取验证码");
                    return;
                }
                if (Tool.isBlank(edit_safetyx.getText().toString())) {
                    Tool.showToast("请输入验证码");
                    return;
                }
                // The check uses the current mobile value, so it must already be known.
                // super.onResponse runs after the success branch whatever the outcome.
                QuestionModel.checkVerifyCode(mobile, edit_safetyx.getText()
                        .toString(), new FailureCallback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        Tool.showToast("请求失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {

                        // Only an HTTP success status opens the questionnaire; any other response
                        // shows nothing from this method.
                        if (response.isSuccessful()) {
                            Intent intent = new Intent(BackVisitActivity.this,
                                    HtmlActivity.class);
                            intent.putExtra("key_url",
                                    QuestionModel.buildReturnVisitUrl());
                            intent.putExtra("activity_title_key",
                                    "问卷回访");
                            startActivity(intent);
                            finish();
                        }
                        super.onResponse(call, response);
                    }

                });
                break;
            case R.id.button_safetyx:
                // The app name is sent with the request, and the reply is delivered to
                // codeHandler.
                QuestionModel.requestVerifyCode(mobile,
                        getResources().getString(R.string.app_name), codeHandler);
                break;

            default:
                break;
        }

    }

    private Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message content is not inspected; any delivered message marks the code as sent
            // and starts the countdown.
            codesend = true;
            Tool.showToast("验证码发送成功");
            startCountDown(button_safetyx, "重新获取");
        }

        ;
    };

    /**
     * Cancels any running timer first, so repeated requests restart a single countdown rather than
     * stacking timers. Ticks every second over 60000 ms, showing whole seconds left; for example
     * 45300 ms remaining shows "45S". onFinish restores the given label, the blue colour and the
     * enabled state.
     */
    final void startCountDown(final TextView tv_countDown, final String getCode) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(1000 * 60, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_countDown.setText(millisUntilFinished / 1000 + "S");
            }

            public void onFinish() {
                tv_countDown.setText(getCode);
                tv_countDown.setTextColor(WinnerApplication.getAppContext()
                        .getResources().getColor(R.color._328deb));
                tv_countDown.setFocusable(true);
                tv_countDown.setEnabled(true);

            }
        };
        timer.start();
        // Runs right after start, so the button is greyed, unfocusable and disabled for the whole
        // countdown.
        tv_countDown.setTextColor(WinnerApplication.getAppContext()
                .getResources().getColor(R.color._89898b));
        tv_countDown.setFocusable(false);
        tv_countDown.setEnabled(false);
    }
}
