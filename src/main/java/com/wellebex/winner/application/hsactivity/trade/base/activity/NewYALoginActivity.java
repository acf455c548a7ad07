/*
 * Builds the user-centre login screen in code as one vertical column of three input fields and
 * four buttons, and talks to the user centre by posting form maps through OkHttpUtils. Login,
 * registration and code requests each check the phone field against the same 11-digit pattern
 * before any request is sent, and a failed check only shows a toast. A successful login stores the
 * returned client id and access token on the UI thread. onLoggedIn then records the phone and the
 * registered flag, forwards to the caller's next page if one was given, and closes this screen.
 * Registration and code requests only report success as a toast, so the user still has to log in
 * afterwards.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户中心登录("1-50-4")：手机号加密码登录；手机号、短信验证码加密码注册；忘记密码转 "1-50-5"。
 * 登录成功后记下手机号与注册标志，再带着原参数转到 next_activity_id(若有)，next_next_activity_id 作为其下一页。
 */
public class NewYALoginActivity extends AbstractActivity {
    /** 当前的登录页, 异常退出时由 MyUnCatchExceptionHandler 关闭. */
    public static NewYALoginActivity instance;
    protected EditText phoneEdit;
    protected EditText passwordEdit;
    /**
     * The code field is read only by register; login ignores whatever it holds.
     */
    protected EditText codeEdit;
    /** 短信验证码的业务类型: 1 注册 (已注册的手机号不发), 0 校验身份 */
    protected String smsBusinessType = "1";

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // Set before the layout is built, so the newest login screen is the one reachable through
        // instance.
        instance = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so the spacing does not scale with screen density.
        layout.setPadding(30, 30, 30, 30);
        phoneEdit = addEdit(layout, "手机号", InputType.TYPE_CLASS_PHONE);
        passwordEdit = addEdit(layout, "密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeEdit = addEdit(layout, "短信验证码(注册时填写)", InputType.TYPE_CLASS_NUMBER);
        addButton(layout, "登录").setOnClickListener(v -> login());
        // The phone is trimmed before sendCode, so stray spaces around a valid number do not fail
        // its pattern check.
        addButton(layout, "获取验证码").setOnClickListener(v -> sendCode(phoneEdit.getText().toString().trim()));
        addButton(layout, "注册").setOnClickListener(v -> register());
        // The forgot-password page gets an empty intent, so none of this screen's extras, such as
        // next_activity_id, are passed on.
        addButton(layout, "忘记密码").setOnClickListener(v -> ForwardUtils.toActivity(this, "1-50-5", new Intent()));
        setContentView(layout);
        // The phone field is prefilled from the runtime config's stored telephone, so a returning
        // user only has to type the password.
        phoneEdit.setText(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
    }

    /**
     * Each field is appended as it is created, so the order of calls in onWellebexCreate is the
     * order on screen.
     */
    protected EditText addEdit(LinearLayout layout, String hint, int type) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(type);
        layout.addView(edit);
        return edit;
    }

    protected Button addButton(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        layout.addView(button);
        return button;
    }

    /** 向用户中心申请短信验证码 */
    protected void sendCode(String phone) {
        // The phone must be a 1 followed by exactly ten digits, 11 characters in all. A 10-digit
        // number, a 12-digit number or a leading 0 is rejected here.
        if (!phone.matches("1\\d{10}")) {
            Tool.showToast("请输入正确的手机号");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_tel", phone);
        // The default "1" asks for a registration code, which the comment on smsBusinessType says
        // is not sent to an already registered number.
        params.put("business_type", smsBusinessType);
        OkHttpUtils.post(ServerAddr.verifyNumServer, params, new FailureCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only an HTTP success status shows the toast. super.onResponse is still called in
                // every case, so the FailureCallback base also sees the response.
                if (response.isSuccessful()) {
                    Tool.showToast("验证码已发送");
                }
                super.onResponse(call, response);
            }
        });
    }

    private void login() {
        final String phone = phoneEdit.getText().toString().trim();
        // The password is not trimmed: spaces count as part of it, and only a fully empty field is
        // rejected.
        String password = passwordEdit.getText().toString();
        if (!phone.matches("1\\d{10}") || TextUtils.isEmpty(password)) {
            Tool.showToast("请输入手机号和密码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_tel", phone);
        params.put("password", password);
        params.put("op_station", phone);
        OkHttpUtils.post(ServerAddr.loginServer, params, new FailureCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is parsed on the callback's thread. The config writes and
                    // onLoggedIn are then posted to the UI thread, because onLoggedIn starts an
                    // activity and finishes this one. fastjson's getString gives null for an
                    // absent key.
                    final com.alibaba.fastjson.JSONObject answer = com.alibaba.fastjson.JSONObject.parseObject(response.body().string());
                    runOnUiThread(() -> {
                        // The client id and token are stored before onLoggedIn, so the page it
                        // opens can already read them.
                        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(RuntimeConfig.CLIENT_ID2, answer.getString("client_id"));
                        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(RuntimeConfig.ACCESS_TOKEN_KEY, answer.getString("access_token"));
                        onLoggedIn(phone);
                    });
                }
                super.onResponse(call, response);
            }
        });
    }

    private void register() {
        final String phone = phoneEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        String code = codeEdit.getText().toString().trim();
        // Registration needs a valid phone and a non-empty password and code; any one missing
        // stops it with the same toast.
        if (!phone.matches("1\\d{10}") || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
            Tool.showToast("请输入手机号、密码和验证码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_tel", phone);
        params.put("password", password);
        params.put("auth_code", code);
        OkHttpUtils.post(ServerAddr.registerServer, params, new FailureCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Registration does not log the user in; the user still has to press the login
                    // button.
                    Tool.showToast("注册成功，请登录");
                }
                super.onResponse(call, response);
            }
        });
    }

    /**
     * This method is protected so a subclass can change what follows a login. It always marks the
     * user as registered, whichever page comes next.
     */
    protected void onLoggedIn(String phone) {
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_telephone", phone);
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("is_registed", "true");
        String next = getIntent().getStringExtra("next_activity_id");
        // With no next page given, the screen just closes and returns to whatever launched it.
        if (!TextUtils.isEmpty(next)) {
            // 带上调用方给下一页的参数(key_url、title 等), 其后一页 next_next_activity_id 成为下一页的 next_activity_id
            Intent intent = new Intent(getIntent());
            // If the caller gave no next_next_activity_id, this stores null, so the forwarded page
            // receives no further page to open.
            intent.putExtra("next_activity_id", getIntent().getStringExtra("next_next_activity_id"));
            ForwardUtils.toActivity(this, next, intent);
        }
        // finish runs on both branches after the forward, so the login screen does not stay in the
        // back stack.
        finish();
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "登录";
    }
}
