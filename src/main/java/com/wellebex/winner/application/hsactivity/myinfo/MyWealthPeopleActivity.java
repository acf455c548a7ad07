/*
 * Lets the user look up a wealth commissioner by phone number or staff code and then bind that
 * person, using two server calls driven by one button. A click while checkState is 0 posts the
 * field text to the CRM check endpoint. On success that callback stores the returned user_id in
 * checkedUserId, sets checkState to 1, shows the person's name, id and phone, and relabels the
 * button. The next click posts checkedUserId to the save endpoint, which on success marks
 * "selected_assistant" as "true" in the runtime config and closes the screen. Both calls take
 * their base URL from the "yalc_crm_http_address" parameter and send the user's encoded phone as
 * mobile_tel.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 服务人员相关界面
 */

public class MyWealthPeopleActivity extends AbstractActivity {

    EditText idEdit;
    Button checkButton;
    /**
     * Step flag read by the button: 0 means the next click runs the check and 1 means it runs the
     * save; a successful check response is what moves it from 0 to 1.
     */
    int checkState = 0;
    /**
     * Taken from the check response's user_id and sent unchanged by saveCommissioner; it stays
     * null until a check succeeds.
     */
    String checkedUserId;
    /**
     * Details block that is made visible only once a check succeeds.
     */
    LinearLayout serviceLayout;
    TextView serviceName;
    TextView serviceId;
    TextView servicePhone;
    private ImageView serviceIcon;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById lookups below, which would otherwise
        // return null.
        setContentView(R.layout.myinfo_wealth_people_check_layout);
        idEdit = (EditText) findViewById(R.id.wealth_people_id_edit);
        checkButton = (Button) findViewById(R.id.wealth_people_check_btn);

        serviceLayout = (LinearLayout) findViewById(R.id.wealth_service_layout);
        serviceName = (TextView) findViewById(R.id.wealth_service_name);
        serviceId = (TextView) findViewById(R.id.wealth_service_id);
        servicePhone = (TextView) findViewById(R.id.wealth_service_phone);
        serviceIcon = (ImageView) findViewById(R.id.wealth_service_icon);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button serves both steps. Only the check step rejects empty input. The
                // save step sends the user_id returned by the successful check.
                if (checkState == 0) {
                    if (Tool.isEmpty(idEdit.getText().toString())) {
                        Tool.showToast("请输入手机号或工号代码");
                    } else {
                        checkCommissioner();
                    }
                } else {
                    saveCommissioner();
                }
            }
        });
    }

    /**
     * 提交财富专员信息
     */
    final void saveCommissioner() {
        // Headers stay empty; mobile_tel goes in params, and the JSON string is passed separately
        // as the body argument.
        HashMap headers = new HashMap<>();
        HashMap params = new HashMap<>();
        String url = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
        params.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));

        JSONObject body = new JSONObject();
        // The value saved is the user_id returned by the check, not the current field text.
        body.put("user_id", checkedUserId);

        OkHttpUtils.postJson(url + "/WealthCommissionerController/saveWealthCommssioner", headers, params, body.toJSONString(), new Callback() {
            public void onFailure(Call call, IOException e) {

            }

            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A response body can be read only once, so the text is kept in content for
                    // both the log and the parse.
                    String content = response.body().string();
                    HsLog.error("---" + content);

                    JSONObject object;
                    // A parse failure becomes null, and a null object skips all handling, so the
                    // screen stays open with no message.
                    try {
                        object = JSON.parseObject(content);
                    } catch (RuntimeException e) {
                        object = null;
                    }
                    if (object != null) {
                        // The mere presence of error_info marks failure, whatever its value; its
                        // text is shown and the screen stays on the save step.
                        if (object.containsKey("error_info")) {
                            Tool.showToast(object.getString("error_info"));
                        } else {
                            checkState = 1;
                            // Records in the runtime config that an assistant has been chosen,
                            // before the activity closes.
                            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("selected_assistant", "true");
                            Tool.showToast("保存成功");
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 校验输入的财富专员，成功后显示其信息
     */
    final void checkCommissioner() {
        HashMap headers = new HashMap<>();
        HashMap params = new HashMap<>();
        String url = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
        params.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));

        JSONObject body = new JSONObject();
        // Sends the raw field text, which the click handler has already required to be non-empty.
        body.put("check_value", idEdit.getText().toString());

        OkHttpUtils.postJson(url + "/WealthCommissionerController/checkWealthCommssioner", headers, params, body.toJSONString(), new Callback() {
            public void onFailure(Call call, IOException e) {

            }

            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String content = response.body().string();
                    HsLog.error("---" + content);

                    // A null parse result skips all handling, so nothing on screen changes.
                    JSONObject object = JSON.parseObject(content);
                    if (object != null) {
                        if (object.containsKey("error_info")) {
                            Tool.showToast(object.getString("error_info"));
                        } else {
                            // checkedUserId and checkState are written here in the callback,
                            // before the view changes posted below have run.
                            checkedUserId = object.getString("user_id");
                            checkState = 1;
                            Tool.showToast("校验成功");
                            // View changes go through handler so they run on its thread rather
                            // than inside this network callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    serviceLayout.setVisibility(View.VISIBLE);
                                    serviceName.setText(object.getString("user_name"));
                                    // Shows the same user_id that was stored in checkedUserId, so
                                    // the user sees exactly the value that the save will send.
                                    serviceId.setText("工号:" + object.getString("user_id"));
                                    servicePhone.setText("手机号:" + object.getString("user_phone"));
                                    checkButton.setText("保存");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, and that is where the posted view updates run.
     */
    Handler handler = new Handler() {
    };

    /**
     * Builds a BindAccountModel by copying the string under each listed JSON key into one setter.
     * fastjson returns null for a missing key, so an object holding only client_name gives a model
     * whose other fields are null.
     */
    public BindAccountModel parseBindAccount(JSONObject json) {
        BindAccountModel account = new BindAccountModel();
        account.setBankName(json.getString("app_client_id"));
        account.setBankAccount(json.getString("fund_account"));
        account.setAccountType(json.getString("app_type"));
        account.setClientName(json.getString("client_name"));
        account.setIdNumber(json.getString("id_kind"));
        account.setPhone(json.getString("id_no"));
        account.setEmail(json.getString("count_type"));
        account.setBranch(json.getString("trading_desks"));

        return account;
    }
}
