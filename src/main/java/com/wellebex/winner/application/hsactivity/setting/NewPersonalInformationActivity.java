/*
 * Shows the signed-in user's profile, lets the user edit it, and replaces the avatar. Profile
 * values are fetched by loadUserData and shown in the text views. The four edit rows open a
 * CenterDialog, whose confirmed text goes through updateUserInfo and, on success, back into the
 * matching field and view. An avatar change runs in this order: BottomDialog asks for permissions,
 * permissionGrant starts the camera or the gallery, and onActivityResult turns the result into
 * pendingUris and starts uploadRunnable on a new thread. That path is then decoded by
 * scheduleImageProcessing, compressed and uploaded by responseHandler, and finished by
 * uploadHandler, with several threads and handlers sharing the pending, bitmap and dialog fields.
 * On each resume, channel-dependent queries refresh the binding state, the risk level and the
 * wealth-adviser row.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyWealthPeopleActivity;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.PermissionUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.ServerAddr;
import com.wellebex.winner.utils.MobclickAgentUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Implements OnClickListener so that one onClick switch serves every row that onWellebexCreate
 * registers with this.
 */
public class NewPersonalInformationActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Used for both the camera and the gallery request, so onActivityResult cannot tell them apart
     * by request code and instead checks whether the result carries a data Uri.
     */
    public static final int REQUEST_PICK_IMAGE = 1;

    /**
     * Set to the most recently created activity in onCreate, so code that reads it gets the latest
     * instance, not necessarily a visible one.
     */
    public static NewPersonalInformationActivity instance;

    TextView noBindText;

    ImageView arrowIcon;
    private RelativeLayout avatarLayout, nicknameLayout, accountLayout;

    private RelativeLayout nameLayout, genderLayout, birthLayout, idCardLayout,
            addressLayout;
    TextView riskText;
    TextView wealthServiceText;
    ImageView avatarImage;
    TextView nicknameText;
    TextView accountText;
    TextView nameText;
    TextView genderText;
    TextView birthText;
    TextView idCardText;
    TextView addressText;
    TextView bindText;
    RelativeLayout baseInfoLayout;
    private RelativeLayout riskLevelLayout;
    private RelativeLayout passwordLayout;
    /**
     * These string fields hold the last value loaded by loadUserData or saved by updateUserInfo;
     * onClick uses them to pre-fill the edit dialogs, and runnables read them when they run rather
     * than when they are posted.
     */
    String nickName = "";
    /**
     * Receives the cancel_yalc_button parameter from loadUserData.
     */
    String extraText = "";
    String name = "";
    String phone = "";
    String tag = "";
    String idCardNo = "";
    String address = "";

    /**
     * Created during field initialisation on the UI thread, so anything posted to it, including
     * the decode in scheduleImageProcessing, runs on that thread.
     */
    Handler mainHandler = new Handler();
    private RelativeLayout bindLayout;
    /**
     * Filled from data.checkValue by queryWealthCommissioner and passed to MyWealthPeopleActivity
     * as check_value; it stays empty until that query has succeeded.
     */
    String wealthCheckValue = "";
    String extraInfo = "";
    /**
     * Sent as the isBind extra when the bind row is tapped on the tzyjhyqh channel.
     */
    boolean isBind = true;

    private RelativeLayout wealthLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageButton) findViewById(R.id.search_button)).setVisibility(View.GONE);
        // Assigned after super.onCreate has returned, so the static reference points at this
        // activity from then on.
        instance = this;

    }

    /**
     * Binds every view, registers the clickable rows, adjusts visibility by theme and channel, and
     * only then loads profile data, because the load callbacks write into the views bound here.
     */
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {

        setContentView(R.layout.newpersonalinfor_layout);
        avatarImage = (ImageView) this.findViewById(R.id.userimg);
        nicknameText = (TextView) this.findViewById(R.id.username);
        accountText = (TextView) this.findViewById(R.id.useraccount);
        nameText = (TextView) this.findViewById(R.id.userxm);
        genderText = (TextView) this.findViewById(R.id.userxb);
        birthText = (TextView) this.findViewById(R.id.userbrith);
        idCardText = (TextView) this.findViewById(R.id.usercrdent);
        addressText = (TextView) this.findViewById(R.id.userin);
        bindText = (TextView) this.findViewById(R.id.myinfo_user_bind_tv);
        riskText = (TextView) this.findViewById(R.id.myinfo_user_risk_tv);
        wealthServiceText = (TextView) this.findViewById(R.id.myinfo_user_wealth_service_tv);
        arrowIcon = (ImageView) this.findViewById(R.id.iv_into_person);
        noBindText = (TextView) this.findViewById(R.id.tv_no_bind);
        accountLayout = (RelativeLayout) this.findViewById(R.id.useraccountlayout);
        riskLevelLayout = (RelativeLayout) this.findViewById(R.id.rl_risk_level);
        genderLayout = (RelativeLayout) this.findViewById(R.id.userxblayout);
        birthLayout = (RelativeLayout) this.findViewById(R.id.userbrithlayout);
        // Theme style "1" swaps in the blue default avatar; a head_img download from loadUserData
        // can later replace it.
        if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
            avatarImage.setImageResource(R.drawable.am_grzx_icon_03_blue);
        }
        avatarLayout = (RelativeLayout) this.findViewById(R.id.userimglayout);
        avatarLayout.setOnClickListener(this);

        nicknameLayout = (RelativeLayout) this.findViewById(R.id.usernamelayout);
        nicknameLayout.setOnClickListener(this);

        nameLayout = (RelativeLayout) this.findViewById(R.id.userxmlayout);
        nameLayout.setOnClickListener(this);

        idCardLayout = (RelativeLayout) this.findViewById(R.id.usercrdentlayout);
        idCardLayout.setOnClickListener(this);

        addressLayout = (RelativeLayout) this.findViewById(R.id.userinlayout);
        addressLayout.setOnClickListener(this);

        baseInfoLayout = (RelativeLayout) this.findViewById(R.id.person_base_information);
        baseInfoLayout.setOnClickListener(this);

        passwordLayout = (RelativeLayout) this.findViewById(R.id.password_modify);
        passwordLayout.setOnClickListener(this);

        bindLayout = (RelativeLayout) this.findViewById(R.id.myinfo_user_bind_layout);
        bindLayout.setOnClickListener(this);

        wealthLayout = (RelativeLayout) this.findViewById(R.id.myinfo_user_wealth_layout);
        wealthLayout.setOnClickListener(this);

        // Only the yaqhhq channel makes these four rows visible here; other channels keep whatever
        // visibility the layout sets.
        if ("yaqhhq".equals(Tool.getChannel())) {
            baseInfoLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.VISIBLE);
            wealthLayout.setVisibility(View.VISIBLE);
            riskLevelLayout.setVisibility(View.VISIBLE);
        }

        // Must come after the findViewById calls above, since its callbacks call setText on those
        // views.
        loadUserData();

    }

    /**
     * Runs on every return to the screen, so the binding label, the base-info gate and the risk
     * text are rebuilt after the user comes back from the bind or login pages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String clientId = Tool.getChannel();
        if ("yaqhhq".equals(clientId)) {
            // A null or empty bindAccountList shows the bind label; a non-empty list shows the red
            // unbind label and enables the base-info row.
            if (MyUserInfoYA.bindAccountList == null||MyUserInfoYA.bindAccountList.size() == 0) {
                bindText.setText("绑定");
            } else {
                bindText.setText("解绑");
                bindText.setTextColor(getResources().getColor(R.color.red));
                noBindText.setVisibility(View.GONE);
                baseInfoLayout.setEnabled(true);
            }

            String corp_risk_level = WinnerApplication.getInstance().getRuntimeConfig()
                    .getConfigValue("corp_risk_level");
            String prof_flag = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("prof_flag");

            // The risk assessment gates the base-info row: when it is not assessed, the row is
            // disabled, its arrow is hidden and the hint is shown.
            if (Tool.isRiskAssessed()) {
                noBindText.setVisibility(View.GONE);
                baseInfoLayout.setEnabled(true);
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                noBindText.setVisibility(View.VISIBLE);
                baseInfoLayout.setEnabled(false);
                arrowIcon.setVisibility(View.GONE);
            }
            // Asynchronous; if it finds a record, its callback enables the base-info row later,
            // even if the risk check above has just disabled it.
            queryYalcInfo();
            // The adviser and risk queries run only for a logged-in user, so a logged-out user
            // keeps the texts from the layout or from an earlier resume.
            if(Tool.isLoggedIn()){
                queryWealthCommissioner();
                refreshRiskLevel();
            }

        } else if ("tzyjhyqh".equals(clientId)) {
            // The tzyjhyqh channel uses its own query and skips the risk, adviser and list
            // handling above.
            queryTzyjClientTrans();
        }
    }

    /**
     * prof_flag "1" takes precedence over the risk level. Otherwise an assessed user sees "C" plus
     * corp_risk_level (for example, "3" shows as C3), and an unassessed user sees the not-assessed
     * prompt.
     */
    final void refreshRiskLevel() {
        String prof_flag = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("prof_flag");
        String corp_risk_level = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("corp_risk_level");
        if ("1".equals(prof_flag)) {
            riskText.setText("专业投资者");
        } else {
            if (Tool.isRiskAssessed()) {
                riskText.setText("C" + corp_risk_level);
            } else {
                riskText.setText("您尚未完成适当性评估");
            }

        }
    }

    /**
     * Posts client_id2 with account_type 1 and app_type 115 and reads only the first record. The
     * parsed model is discarded and bindAccountList is not touched; a record only switches the UI
     * to the bound state.
     */
    private void queryTzyjClientTrans() {
        String server_addr = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr") + "/clienttrans/query";
        Map<String, String> params = new HashMap<>();
        String client_id2 = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2");
        params.put("client_id", client_id2);
        params.put("account_type", "1");
        params.put("app_type", "115");
        OkHttpUtils.request(server_addr, params, new OkHttpUtils.SuccessCallback() {
            @Override
            public void callback(String response) {
                try {
                    // A null response, or one that is not a JSON object, throws here or on the
                    // next call, and the catch below turns the error into a toast.
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                    final JSONArray records = jsonObject.getJSONArray("records");
                    if (records != null && records.size() > 0) {
                        JSONObject firstRecord = records.getJSONObject(0);
                        parseBindAccount(firstRecord);
                        // The views are changed through runOnUiThread because the code does not
                        // assume that the HTTP callback runs on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                noBindText.setVisibility(View.GONE);
                                bindText.setText("解绑");
                                bindText.setTextColor(getResources().getColor(R.color.red));
                                baseInfoLayout.setEnabled(true);
                                arrowIcon.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    showMessage(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts client_id2, app_type 115 and the user's phone to the personcenter server, with the
     * access token from the same config key that updateUserInfo and uploadHeadImage use.
     */
    final void queryYalcInfo() {
        String yalc_info_url = WinnerApplication.getInstance().getParamConfig().getValue("personcenter_server_addr") + "/clienttrans/queryYALC";
        Map<String, String> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        String client_id2 = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2");
        params.put("client_id", client_id2);
        params.put("app_type", "115");
        params.put("mobile_tel", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
        head.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
        OkHttpUtils.requestWithHeader(yalc_info_url, params, head, new OkHttpUtils.SuccessCallback() {
            @Override
            public void callback(String response) {
                try {
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                    final JSONArray records = jsonObject.getJSONArray("records");
                    // The list is emptied before records is checked, so a response with no records
                    // leaves an empty list, which onResume and onClick treat as unbound. A null
                    // list stays null because nothing is added to it.
                    if (MyUserInfoYA.bindAccountList != null) {
                        MyUserInfoYA.bindAccountList.clear();
                    }
                    // Only the first record is kept, so the shared list never holds more than one
                    // model after this callback.
                    if (records != null && records.size() > 0) {
                        JSONObject firstRecord = records.getJSONObject(0);
                        BindAccountModel model = parseBindAccount(firstRecord);
                        if (MyUserInfoYA.bindAccountList != null) {
                            MyUserInfoYA.bindAccountList.add(model);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                baseInfoLayout.setEnabled(true);
                                arrowIcon.setVisibility(View.VISIBLE);
                                noBindText.setVisibility(View.GONE);
                                bindText.setText("解绑");
                                bindText.setTextColor(getResources().getColor(R.color.red));
                            }
                        });
                    }

                } catch (final Exception e) {
                    showMessage(e.getMessage());
                }
            }
        });

    }

    /**
     * Can be called from any thread, because the toast is posted with runOnUiThread.
     */
    final void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tool.showToast(message);
            }
        });
    }
    /**
     * Copies each response key into the setter on its line as written, whatever the setter's name.
     * A key missing from the record gives null from getString, and the model keeps that null.
     */
    public BindAccountModel parseBindAccount(JSONObject jsonObject){
        BindAccountModel model = new BindAccountModel();
        model.setBankName(jsonObject.getString("app_client_id"));
        model.setBankAccount(jsonObject.getString("fund_account"));
        model.setAccountType(jsonObject.getString("app_type"));
        model.setClientName(jsonObject.getString("client_name"));
        model.setIdNumber(jsonObject.getString("id_kind"));
        model.setPhone(jsonObject.getString("id_no"));
        model.setEmail(jsonObject.getString("count_type"));
        model.setRemark(jsonObject.getString("account_type"));
        model.setBranch(jsonObject.getString("trading_desks"));
        return model;
    }

    /**
     * Builds a function 840000 packet for the first bound account and sends it to tradeHandler. It
     * does nothing when bindAccounts is null; an empty list would throw on get(0).
     */
    private void sendOperatorQuery() {
        //查询客户信息
        TablePacket tablePacket = new TablePacket(27, 840000);
        tablePacket.setFunctionId(840000);
        if (WinnerApplication.bindAccounts != null) {
            tablePacket.setValue("client_id", WinnerApplication.bindAccounts.get(0).getBankName());
            tablePacket.setValue("assetmg_type", "0");
            tablePacket.setValue("client_status", "0");
            final String operatorNo = WinnerApplication.getInstance().getParamConfig().getValue("operator_no_password");
            // The config value must be "operator,password" with at least one comma: "a,b" gives
            // operator a and password b, while a value with no comma throws on no_psw[1].
            final String[] no_psw = operatorNo.split(",");
            final String operator_no = no_psw[0];
            final String op_psw = no_psw[1];
            tablePacket.setValue("operator_no", operator_no);
            tablePacket.setValue("op_password", op_psw);
            tablePacket.setValue("op_station", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
            tablePacket.setValue("op_branch_no", "8888");
            tablePacket.setValue("branch_no", "8888");
            MacsNetManager.sendTradePacket(tablePacket, tradeHandler, false);
        }
    }

    /**
     * Hands the result to PermissionUtils, which calls permissionGrant.onPermissionGranted with
     * the request code 100 or 101 chosen in BottomDialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.handleRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    /**
     * Sends a list of parameter names to the data server and receives an array of param_no and
     * param_value pairs. Each known name sets its field and, for most names, its view on the UI
     * thread. id_no is stored but not shown, and head_img starts a download; id_kind is requested,
     * but no branch below reads it, so its value is dropped.
     */
    public void loadUserData() {
        OkHttpUtils.SuccessCallback callback = new OkHttpUtils.SuccessCallback(2) {
            @Override
            public void callback(String response) {

                // Items arrive in any order; when the same param_no appears twice, the later item
                // overwrites the field before the queued runnable reads it.
                JSONArray array = JSON.parseArray(response);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String parmNo = item.getString("param_no");
                    String paramValue = item.getString("param_value");
                    if ("client_name".equals(parmNo)) {
                        name = paramValue;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nameText.setText(name);
                            }
                        });
                    } else if ("nick_name".equals(parmNo)) {
                        nickName = paramValue;
                        WinnerApplication.getInstance().setNickName(nickName);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nicknameText.setText(nickName);
                            }
                        });
                    } else if ("id_no".equals(parmNo)) {
                        idCardNo = paramValue;
                    } else if ("head_img".equals(parmNo)) {
                        // head_img is downloaded and decoded for display only; it is not
                        // submitted again.
                        loadImageFromUrl(paramValue);
                    } else if ("cancel_yalc_button".equals(parmNo)) {
                        extraText = paramValue;
                    } else if ("phone_no".equals(parmNo)) {
                        phone = paramValue;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                accountText.setText(phone);
                            }
                        });
                    } else if ("address".equals(parmNo)) {
                        address = paramValue;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addressText.setText(address);
                            }
                        });
                    }
                }

            }
        };

        // A failed request only shows the message; the fields keep their previous values.
        OkHttpUtils.FailedCallback failedCallback = new OkHttpUtils.FailedCallback() {
            @Override
            public void callback(String message) {
                Tool.showToast(message);
            }
        };

        // The body is built when OkHttp writes it, not when requestWithBody is called, so
        // client_id2 is read at send time.
        OkHttpUtils.requestWithBody(ServerAddr.getDataServer, callback, failedCallback, new RequestBody() {
            @Override
            public MediaType contentType() {
                // No media type is declared, so the request carries no content type from this
                // body.
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Produces an object shaped like {"client_id": ..., "paramList": [{"param_no":
                // "client_name"}, ...]} with eight parameter names.
                JSONArray array = new JSONArray();
                JSONObject body = null;
                try {
                    JSONObject clientNameParam = new JSONObject();
                    clientNameParam.put("param_no", "client_name");
                    array.add(clientNameParam);

                    JSONObject headImgParam = new JSONObject();
                    headImgParam.put("param_no", "head_img");
                    array.add(headImgParam);

                    JSONObject phoneParam = new JSONObject();
                    phoneParam.put("param_no", "phone_no");
                    array.add(phoneParam);

                    JSONObject idKindParam = new JSONObject();
                    idKindParam.put("param_no", "id_kind");
                    array.add(idKindParam);

                    JSONObject nickNameParam = new JSONObject();
                    nickNameParam.put("param_no", "nick_name");
                    array.add(nickNameParam);

                    JSONObject cancelButtonParam = new JSONObject();

                    cancelButtonParam.put("param_no", "cancel_yalc_button");
                    array.add(cancelButtonParam);

                    JSONObject idNoParam = new JSONObject();
                    idNoParam.put("param_no", "id_no");
                    array.add(idNoParam);

                    JSONObject addressParam = new JSONObject();
                    addressParam.put("param_no", "address");
                    array.add(addressParam);

                    body = new JSONObject();
                    String client_id2 = WinnerApplication.getInstance().getRuntimeConfig()
                            .getConfigValue("client_id2");
                    // client_id is left out when client_id2 is empty, and the server then receives
                    // only paramList.
                    if (!Tool.isEmpty(client_id2)) {
                        body.put("client_id", client_id2);
                    }
                    body.put("paramList", array);

                    sink.writeUtf8(body.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Dispatches by view id. The titles passed to CenterDialog are also the keys that CenterDialog
     * and updateUserInfo match on, so the three places must use identical strings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userimglayout:
                (new BottomDialog()).a();
                break;
            case R.id.usernamelayout:
                CenterDialog centerDialogName = new CenterDialog("修改昵称");
                // The dialog opens empty when no value has been loaded yet, and the user must then
                // type one, because CenterDialog rejects empty input.
                if (!Tool.isEmpty(nickName)) {
                    centerDialogName.editText.setText(nickName);
                }
                centerDialogName.a();
                break;

            case R.id.userxmlayout:
                CenterDialog centerDialogUserName = new CenterDialog("修改姓名");
                if (!Tool.isEmpty(name)) {
                    centerDialogUserName.editText.setText(name);
                }
                centerDialogUserName.a();
                break;
            case R.id.usercrdentlayout:
                CenterDialog centerDialogCardNo = new CenterDialog("修改身份证");
                if (!Tool.isEmpty(idCardNo)) {
                    centerDialogCardNo.editText.setText(idCardNo);
                }
                centerDialogCardNo.a();
                break;
            case R.id.userinlayout:
                CenterDialog centerDialogAddress = new CenterDialog("修改地址");
                if (!Tool.isEmpty(address)) {
                    centerDialogAddress.editText.setText(address);
                }
                centerDialogAddress.a();
                break;
            case R.id.person_base_information:
                // The route ids passed to ForwardUtils are resolved elsewhere; this method only
                // chooses which one to use.
                ForwardUtils.toActivityById( WinnerApplication.getAppContext(), "1-50-6-4");
                break;
            case R.id.password_modify:
                ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-5");

                break;
            case R.id.myinfo_user_bind_layout:
                String channelId = Tool.getChannel();
                if ("yaqhhq".equals(channelId)) {
                    // A null or empty list counts as unbound here, and unbindYalc sets it to null
                    // on success.
                    if (MyUserInfoYA.bindAccountList == null || MyUserInfoYA.bindAccountList.size() == 0) {
                        // 跳转到登录页面
                        ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-1-1-1");
                    } else {
                        // The same shared FutureTradeDialog instance is shown, and its primary
                        // button is given a new listener each time, which calls unbindYalc.
                        FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_PROMPT_WHITE, "确定解除绑定");
                        FutureTradeDialog.getInstance().show();
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindYalc();
                            }
                        });
                    }
                }else if ("tzyjhyqh".equals(channelId)) {
                    // For tzyjhyqh, the page opened by route 1-49-1 receives isBind, whatever the
                    // current binding state.
                    Intent intent = new Intent();
                    intent.putExtra("isBind", isBind);
                    ForwardUtils.toActivity(this, "1-49-1", intent);
                }
                break;
            case R.id.myinfo_user_wealth_layout:
                // A logged-out user is sent to the same route that the yaqhhq bind branch uses
                // when there is no bound account.
                if (!Tool.isLoggedIn()) {
                    ForwardUtils.toActivityById(this, "1-50-1-1-1");
                } else {
                    Intent wealthIntent = new Intent(this, MyWealthPeopleActivity.class);
                    wealthIntent.putExtra("check_value",wealthCheckValue);
                    startActivity(wealthIntent);
                }
                break;
            default:
                break;
        }

    }


    /**
     * The title picks which single field is sent, next to client_id2. An unknown title sends
     * client_id alone, and the success branch then updates nothing. The ID card edit also sends
     * id_kind "0", and the name, nickname and ID card edits each record an analytics event first.
     */
    public void updateUserInfo(final String title, final String value) {
        // The 5 is only an initial capacity; at most three entries are ever put into this map.
        Map<String, String> paramMap = new HashMap<>(5);
        String client_id = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2");
        paramMap.put("client_id", client_id);
        if ("修改姓名".equals(title)) {
            MobclickAgent.onEvent(this, "userCenter_name");
            paramMap.put("client_name", value);
        } else if ("修改昵称".equals(title)) {
            MobclickAgentUtils.trackEvent(this, "userCenter_nickname");
            paramMap.put("nick_name", value);
        } else if ("修改地址".equals(title)) {
            paramMap.put("address", value);
        } else if ("修改身份证".equals(title)) {
            MobclickAgent.onEvent(this, "userCenter_ID_card");
            paramMap.put("id_no", value);
            paramMap.put("id_kind", "0");
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
        // Only a success callback is passed, so the field and view change only after the server
        // accepts the value; the nickname is also pushed to WinnerApplication.
        OkHttpUtils.submitWithHeader(ServerAddr.setDataServier, paramMap, headerMap, new OkHttpUtils.SuccessCallback() {
            @Override
            public void callback(String response) {
                showMessage("修改成功！");
                if ("修改姓名".equals(title)) {
                    name = value;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nameText.setText(name);
                        }
                    });
                } else if ("修改身份证".equals(title)) {
                    idCardNo = value;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            idCardText.setText(idCardNo);
                        }
                    });
                } else if ("修改地址".equals(title)) {
                    address = value;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addressText.setText(address);
                        }
                    });

                } else if ("修改昵称".equals(title)) {
                    nickName = value;
                    WinnerApplication.getInstance().setNickName(nickName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nicknameText.setText(nickName);
                        }
                    });
                }
                return;
            }

        });
    }

    /**
     * A full-width sheet at the bottom of the screen. Camera asks for storage and camera
     * permission with code 100, and gallery asks for storage with code 101. Every option dismisses
     * the sheet at once, and the flow continues in onRequestPermissionsResult.
     */
    class BottomDialog {
        Dialog dialog = new Dialog(NewPersonalInformationActivity.this, R.style.MyDialogTopRight);
        TextView cameraText, photoText, cancelText;

        public BottomDialog() {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(NewPersonalInformationActivity.this).inflate(
                    R.layout.bottom_dialog_personallayout, null);
            dialog.setContentView(view);
            cameraText = (TextView) view.findViewById(R.id.text_camear);
            photoText = (TextView) view.findViewById(R.id.text_photo);
            cancelText = (TextView) view.findViewById(R.id.text_qx);
            cameraText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(NewPersonalInformationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA}, 100);

                    b();
                }
            });
            photoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(NewPersonalInformationActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    b();
                }
            });
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b();
                }
            });
            // Tapping outside the sheet also closes it without a choice, just like the cancel
            // text.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        public void a() {
            dialog.show();
        }

        public void b() {
            dialog.dismiss();
        }
    }

    /**
     * 镜头权限
     */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        // Reached only for permissions that PermissionUtils reports as granted, so a denial starts
        // neither the camera nor the gallery.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 100:
                    //检测照相权限
                    if (!isCameraAvailable(NewPersonalInformationActivity.this)) {
                        break;
                    }
                    takePhoto();
                    break;
                case 101:
                    pickImageFromGallery();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tries to open the default camera and set its own parameters back, releasing it in finally.
     * Any Throwable, such as the camera being held by another app, gives false. The context
     * argument is not read.
     */
    public static boolean isCameraAvailable(Context context) {
        boolean isCameraAvailable = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Throwable e) {
            isCameraAvailable = false;
        } finally {
            if (null != camera) {
                try {
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isCameraAvailable;
    }

    // 从相册中获取图片
    final void pickImageFromGallery() {

        // The pick is wrapped in a chooser; the selected content Uri comes back as the result data
        // under REQUEST_PICK_IMAGE.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, pickIntent);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");

        startActivityForResult(chooser, REQUEST_PICK_IMAGE);
    }

    /**
     * Holds "file:" plus the absolute path of the temp file given to the camera. onActivityResult
     * falls back to it when the result has no data Uri, and it is saved across recreation in
     * onSaveInstanceState.
     */
    private String photoPath;

    // 从相机中拍摄图片
    final void takePhoto() {
        // Ensure that there's a camera activity to handle the intent
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no activity can capture an image, no file is created, photoPath is left as it was,
        // and the chooser is still launched with the bare intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile == null) {
                return;
            }
            takePictureIntent.putExtra("PhotoPath", photoPath);
            // For a temp file at /sdcard/Pictures/JPEG_x.jpg this gives
            // "file:/sdcard/Pictures/JPEG_x.jpg", which uploadRunnable later strips back to a
            // plain path.
            photoPath = "file:" + photoFile.getAbsolutePath();
            // With EXTRA_OUTPUT set, the camera writes the full image to that file, and the result
            // intent usually carries no data Uri, which sends onActivityResult to photoPath.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

        }
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, takePictureIntent);
        startActivityForResult(chooser, REQUEST_PICK_IMAGE);
    }

    /**
     * Creates a uniquely named empty JPEG file in the public Pictures directory, or returns null
     * after a toast when creation fails. File.createTempFile adds random characters between the
     * timestamp prefix and ".jpg".
     */
    @SuppressLint("NewApi")
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // The return value of mkdirs is ignored; if the directory is still missing, createTempFile
        // throws, and the catch below handles it.
        storageDir.mkdirs();
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */

                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            Tool.showToast("请检查SD卡权限");
        }
        return image;
    }

    /**
     * Resolves the returned image to a Uri in this order: no data or no data Uri uses photoPath
     * (camera); a Uri path containing ':' is looked up in MediaStore, then falls back to the data
     * string; otherwise the data string is used. A cancelled result gives null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            final Uri[] result;
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    result = new Uri[]{Uri.parse(photoPath)};
                } else if (data.getData() == null) {
                    result = new Uri[]{Uri.parse(photoPath)};
                } else {
                    String dataString = data.getDataString();
                    Uri rawUri = data.getData();
                    String path = rawUri.getPath();
                    // Document-style Uris carry ids such as image:42 in their path; for example,
                    // /document/image:42 contains ':' and is sent to getDataColumn to find a real
                    // file path.
                    if (path.contains(":")) {
                        String filePath = getDataColumn(this, rawUri, null, null);
                        if (filePath != null) {
                            result = new Uri[]{Uri.fromFile(new File(filePath))};
                        } else if (dataString != null) {
                            result = new Uri[]{Uri.parse(dataString)};
                        } else {
                            result = null;
                        }

                    } else if (dataString != null) {
                        result = new Uri[]{Uri.parse(dataString)};
                    } else {
                        result = null;
                    }
                }
            } else {
                result = null;
            }

            // A new upload starts only when none is pending. Even a null result starts one:
            // uploadRunnable then sends -1, which closes the progress dialog without a toast.
            if (pendingUris == null) {
                pendingUris = result;
                progressDialog = CustomDialog.createLoadingDialog(this, "");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                new Thread(uploadRunnable).start();
            }


            // Cleared so that a later result cannot pick up this camera path.
            photoPath = null;
        }


    }

    /**
     * Returns the DATA column of the first row, or null for no cursor or no rows; the cursor is
     * closed in every case. A provider without that column makes getColumnIndexOrThrow throw out
     * of this method.
     */
    public String getDataColumn(Context context, Uri uri, String selection,
                                String[] selectionArgs) {

        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            final int column_index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Falls back to the Uri's own string when the query returns no cursor, no rows or no DATA
     * column, and uploadRunnable then tries to decode that string as a path.
     */
    public String resolveFilePath(Context context, Uri uri) {
        Cursor c = null;
        try {
            // The HsLog.error calls only log timestamps around the query and do not change the
            // result.
            HsLog.error("time开始qw：", (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")).format(new Date()));
            String[] proj = {MediaStore.Images.Media.DATA};
            c = context.getContentResolver().query(uri, proj, null, null, null);
            HsLog.error("time开始qwe：", (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")).format(new Date()));
            if (c == null) {
                HsLog.error("time开始qwe1：", (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")).format(new Date()));

                return uri.toString();
            } else {
                HsLog.error("time开始qwe2：", (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")).format(new Date()));

                int columnIndex = c.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex < 0 || !c.moveToFirst()) {
                    return uri.toString();
                }
                return c.getString(columnIndex);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Drops the last decoded bitmap and runs the same decode-and-upload sequence again for
     * imagePath.
     */
    public void reprocessImage(String imagePath) {
        processedBitmap = null;
        scheduleImageProcessing(imagePath);
    }

    /**
     * Runs on the thread started in onActivityResult. content: Uris go through resolveFilePath,
     * file: Uris lose their first five characters ("file:/a/b.jpg" becomes "/a/b.jpg"), and
     * anything else is used as its full string.
     */
    Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            String imagePath = null;

            if (pendingUris != null && pendingUris[0] != null) {
                String path = pendingUris[0].toString();
                if (path.startsWith("content:")) {
                    imagePath = resolveFilePath(NewPersonalInformationActivity.this, pendingUris[0]);
                } else if (path.startsWith("file:")) {
                    String uri_path = pendingUris[0].toString();
                    imagePath = uri_path.substring(5);
                } else {
                    imagePath = pendingUris[0].toString();
                }
            }
            // Cleared before processing, so the next onActivityResult can start another upload
            // while this image is still being decoded.
            pendingUris = null;
            if (imagePath == null) {
                // -1 tells uploadHandler to close the progress dialog without the failure toast.
                uploadHandler.obtainMessage(-1).sendToTarget();
                return;
            }
            scheduleImageProcessing(imagePath);
        }
    };
    Uri[] pendingUris;
    Dialog progressDialog;
    AlertDialog resultDialog;

    @SuppressLint("HandlerLeak")
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent();
                intent.setAction("send_bind_command_broadcast_action");
                // responseHandler normally sets avatarBitmap before uploading; it is rebuilt from
                // processedBitmap only when it is missing.
                if (avatarBitmap == null) {
                    avatarBitmap = compressBitmap(processedBitmap);
                }
                WinnerApplication.getInstance().sendBroadcast(intent);
                avatarImage.setImageBitmap(avatarBitmap);
                // Reloads the profile, which fetches head_img again and may replace the local
                // bitmap with the server's copy.
                loadUserData();
                // Both bitmaps are dropped after display, so the next upload starts from empty
                // state.
                avatarBitmap = null;
                processedBitmap = null;
                if (progressDialog != null) {
                    Window window = progressDialog.getWindow();
                    // A dialog without a window is only forgotten, and the method returns before
                    // the success toast.
                    if (window == null) {
                        progressDialog = null;
                        return;
                    }
                    progressDialog.dismiss();


                }
                Tool.showToast("图像上传成功");
                progressDialog = null;

            } else {
                if (progressDialog != null) {
                    Window window = progressDialog.getWindow();
                    if (window == null) {
                        progressDialog = null;
                        return;
                    }
                    progressDialog.dismiss();
                }

                avatarBitmap = null;
                processedBitmap = null;
                progressDialog = null;
                if (msg.what != -1) {
                    Tool.showToast("图像上传失败");
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler tradeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The compressed avatar: set by responseHandler, shown and then cleared by uploadHandler.
     */
    Bitmap avatarBitmap;

    /**
     * The parameter is the Base64 image, not a server reply. It is posted with client_id2 and the
     * access token; success sends what 1 to uploadHandler, and no failure callback is passed.
     */
    public void uploadHeadImage(String response) {
        HsLog.error("time开始上传：", (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")).format(new Date()));

        Map<String, String> paramsMap = new HashMap(5);
        String clientId = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2");
        paramsMap.put("client_id", clientId);
        paramsMap.put("head_img", response);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
        OkHttpUtils.submitWithHeader(ServerAddr.setPhotodoSetHeadImg, paramsMap, headerMap, new OkHttpUtils.SuccessCallback() {
            @Override
            public void callback(String response) {
                uploadHandler.obtainMessage(1).sendToTarget();
            }

        });
    }

    /**
     * Encodes the bitmap as JPEG at quality 100, or at 80 when the result is over 1024 KB. It then
     * reads only the dimensions, derives a sample size from the longer side against 512, decodes
     * the JPEG bytes at that size, and passes the result to compressToQuality.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // 质量压缩
        HsLog.error("time开始压缩：", (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")).format(new Date()));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        if (baos.toByteArray().length / 1024 > 1024) { // 如果压缩后图片大于1024kb,以80的质量重新压缩
            baos.reset();// 重置baos即清空baos
            // 第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，
            // 0为最差 ，第三个参数：保存压缩后的数据的流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight and returns no
        // bitmap; bm is replaced below.
        Bitmap bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        // 重新设置压缩比
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 512f;
        float ww = 512f;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;
        // For example, 3000x2000 gives be = (int)(3000/512) = 5, and the decoder rounds sample
        // sizes down to a power of two, so the image decodes at 750x500. A square image matches
        // neither branch, so be stays 1.
        if (w > h && w > ww) { // 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) { // 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        HsLog.error("time压缩完成：", (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")).format(new Date()));

        // 将大小压缩到100以下
        return compressToQuality(bm);
    }


    /**
     * Re-encodes at quality 100, then at 90, 80 and so on, until the JPEG is at most 100 KB. For
     * example, 350 KB at 100, 180 KB at 90 and 95 KB at 80 stops the loop. The result is decoded
     * back into a bitmap of the same pixel size with the lower quality baked in.
     */
    public static Bitmap compressToQuality(Bitmap bm) {
        //在进行质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //质量压缩100
        int options = 90;
        while (baos.toByteArray().length / 1024 > 100) { //循环如果压缩后图片仍大于100kb,继续压缩
            baos.reset(); //重置baos
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 这里压缩options%，把压缩后的数据baos存放到ByteArrayInputStream中
            options -= 10;
            // 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据bao存放到ByteArrayInputStream中
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);// 最后在转换回bm
        return newBitmap;
    }

    /**
     * Encodes the bitmap as PNG at quality 100 and returns the bytes in Base64 with the DEFAULT
     * flags, which insert line breaks. The uploaded size therefore follows the PNG encoding, not
     * the JPEG sizes reached above.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;

        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] bitmapBytes = baos.toByteArray();
        result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

        return result;
    }

    /**
     * Written by the decode that scheduleImageProcessing posts, read by responseHandler and
     * uploadHandler, and set back to null at the end of each success or failure.
     */
    public Bitmap processedBitmap = null;

    /**
     * Handles every decode scheduled by scheduleImageProcessing, whether the image came from the
     * camera or the gallery. msg.what is not read. A null processedBitmap means
     * decodeFile could not read the path.
     */
    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (processedBitmap != null) {
                // The compressed bitmap is kept in avatarBitmap so uploadHandler can display it
                // after the server replies.
                avatarBitmap = compressBitmap(processedBitmap);
                String response = bitmapToBase64(avatarBitmap);
                if (response != null) {
                    uploadHeadImage(response);
                } else {
                    // The progress dialog is not closed in this branch, unlike the decode-failure
                    // branch below.
                    Tool.showToast("图像上传失败");
                    processedBitmap = null;
                    avatarBitmap = null;
                }
            } else {
                if (progressDialog != null) {
                    Window window = progressDialog.getWindow();
                    if (window == null) {
                        progressDialog = null;
                        return;
                    }
                    progressDialog.dismiss();
                }
                processedBitmap = null;
                avatarBitmap = null;
                progressDialog = null;
                Tool.showToast("图像上传失败");
            }
        }
    };

    // 在后台解码待处理的图片，完成后通知 responseHandler
    Runnable decodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingImagePath != null) {
                processedBitmap = BitmapFactory.decodeFile(new File(pendingImagePath).getPath());
            }
            // The message is sent even when pendingImagePath is null; processedBitmap then keeps
            // its previous value, and responseHandler acts on that.
            responseHandler.obtainMessage(2).sendToTarget();
        }
    };

    /**
     * mainHandler was created on the UI thread, so the decode below runs there, even when this is
     * called from uploadRunnable's thread.
     */
    public void scheduleImageProcessing(String imagePath) {
        HsLog.error("time开始：", (new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS")).format(new Date()));

        // Stored in a field, so a second call before the posted runnable runs replaces the path
        // that the first call's runnable will decode.
        pendingImagePath = imagePath;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pendingImagePath == null) {
                    responseHandler.obtainMessage(2).sendToTarget();
                } else {
                    File file = new File(pendingImagePath);
                    // decodeFile returns null for a missing or non-image path, which
                    // responseHandler reports as an upload failure.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    processedBitmap = bitmap;
                    // responseHandler is on the same main looper, so this message is handled only
                    // after this runnable, including the gc call, has returned.
                    responseHandler.obtainMessage(2).sendToTarget();
                    bitmap = null;
                    System.gc();
                }
            }
        };
        mainHandler.post(runnable);
    }

    /**
     * Starts as an empty string, not null, until scheduleImageProcessing assigns a path.
     */
    String pendingImagePath = "";

    /**
     * Crops the centre square and masks it with a grey rounded shape using SRC_IN, so the pixels
     * outside the shape stay transparent. For 400x300, clip is 50, src is (50,0,350,300), and the
     * output is 300x300. The mask rect is (15,15,280,280) with radius 300/2-5 = 145, more than
     * half its 265-pixel side, so the picture appears as a circle.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        Rect src, dst;
        RectF rectF;
        if (width <= height) {
            // roundPx uses integer division before the subtraction, so an odd side loses half a
            // pixel: width 301 gives 150 - 5 = 145.
            roundPx = width / 2 - 5;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;

            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2 - 5;
            float clip = (width - height) / 2f;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;

            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        rectF = new RectF(dst_left + 15, dst_top + 15, dst_right - 20, dst_bottom - 20);


        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may run long enough for this activity to be recreated, and
        // onActivityResult needs photoPath to find the captured file.
        outState.putString("filePath", photoPath);
        HsLog.debug("newpersion", "onSaveInstanceState" + photoPath);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A photoPath already set after recreation is kept; only an empty one is taken from the
        // saved state.
        if (Tool.isEmpty(photoPath)) {
            photoPath = savedInstanceState.getString("filePath");
        }
        HsLog.debug("newpersion", "onRestoreInstanceState" + photoPath);
    }

    /**
     * The download callback's string is treated as a local file path and decoded off the UI
     * thread. A null bitmap leaves the current avatar as it is.
     */
    public void loadImageFromUrl(String url) {

        OkHttpUtils.download(url, new OkHttpUtils.SuccessCallback() {
            @Override
            public void callback(String response) {
                final Bitmap bitmap = BitmapFactory.decodeFile(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            avatarImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts client_id2, the config client_name and the config user_id as id_no, with empty strings
     * for missing values and id_kind 0. On success it shows the result dialog, broadcasts the bind
     * action and sets the list to null, so the next onResume shows the bind label.
     */
    final void unbindYalc() {
        String yalc_info_url = WinnerApplication.getInstance().getParamConfig().getValue("uc_server_url") + "/clienttrans/doUnBindYALC";
        Map<String, String> params = new HashMap<>();
        String client_id2 = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2");
        params.put("client_id", client_id2);
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name") == null) {
            params.put("client_name", "");
        } else {
            params.put("client_name", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name"));
        }

        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id") == null) {
            params.put("id_no", "");
        } else {
            params.put("id_no", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"));
        }
        params.put("id_kind", "0");

        OkHttpUtils.submit(yalc_info_url, params, new OkHttpUtils.SuccessCallback() {
            @Override
            public void callback(String s) {
                showBindResultDialog(1);
                Intent intent = new Intent();
                intent.setAction("send_bind_command_broadcast_action");//发送绑定信息
                NewPersonalInformationActivity.this.sendBroadcast(intent);
                MyUserInfoYA.bindAccountList = null;
            }
        });
    }

    /**
     * Keeps the dialog in resultDialog so the button built by createBindResultView can dismiss it.
     */
    void showBindResultDialog(int status) {
        resultDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        LinearLayout root = createBindResultView(status);
        resultDialog.setView(root, 0, 0, 0, 0);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.show();
    }

    private LinearLayout createBindResultView(int status) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.myinfo_bind_result_success, null);
        ImageView bindIcon = (ImageView) root.findViewById(R.id.bind_icon);
        TextView bindResultText = (TextView) root.findViewById(R.id.bind_result_text);
        Button bindResultBtn = (Button) root.findViewById(R.id.bind_btn);
        // Status 1 selects the success icon and text; any other value selects the failure ones.
        if (status == 1) {
            bindIcon.setImageResource(R.drawable.myinfo_bind_success);
            bindResultText.setText("恭喜您,解绑成功");
        } else {
            bindIcon.setImageResource(R.drawable.myinfo_bind_fail);
            bindResultText.setText("解绑失败,请重试");
        }
        bindResultBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
        return root;
    }

    /**
     * Posts an empty JSON body with the encoded phone number in a mobile_tel header. A missing
     * data object leaves wealthCheckValue as it was, and a null parse result leaves the text
     * unchanged.
     */
    private void queryWealthCommissioner() {
        Map<String, String> paramMap = new HashMap<>();
        Map<String, String> headMap = new HashMap<>();
        String server_addr = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
        headMap.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
        JSONObject postBody = new JSONObject();
        OkHttpUtils.requestJson(server_addr + "/WealthCommissionerController/selectChooseWealthCommssioner", paramMap, headMap, postBody, new OkHttpUtils.SuccessCallback() {
            @Override
            public void callback(String s) {
                final JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject != null) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if(data!=null){
                        wealthCheckValue = data.getString("checkValue");
                    }

                    // With a check value, the text is error.detail when the response has an error
                    // object, or the default prompt when it has none; without a check value, it is
                    // always the default prompt.
                    if(data!=null&&!Tool.isEmpty(wealthCheckValue)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wealthServiceText.setText(jsonObject.getJSONObject("error")==null?"点击查看专属客户经理":jsonObject.getJSONObject("error").getString("detail"));
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wealthServiceText.setText("点击查看专属客户经理");
                            }
                        });

                    }
                }
            }
        });
    }
    /**
     * The title is both the visible heading and the key that selects the field, so an unknown
     * title makes OK close the dialog and send nothing.
     */
    class CenterDialog {
        String hint = "";
        Dialog dialog = new Dialog(NewPersonalInformationActivity.this, R.style.MyDialogTopRight);
        TextView titleText;
        EditText editText;
        TextView okText, cancelText;

        public CenterDialog(final String title) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View view = LayoutInflater.from(NewPersonalInformationActivity.this).inflate(R.layout.center_dialog_personal, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            titleText = (TextView) view.findViewById(R.id.center_dialog_title);
            titleText.setText(title);
            editText = (EditText) view.findViewById(R.id.center_dialog_edit);
            okText = (TextView) view.findViewById(R.id.center_dialog_ok);
            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String p = "地址";
                    // Appending "" turns the Editable into a String.
                    String value = editText.getText() + "";
                    if ("修改姓名".equals(title)) {
                        p = "姓名";
                    } else if ("修改地址".equals(title)) {
                        p = "地址";
                    } else if ("修改昵称".equals(title)) {
                        p = "昵称";
                    } else if ("修改身份证".equals(title)) {
                        p = "身份证";
                    } else {
                        b();
                        return;
                    }

                    // Empty input is not sent; the toast names the field and the dialog closes.
                    if (Tool.isEmpty(value)) {
                        Tool.showToast("你未修改" + p + "信息");
                        b();
                        return;
                    }

                    // The request is asynchronous, so the dialog closes at once and the new value
                    // appears only when updateUserInfo's success callback runs.
                    updateUserInfo(title, value);
                    b();
                }
            });
            cancelText = (TextView) view.findViewById(R.id.center_dialog_qx);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b();
                }
            });
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Unlike BottomDialog, this window wraps its content and is centred, with its own
            // rounded background drawable.
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setBackgroundDrawable(NewPersonalInformationActivity.this.getResources().getDrawable(R.drawable.bg_center_dialog));
            window.setAttributes(params);
        }

        public void a() {
            dialog.show();
        }

        public void b() {
            dialog.dismiss();
        }
    }


}
