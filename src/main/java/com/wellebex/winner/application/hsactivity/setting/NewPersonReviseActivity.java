/*
 * Builds the password reset form in code on top of the login activity. The form has phone, SMS
 * code and new password fields, a button to send the code and a confirm button. The phone field
 * starts with the user's stored number. Confirm checks the input locally, then posts it to the
 * reset server; a successful reply shows a toast and closes the screen.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 密码修改/重置("1-50-5")：手机号收短信验证码后设新密码(/client/pwd/rset)。
 */
public class NewPersonReviseActivity extends NewYALoginActivity {

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // The SMS business type for this screen, set before the form can request a code.
        smsBusinessType = "0";
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        phoneEdit = addEdit(layout, "手机号", InputType.TYPE_CLASS_PHONE);
        codeEdit = addEdit(layout, "短信验证码", InputType.TYPE_CLASS_NUMBER);
        passwordEdit = addEdit(layout, "新密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The code goes to the trimmed phone text as typed, with no format check at this point.
        addButton(layout, "获取验证码").setOnClickListener(v -> sendCode(phoneEdit.getText().toString().trim()));
        addButton(layout, "确定").setOnClickListener(v -> resetPassword());
        setContentView(layout);
        phoneEdit.setText(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
    }

    private void resetPassword() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its length.
        String password = passwordEdit.getText().toString();
        // The phone must be 11 digits starting with 1, the code must not be empty and the password
        // needs at least 6 characters. For example, 10000000000 with code 1234 and password abc123
        // passes, while a 5-character password stops here with a toast.
        if (!phone.matches("1\\d{10}") || TextUtils.isEmpty(code) || password.length() < 6) {
            Tool.showToast("请输入手机号、验证码和不少于6位的新密码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_tel", phone);
        params.put("auth_code", code);
        params.put("password", password);
        // The form is sent as the fields mobile_tel, auth_code and password.
        OkHttpUtils.post(ServerAddr.rsetPasswordServer, params, new FailureCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Tool.showToast("密码已修改");
                    finish();
                }
                // The parent callback still handles every reply, after the success path when there
                // is one.
                super.onResponse(call, response);
            }
        });
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "密码修改";
    }
}
