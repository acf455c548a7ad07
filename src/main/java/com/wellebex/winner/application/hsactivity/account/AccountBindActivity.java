/*
 * Binds or unbinds a fund account, depending on the "isBind" intent extra. On create it builds a
 * counter list from the "trade_servers_list" config and asks the manager center which accounts are
 * already bound, so it can fill in the first one. The action button checks the inputs and sends a
 * futures login packet through RequestAPI. networkHandler receives the reply and calls the bind or
 * unbind HTTP endpoint only when both the network event and the login packet report no error.
 * OkHttp callbacks store success and resultMessage in fields and post message codes to uiHandler,
 * which updates the views on the thread that created the activity.
 */
package com.wellebex.winner.application.hsactivity.account;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.interfaces.error.ErrorUtils;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.items.ImageAffix;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.widget.AccountBindDialog;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Screen state is spread over fields, and selectedIndex is shared by the counter dialog, the text
 * watcher, the login packet and both HTTP requests; -1 means no counter has been chosen.
 */
public class AccountBindActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Order matters here: isBind must be read before initCounters uses it, and the views and
     * counterDialog must exist before initCounters fills them. initCounters runs before
     * queryBindAccounts so that the 222 handler can search a filled counterList.
     */
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_account_bingding);
        // A missing extra gives false, which is unbind mode; this replaces the field's default of
        // true.
        isBind = getIntent().getBooleanExtra("isBind", false);


        countText = (TextView) findViewById(R.id.bindaccount_count_text);
        countSelectView = (ImageView) findViewById(R.id.bindaccount_count_select);
        bindButton = (Button) findViewById(R.id.bindaccount_bind);
        accountInput = (EditText) findViewById(R.id.bindaccount_account);
        passwordInput = (EditText) findViewById(R.id.bindaccount_password);
        imageCodeInput = (EditText) findViewById(R.id.bindaccount_image);
        verifyImage = (ImageAffix) findViewById(R.id.bindaccount_affix);
        countText.setOnClickListener(this);
        countSelectView.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        verifyImage.setOnClickListener(this);

        counterDialog = new BottomDialog(this, false);

        // One watcher serves all four fields and re-checks every field on each change. Because it
        // is attached before initCounters sets countText, that first setText already runs the
        // check, and with empty inputs the button starts disabled.
        countText.addTextChangedListener(textWatcher);
        accountInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        imageCodeInput.addTextChangedListener(textWatcher);
        initCounters();
        queryBindAccounts();
    }

    /**
     * One entry per comma-separated config entry, in config order, so a list position is the value
     * stored in selectedIndex.
     */
    List<CounterModel> counterList = new ArrayList<CounterModel>();
    private HashMap<String, ArrayList<CounterModel>> counterMap = new HashMap<String, ArrayList<CounterModel>>();

    /**
     * Each entry is split on ':', and fields 2, 3 and 4 become server, name and desk code. For
     * example, "a:b:host:Name:4" gives server "host", name "Name" and desk code "4". An entry with
     * fewer than five parts throws. tradeType is the first configured trade type.
     */
    private void initCounters() {
        tradeType = WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes().get(0);
        String servers = WinnerApplication.getInstance().getParamConfig().getValue("trade_servers_list");
        String[] serverList = servers.split(",");

        for (int i = 0; i < serverList.length; i++) {
            String serverInfo = serverList[i];
            String[] serverInfoArray = serverInfo.split(":");
            CounterModel counterModel = new CounterModel();
            counterModel.setName(serverInfoArray[3]);
            counterModel.setServer(serverInfoArray[2]);
            counterModel.setDeskCode(serverInfoArray[4]);
            counterList.add(counterModel);
        }
        counterDialog.setCounters(counterList);
        // Bind mode starts with no counter, and the -1 index keeps the button disabled and blocks
        // onClick until the user picks one. Unbind mode preselects the first counter.
        if (isBind) {
            countText.setText("请选择柜台类型");
            selectedIndex = -1;
        } else {
            countText.setText(counterList.get(0).getName());
            selectedIndex = 0;
        }
    }

    /**
     * Returns field 2 of the first entry whose whole text contains name anywhere, not only in the
     * name field. It returns null when the config is empty or no entry matches.
     */
    private String findServerCode(String name) {
        String servers = WinnerApplication.getInstance().getParamConfig().getValue("trade_servers_list");
        String server = null;
        if (Tool.isEmpty(servers))
            return server;
        String[] serverList = servers.split(",");

        for (String serverInfo : serverList) {
            if (serverInfo.contains(name)) {
                String[] serverInfoArray = serverInfo.split(":");
                server = serverInfoArray[2];
                break;
            }
        }
        return server;
    }

    TextView countText;
    ImageView countSelectView;
    EditText accountInput;
    EditText passwordInput;
    EditText imageCodeInput;
    Button bindButton;
    ImageAffix verifyImage;

    /**
     * Its code becomes the packet's entrust way, and its sub code decides how the image-code field
     * is used at login.
     */
    private TradeType tradeType;
    int selectedIndex = 0;

    /**
     * Besides returning the title, this sets the action button's label, so bindButton must already
     * be found when the base class calls it.
     */
    @Override
    public CharSequence getCustomeTitle() {
        String title = null;
        if (isBind) {
            bindButton.setText("绑定");
            title = "绑定资金账号";
        } else {
            bindButton.setText("解绑");
            title = "解绑资金账号";
        }
        return title;
    }

    /**
     * Builds and sends the login that checks the account and password before any bind or unbind
     * call is made. The reply arrives in networkHandler.
     */
    private void sendLoginPacket() {
        FutsLoginPacket futsLoginPacket = new FutsLoginPacket();
        String selectItem = countText.getText().toString();
        String server = findServerCode(selectItem);
        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        String account = accountInput.getText().toString();
        futsLoginPacket.setEntrustSafety("0");
        futsLoginPacket.setEntrustWay(tradeType.getCode());
        futsLoginPacket.setBranchNo("1001");
        String code = tradeType.getSubCode();
        String password = passwordInput.getText().toString();

        String imageStr = imageCodeInput.getText().toString();

        // Sub code "1" needs the image code; other sub codes only need the account and password.
        if (account.length() == 0 || password.length() == 0 || (code.equals("1") && imageStr.length() == 0)) {
            FutureTradeDialog.getInstance().showDialog(this, FutureTradeDialog.TYPE_TIP, "账号，密码或验证码不能为空！");
            FutureTradeDialog.getInstance().show();
        } else if (!code.equals("1") || imageStr.equals(verifyImage.getVertyStr())) {
            passwordInput.requestFocus();
            futsLoginPacket.setAccountContent(account);
            futsLoginPacket.setPassword(password);
            futsLoginPacket.setOpStation(getWinnerApplication().getRuntimeConfig().getOpStation());
            // The server comes from the counter at selectedIndex, so this needs a non-negative
            // index, which onClick makes sure of before calling.
            futsLoginPacket.setValue("trade_server", Tool.formatServerAddress(counterList.get(selectedIndex).getServer()));
            // Under sub code "2" the image-code field goes out as the comm password, and under "3"
            // as the dynamic password.
            if (code.equals("2")) {
                futsLoginPacket.setCommPwd(imageStr);
            } else if (code.equals("3")) {
                futsLoginPacket.setDynPwd(imageStr);
            } else if (code.equals("6")) {

            }
            HsLog.debug("test", "---1");
            RequestAPI.sendDirect(futsLoginPacket, this.networkHandler);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindaccount_count_text:
            case R.id.bindaccount_count_select:
                // The callback is set again before each show. It sets countText before updating
                // selectedIndex, so the watcher fired by setText still sees the old index. That is
                // why the enable check is repeated here after the index changes.
                counterDialog.setCallback(new BottomDialog.Dialogcallback() {
                    @Override
                    public void onItemSelected(int index) {
                        countText.setText(counterList.get(index).getName());
                        if (selectedIndex != index) {
                            selectedIndex = index;
                        }
                        if (Tool.isEmpty(countText.getText().toString()) || selectedIndex == -1 ||
                                Tool.isEmpty(accountInput.getText().toString()) ||
                                Tool.isEmpty(passwordInput.getText().toString()) ||
                                Tool.isEmpty(imageCodeInput.getText().toString())) {
                            bindButton.setEnabled(false);
                        } else {
                            bindButton.setEnabled(true);
                        }
                    }
                });
                counterDialog.show();
                break;
            // The checks run in order and only the first failure shows a toast. This path always
            // requires a matching image code before sendLoginPacket runs.
            case R.id.bindaccount_bind:
                if (Tool.isEmpty(countText.getText().toString()) || selectedIndex == -1) {
                    Tool.showToast("请选择柜台类型");
                } else if (Tool.isEmpty(accountInput.getText().toString())) {
                    Tool.showToast("请输入资金账号");
                } else if (Tool.isEmpty(passwordInput.getText().toString())) {
                    Tool.showToast("请输入资金密码");
                } else if (Tool.isEmpty(imageCodeInput.getText().toString())) {
                    Tool.showToast("请输入图形验证码");
                } else if (!imageCodeInput.getText().toString().equals(verifyImage.getVertyStr())) {
                    Tool.showToast("请输入正确的验证码");

                } else {
                    sendLoginPacket();
                }

                break;
            // Tapping the image asks it to redraw; uiHandler's 111 case does the same after
            // clearing the inputs.
            case R.id.bindaccount_affix:
                verifyImage.invalidate();
                break;
        }
    }

    Dialog resultDialog;

    /**
     * Decides the title, the button label, which HTTP endpoint follows a good login, and the text
     * of the result dialogs.
     */
    boolean isBind = true;
    List<BindAccountModel> bindAccounts = new ArrayList<BindAccountModel>();
    /**
     * Written on the OkHttp callback thread just before message 333 is posted, and read by
     * uiHandler when that message arrives.
     */
    boolean success = true;
    String resultMessage = "";

    /**
     * Built with no Looper argument, so it is tied to the looper of the thread that created the
     * activity. Code 111 clears the inputs, 222 fills them from bindAccounts, and 333 shows the
     * bind result.
     */
    Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    accountInput.setText("");
                    passwordInput.setText("");
                    imageCodeInput.setText("");
                    verifyImage.invalidate();
                    break;
                case 222:
                    // Only the first bound account is used. Setting the text fires the watcher
                    // again.
                    accountInput.setText(bindAccounts.get(0).getBankAccount());
                    // map the server's trading desk code back to the local counter code
                    String deskCode = bindAccounts.get(0).getBranch();
                    // Server desk code to local desk code: "0"→"4", "1"→"2", "2"→"1", "3"→"3". Any
                    // other value passes through unchanged. For example, a server "1" selects the
                    // counter whose desk code is "2".
                    switch (deskCode) {
                        case "0":
                            deskCode = "4";
                            break;
                        case "1":
                            deskCode = "2";
                            break;
                        case "2":
                            deskCode = "1";
                            break;
                        case "3":
                            deskCode = "3";
                            break;
                    }
                    // The first counter with a matching desk code is selected. If none matches,
                    // the current counter and index stay as they are.
                    for (int i = 0; i < counterList.size(); i++) {
                        CounterModel model = counterList.get(i);
                        if (deskCode.equals(model.getDeskCode())) {
                            countText.setText(model.getName());
                            selectedIndex = i;
                            break;
                        }
                    }
                    break;
                case 333:
                    showBindDialog(success, resultMessage);
                    break;
            }
        }
    };

    /**
     * Posts a form to the manager center's "/clienttrans/save"; client_id and app_client_id both
     * come from the same runtime value. It is called only from networkHandler after a successful
     * login.
     */
    final void requestBind() {
        String url = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr") + "/clienttrans/save";
        Map<String, String> params = new HashMap<>();
        params.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("app_client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("fund_account", accountInput.getText().toString());
        // map the local counter code to the server's trading desk code
        String deskCode = counterList.get(selectedIndex).getDeskCode();
        // This is the reverse of the uiHandler 222 mapping; for example, local "4" is sent as "0".
        switch (deskCode) {
            case "4":
                deskCode = "0";
                break;
            case "2":
                deskCode = "1";
                break;
            case "1":
                deskCode = "2";
                break;
            case "3":
                deskCode = "3";
                break;
        }
        params.put("trading_desks", deskCode);
        params.put("app_type", "115");
        params.put("account_type", "1");

        OkHttpUtils.post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is only logged, so no dialog appears.
                HsLog.debug("shi----");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp thread, so the UI is reached only through uiHandler. A
                // "result" of "0" means success. A missing result throws inside the try, which is
                // caught, and no dialog is shown.
                if (response.isSuccessful()) {
                    try {
                        String value = JSONObject.parseObject(response.body().string()).getString("result");
                        if (value.equals("0")) {
                            success = true;
                            resultMessage = "绑定账户成功";
                            uiHandler.sendEmptyMessage(333);
                        } else {
                            success = false;
                            resultMessage = "绑定账户失败";
                            uiHandler.sendEmptyMessage(333);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On an HTTP error status, the body's error_info becomes the message shown in
                    // the failure dialog.
                    String error = JSONObject.parseObject(response.body().string()).getString("error_info");
                    success = false;
                    resultMessage = error;
                    uiHandler.sendEmptyMessage(333);
                }
                response.close();
            }
        });
    }

    /**
     * Same as requestBind except for the "/clienttrans/unbind" path and the unbind messages.
     */
    final void requestUnbind() {
        String url = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr") + "/clienttrans/unbind";
        Map<String, String> params = new HashMap<>();
        params.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("app_client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("fund_account", accountInput.getText().toString());
        // map the local counter code to the server's trading desk code
        String deskCode = counterList.get(selectedIndex).getDeskCode();
        switch (deskCode) {
            case "4":
                deskCode = "0";
                break;
            case "2":
                deskCode = "1";
                break;
            case "1":
                deskCode = "2";
                break;
            case "3":
                deskCode = "3";
                break;
        }
        params.put("trading_desks", deskCode);
        params.put("app_type", "115");
        params.put("account_type", "1");

        OkHttpUtils.post(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HsLog.debug("shi----");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same outcome rules as requestBind: "0" means success, and an exception in
                // parsing shows nothing.
                if (response.isSuccessful()) {
                    try {
                        String value = JSONObject.parseObject(response.body().string()).getString("result");
                        if (value.equals("0")) {
                            success = true;
                            resultMessage = "解绑账户成功";
                            uiHandler.sendEmptyMessage(333);
                        } else {
                            success = false;
                            resultMessage = "解绑账户失败";
                            uiHandler.sendEmptyMessage(333);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String error = JSONObject.parseObject(response.body().string()).getString("error_info");
                    success = false;
                    resultMessage = error;
                    uiHandler.sendEmptyMessage(333);
                }
                response.close();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (Tool.isEmpty(countText.getText().toString()) || selectedIndex == -1 ||
                    Tool.isEmpty(accountInput.getText().toString()) ||
                    Tool.isEmpty(passwordInput.getText().toString()) ||
                    Tool.isEmpty(imageCodeInput.getText().toString())) {
                bindButton.setEnabled(false);
            } else {
                bindButton.setEnabled(true);
            }
        }
    };

    BottomDialog counterDialog;

    /**
     * The dialog gets "1" on success and "0" on failure, whatever the mode. onConfirm reads this
     * parameter, not the field. Only a success closes the activity, so a failure leaves the inputs
     * in place for another try.
     */
    public void showBindDialog(boolean success, String message) {
        final AccountBindDialog dialog;
        if (isBind) {
            if (success) {
                dialog = new AccountBindDialog(this, "1", message);
            } else {
                dialog = new AccountBindDialog(this, "0", message);
            }
        } else {
            if (success) {
                dialog = new AccountBindDialog(this, "1", message);
            } else {
                dialog = new AccountBindDialog(this, "0", message);
            }

        }
        dialog.setCallBack(new AccountBindDialog.DialogClickCallBack() {
            @Override
            public void onConfirm() {
                if (success) {
                    finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Bind success shows the main headline; every other case hides it and shows only the toast
     * text. Tapping the button or the layout dismisses the dialog and finishes the activity.
     * Touching outside only dismisses it.
     */
    public void showResultDialog(boolean matched, String message) {
        HsLog.debug("test", "---" + matched + "---" + message);
        resultDialog = new Dialog(AccountBindActivity.this, R.style.BindAlertDialogStyle);
        LinearLayout layout = inflateResultLayout();
        ImageView icon = (ImageView) layout.findViewById(R.id.bind_result_icon);
        TextView mainText = (TextView) layout.findViewById(R.id.bind_result_text);
        TextView toastText = (TextView) layout.findViewById(R.id.bind_result_toast);
        ImageView close = (ImageView) layout.findViewById(R.id.bind_result_close);
        Button button = (Button) layout.findViewById(R.id.bind_result_btn);
        button.setBackgroundResource(R.drawable.binding_button_ok);

        if (isBind) {
            if (matched) {
                mainText.setVisibility(View.VISIBLE);
                mainText.setText("恭喜哟");
                toastText.setText("绑定账户成功");
            } else {
                mainText.setVisibility(View.GONE);
                toastText.setText(message);
            }
        } else {
            if (matched) {
                mainText.setVisibility(View.GONE);
                toastText.setText("解绑账户成功");
            } else {
                mainText.setVisibility(View.GONE);
                toastText.setText(message);
            }
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                finish();
            }
        });
        resultDialog.setContentView(layout);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                finish();
            }
        });

        // Returning false leaves long presses unconsumed.
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * With a null parent, the layout parameters of the XML root are not applied.
     */
    private LinearLayout inflateResultLayout() {
        return (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bind_account_dialog, null);
    }

    /**
     * Sends the access token as a header and expects a JSON array. A null or empty array posts
     * nothing, so the fields keep what initCounters set.
     */
    private void queryBindAccounts() {
        String url = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr") + "/clienttrans/query";
        Map<String, String> params = new HashMap<>();
        params.put("account_type", "1");
        params.put("client_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
        params.put("app_type", "115");

        Map<String, String> headers = new HashMap<>();
        headers.put("access_token", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("access_tokrn"));
        OkHttpUtils.post(url, params, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HsLog.debug("shi----");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        JSONArray value = JSONArray.parseArray(response.body().string());
                        if (value != null && value.size() > 0) {
                            List<BindAccountModel> list = new ArrayList<BindAccountModel>();
                            for (int i = 0; i < value.size(); i++) {
                                JSONObject model = value.getJSONObject(i);

                                list.add(parseBindAccount(model));
                            }
                            // The list is replaced as a whole before 222 is posted, so the handler
                            // reads the fresh list.
                            bindAccounts = list;
                            uiHandler.sendEmptyMessage(222);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This toast is raised from the OkHttp callback thread.
                    String error = JSONObject.parseObject(response.body().string()).getString("error_info");
                    Tool.showToast(error);
                }
                response.close();
            }
        });
    }

    /**
     * Copies JSON keys onto the setters as paired here. uiHandler reads only fund_account, through
     * getBankAccount, and trading_desks, through getBranch. Missing keys give null.
     */
    public BindAccountModel parseBindAccount(JSONObject jsonObject) {
        BindAccountModel bindAccountModel = new BindAccountModel();
        bindAccountModel.setBankName(jsonObject.getString("app_client_id"));
        bindAccountModel.setBankAccount(jsonObject.getString("fund_account"));
        bindAccountModel.setAccountType(jsonObject.getString("app_type"));
        bindAccountModel.setClientName(jsonObject.getString("client_name"));
        bindAccountModel.setIdNumber(jsonObject.getString("id_kind"));
        bindAccountModel.setPhone(jsonObject.getString("id_no"));
        bindAccountModel.setEmail(jsonObject.getString("count_type"));
        bindAccountModel.setBranch(jsonObject.getString("trading_desks"));

        return bindAccountModel;
    }

    /**
     * Holds one parsed config entry: the display name, the server address for the login packet,
     * and the local desk code that is mapped to and from the server.
     */
    public class CounterModel {
        String deskCode;
        private String name;
        private String server;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getDeskCode() {
            return deskCode;
        }

        public void setDeskCode(String code) {
            this.deskCode = code;
        }

    }

    /**
     * A null message or payload, or a payload that is not an INetworkEvent, goes to
     * onInvalidEvent, which does nothing.
     */
    public Handler networkHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg == null || msg.obj == null) {
                onInvalidEvent();
                return;
            }
            Object obj = msg.obj;
            if ((obj instanceof INetworkEvent)) {
                INetworkEvent event = (INetworkEvent) obj;
                HsLog.debug("test--" + event.getReturnCode() + "--" + event.getErrorInfo() + "--" + event.getErrorNo());
                // Transport success needs return code 0 and error number "0". Only then is the
                // body parsed as a login reply.
                if (event.getReturnCode() == 0 && event.getErrorNo().equals("0")) {
                    FutsLoginPacket packet = new FutsLoginPacket(event.getMessageBody());
                    String errorNo = packet.getErrorNo();
                    String errorInfo = packet.getErrorInfo();

                    // An empty or "0" login error number counts as a valid account, and the bind
                    // or unbind request follows. Any other value shows the packet's error info in
                    // a white tip dialog.
                    if (Tool.isEmpty(errorNo) || "0".equals(errorNo)) {
                        if (isBind) {
                            requestBind();
                        } else {
                            requestUnbind();
                        }
                    } else {
                        FutureTradeDialog.getInstance().showDialog(AccountBindActivity.this, FutureTradeDialog.TYPE_TIP_WHITE, errorInfo);
                        FutureTradeDialog.getInstance().show();

                    }
                } else {
                    handleEventError(event);
                }
            } else {
                onInvalidEvent();
            }
        }
    };

    /**
     * A blank message shows nothing. Any exception, such as a null message, is caught and printed.
     */
    protected void showErrorMessage(INetworkEvent event) {
        try {
            String message = event.getErrorInfo();
            if (message.trim().length() == 0)
                return;
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, message);
            FutureTradeDialog.getInstance().show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only numeric error numbers are handled. -10500 and -10400 map to the ErrorUtils message, and
     * -10300 and -10200 are ignored. Other numbers show the event's own error info. Null or
     * non-numeric values show nothing.
     */
    public void handleEventError(INetworkEvent event) {
        String errorNo = event.getErrorNo();
        if ((errorNo != null) && (Tool.isNumeric(errorNo))) {
            int errorCode = Integer.parseInt(errorNo);
            switch (errorCode) {
                case -10500:
                case -10400:
                    String errorMessage = ErrorUtils.getErrorMessage(errorCode);
                    FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, errorMessage);
                    break;
                case -10300:
                case -10200:
                    break;
                default:
                    showErrorMessage(event);
            }

        }
    }

    /**
     * Empty body, so invalid network messages are dropped without feedback.
     */
    final void onInvalidEvent() {
    }
}
