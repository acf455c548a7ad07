/*
 * Handles each network reply for the login screen on the Looper this Handler is bound to, and
 * routes it by function id to the matching login step. A failed reply, meaning a non-zero return
 * code or an error number other than "0", is passed to LoginActivity$13$1 on the UI thread. A
 * successful reply may update session parameters, may be handed to an activity helper such as
 * handleLoginResult or handlePreLoginEvent, or may complete the login. Completing the login
 * registers the session, stores the form choices and then shows a safety, bill or alert dialog or
 * moves the user on. State is shared through fields of the owning LoginActivity, mainly requestId,
 * loginSuccess, defaultFlag and futsLoginPacket, so the order of replies matters: a futures login
 * reply sets defaultFlag, and that flag decides how a later bill query reply is treated.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsClientBillQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeBottomView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.trade.hsmdb.DrawLineTradeUtils;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;

/**
 * Keeps the owning activity so that every branch can read and write its login fields and call its
 * helpers.
 */
class LoginActivity$13 extends Handler {
    final LoginActivity activity;

    LoginActivity$13(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be an INetworkEvent, because any other object throws ClassCastException
        // here and a null one fails at getReturnCode below.
        final INetworkEvent networkEvent = (INetworkEvent) msg.obj;
        // The progress dialog is dismissed and the captcha image redrawn for every reply, success
        // or failure, before any branching happens.
        this.activity.dismissProgressDialog();
        this.activity.captchaImage.invalidate();
        // A reply counts as successful only when both the numeric return code is 0 and the error
        // number string is "0"; anything else goes to the final else branch.
        if (networkEvent.getReturnCode() == 0 && "0".equals(networkEvent.getErrorNo())) {
            // Function 1532 is tested before the request id check, so its reply is accepted
            // whatever event id it carries and even after loginSuccess has been set.
            if (networkEvent.getFunctionId() == 1532) {
                // The same three values are copied into the activity's temp fields and into the
                // current session, under the same keys they arrived with.
                TablePacket tablePacket = new TablePacket(networkEvent.getMessageBody());
                this.activity.tempAccount = tablePacket.getString("company_id");
                this.activity.tempBranch = tablePacket.getString("cfmmc_key_no");
                this.activity.tempType = tablePacket.getString("cfmmc_key");
                Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
                session.putParam("company_id", this.activity.tempAccount);
                session.putParam("cfmmc_key_no", this.activity.tempBranch);
                session.putParam("cfmmc_key", this.activity.tempType);
                // Marks the login as changed, resets the futures bottom tab to index 0 and asks
                // the futures trade view to open its monitor before the event is passed to
                // onLoginEvent.
                WinnerApplication.getInstance().getTradeInfoConfig().setLoginChanged(true);
                FutureTradeBottomView.selectedTab = 0;
                FutureTradeView.needOpenMonitor = true;
                this.activity.onLoginEvent(networkEvent);
            } else if ((networkEvent.getEventId() == this.activity.requestId || networkEvent.getEventId() == 0) && !this.activity.isFinishing() && !this.activity.loginSuccess) {
                // In customer login mode a 20056 reply goes straight to handleLoginResult and
                // skips session building.
                if (this.activity.isCustomerLogin && networkEvent.getFunctionId() == 20056) {
                    this.activity.handleLoginResult(networkEvent);
                    return;
                }
                // A 710030 reply stores the client id but does not return, so it carries on into
                // the generic branch below.
                if (networkEvent.getFunctionId() == 710030) {
                    TablePacket clientIdPacket = new TablePacket(networkEvent.getMessageBody());
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setClientId(clientIdPacket.getString("client_id"));
                }
                if (networkEvent.getFunctionId() == 65040) {
                    // A 65040 reply only shows an "SMS sent" toast.
                    Tool.showToast("短信已发送");
                    return;
                } else if (networkEvent.getFunctionId() == 28009) {
                    this.activity.handlePreLoginEvent(networkEvent);
                    return;
                } else {
                    // resultPacket is read later only for alert_info, once the login is complete
                    // and not in hybrid mode.
                    TablePacket resultPacket = new TablePacket(networkEvent.getMessageBody());
                    // buildSession may return null, in which case nothing is registered here and
                    // the completion block further down is skipped.
                    Session session = this.activity.buildSession(networkEvent);
                    if (session != null) {
                        WinnerApplication.getInstance().getTradeInfoConfig().addSession(session, true);
                    }
                    // A 28363 reply shows the SMS dialog after its session has been registered,
                    // and stops there.
                    if (networkEvent.getFunctionId() == 28363) {
                        this.activity.showSmsDialog(networkEvent);
                        return;
                    }
                    // Every remaining reply body is parsed as a FutsLoginPacket whatever the trade
                    // type, which replaces any packet kept from an earlier reply.
                    this.activity.futsLoginPacket = new FutsLoginPacket(networkEvent.getMessageBody());
                    if (TradeType.TYPE_FUTURES == this.activity.tradeType.getId() && networkEvent.getFunctionId() == FutsLoginPacket.FUNCTION_ID) {
                        WinnerApplication.getInstance().getTradeInfoConfig().updateFutsAccount(this.activity.futsLoginPacket.getFundAccount());
                        // When initpasswd_flag equals loginModeDefault, the account must change
                        // its password first. The form and session are saved, a prompt dialog is
                        // shown and handling stops, so loginSuccess stays false.
                        if (this.activity.futsLoginPacket.getString("initpasswd_flag").equals(this.activity.loginModeDefault)) {
                            DBUtils dbUtils = DBUtils.getInstance(WinnerApplication.getAppContext());
                            this.activity.saveSessionOnUi(dbUtils, this.activity.rememberCheck.isChecked(), session);
                            this.activity.saveAccountRecord(this.activity.rememberCheck.isChecked());
                            this.activity.saveSessionRecord(this.activity.savePasswordIcon.isSelected(), session);
                            // Persist the login form selections
                            synchronized (dbUtils) {
                                dbUtils.getDatabase().beginTransaction();
                                dbUtils.save("remember" + this.activity.tradeTypeIndex, "" + this.activity.rememberCheck.isChecked(), null);
                                dbUtils.save("account" + this.activity.tradeTypeIndex, this.activity.accountInput.getText().toString(), null);
                                dbUtils.save("acctype" + this.activity.tradeTypeIndex, String.valueOf(this.activity.accountTypeSpinner.getSelectedItemPosition()), null);
                                dbUtils.save("branchno" + this.activity.tradeTypeIndex, String.valueOf(this.activity.salesDeptSpinner.getSelectedItemPosition()), null);
                                dbUtils.save("tradetype", String.valueOf(this.activity.tradeTypeIndex), null);
                                dbUtils.getDatabase().setTransactionSuccessful();
                                dbUtils.getDatabase().endTransaction();
                            }
                            // The prompt says the first CTP login requires a password change
                            // followed by a new login; its buttons are wired to LoginActivity$13$2
                            // and LoginActivity$13$3.
                            FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_PROMPT_WHITE, "CTP:首次登录必须修改密码,请修改密码后重新登录");
                            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new LoginActivity$13$2(this));
                            FutureTradeDialog.getInstance().getCancelButton().setOnClickListener(new LoginActivity$13$3(this));
                            FutureTradeDialog.getInstance().show();
                            return;
                        }
                    }
                    // A futures login reply that did not need a password change marks the login
                    // successful. defaultFlag becomes true for any bill confirm flag other than
                    // "0": for example "1" gives true and "0" gives false.
                    if (TradeType.TYPE_FUTURES == this.activity.tradeType.getId() && networkEvent.getFunctionId() == FutsLoginPacket.FUNCTION_ID) {
                        this.activity.futsLoginPacket = new FutsLoginPacket(networkEvent.getMessageBody());
                        WinnerApplication.getInstance().getTradeInfoConfig().updateFutsUser(this.activity.futsLoginPacket.getClientName());
                        this.activity.loginSuccess = true;
                        this.activity.defaultFlag = !"0".equals(this.activity.futsLoginPacket.getBillConfirmFlag());
                    } else if (networkEvent.getFunctionId() == FutsClientBillQuery.FUNCTION_ID) {
                        FutsClientBillQuery futsClientBillQuery = new FutsClientBillQuery(networkEvent.getMessageBody());
                        StringBuilder sb = new StringBuilder();
                        while (futsClientBillQuery.moveToNext()) {
                            sb.append(TextUtils.htmlEncode(futsClientBillQuery.getBillContent().toString()) + "\n");
                        }
                        WebView webView = new WebView(this.activity);
                        webView.setHorizontalScrollBarEnabled(true);
                        webView.setHorizontalScrollbarOverlay(true);
                        TextView textView = new TextView(this.activity);
                        textView.setText("账单信息");
                        textView.setTextSize(23.0f);
                        textView.setTextColor(this.activity.getResources().getColor(R.color.black));
                        textView.setGravity(Gravity.CENTER);
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);
                        settings.setAllowFileAccess(true);
                        settings.setAppCacheEnabled(true);
                        settings.setLoadWithOverviewMode(true);
                        settings.setDisplayZoomControls(false);
                        settings.setSupportZoom(true);
                        settings.setUseWideViewPort(true);
                        settings.setBuiltInZoomControls(true);
                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                        // A null base URL loads the built page as data, and white-space:pre keeps
                        // the bill's line breaks and spacing.
                        webView.loadDataWithBaseURL(null, new StringBuffer().append("<html><head>").append("<meta http-equiv=\"Content-Type\" ").append("content=\"text/html;charset=utf-8\"></head>").append("<body><div style=\"white-space:pre\">").append(sb).append("</div></body>").append("</html>").toString(), "text/html", "utf-8", null);
                        // The bill dialog cannot be cancelled, so the user must pick "暂不确认" (not
                        // now, handled by LoginActivity$13$5) or "确认账单" (confirm bill, handled by
                        // LoginActivity$13$4).
                        AlertDialog billDialog = new AlertDialog.Builder(this.activity).setTitle("账单信息").setCustomTitle(textView).setCancelable(false).setView(webView).setNegativeButton("暂不确认", new LoginActivity$13$5(this)).setPositiveButton("确认账单", new LoginActivity$13$4(this)).create();
                        billDialog.show();
                        // -1 and -2 are the positive and negative button ids, and AlertDialog only
                        // creates its buttons once shown, so they are recoloured after show().
                        billDialog.getButton(-1).setTextColor(this.activity.getResources().getColor(R.color._4888e6));
                        billDialog.getButton(-2).setTextColor(this.activity.getResources().getColor(R.color._4888e6));
                    } else if (networkEvent.getFunctionId() != 1008) {
                        return;
                    } else {
                        this.activity.handleLoginResult(networkEvent);
                    }
                    // With defaultFlag set, a bill query reply stops once its dialog is shown, and
                    // further steps are left to the dialog's buttons.
                    if (this.activity.defaultFlag && networkEvent.getFunctionId() == FutsClientBillQuery.FUNCTION_ID) {
                        return;
                    }
                    // defaultFlag bypasses the event id test; without it, the reply must still
                    // match requestId or carry event id 0.
                    if (this.activity.defaultFlag || networkEvent.getEventId() == this.activity.requestId || networkEvent.getEventId() == 0) {
                        if (session != null) {
                            WinnerApplication.getInstance().getTradeInfoConfig().addSession(session, true);
                            // For app types other than "yaqhhq", trade accounts are requested with
                            // no completion callback.
                            if (!"yaqhhq".equals(Tool.getAppType())) {
                                TradeAccountUtils.requestAccounts((TradeAccountUtils.ICompletedNotification) null);
                            }
                            // Picks the next login step: "yaqhhq" futures logins query the CRM
                            // customer by the current fund account, other futures logins with
                            // defaultFlag go to handleDefaultLogin, and every other reply goes to
                            // handleLoginResult.
                            if ("yaqhhq".equals(Tool.getAppType()) && networkEvent.getFunctionId() == FutsLoginPacket.FUNCTION_ID) {
                                this.activity.queryCrmCustomer(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount(), networkEvent);
                            } else if (this.activity.defaultFlag && networkEvent.getFunctionId() == FutsLoginPacket.FUNCTION_ID) {
                                this.activity.handleDefaultLogin();
                            } else {
                                this.activity.handleLoginResult(networkEvent);
                            }
                            // Draw-line trading is set up only when a non-blank drawline_url is
                            // configured.
                            if (!Tool.isBlank(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url"))) {
                                DrawLineTradeUtils.init();
                            }
                            // Stores the same form choices as the password-change path, this time
                            // through the application context, and saves the account record after
                            // the transaction has closed.
                            DBUtils settingsDb = DBUtils.getInstance(this.activity.getApplicationContext());
                            this.activity.saveSessionOnUi(settingsDb, this.activity.rememberCheck.isChecked(), session);
                            this.activity.saveSessionRecord(this.activity.savePasswordIcon.isSelected(), session);
                            // Persist the login form selections
                            synchronized (settingsDb) {
                                settingsDb.getDatabase().beginTransaction();
                                settingsDb.save("remember" + this.activity.tradeTypeIndex, "" + this.activity.rememberCheck.isChecked(), null);
                                settingsDb.save("account" + this.activity.tradeTypeIndex, this.activity.accountInput.getText().toString(), null);
                                settingsDb.save("acctype" + this.activity.tradeTypeIndex, String.valueOf(this.activity.accountTypeSpinner.getSelectedItemPosition()), null);
                                settingsDb.save("branchno" + this.activity.tradeTypeIndex, String.valueOf(this.activity.salesDeptSpinner.getSelectedItemPosition()), null);
                                settingsDb.save("tradetype", String.valueOf(this.activity.tradeTypeIndex), null);
                                settingsDb.getDatabase().setTransactionSuccessful();
                                settingsDb.getDatabase().endTransaction();
                            }
                            this.activity.saveAccountRecord(this.activity.rememberCheck.isChecked());
                            RequestAPI.requestUnsupported(session.getAccountContent(), "2", null);
                            // In hybrid mode the user is forwarded to a screen picked by the first
                            // set flag, tested in the order Dt, Ir, Data, Pc, Mi; web_url and
                            // title are passed only when present, and nothing happens if no flag
                            // is set.
                            if (this.activity.isHybridMode) {
                                Intent intent = new Intent();
                                String stringExtra = this.activity.getIntent().getStringExtra("web_url");
                                if (stringExtra != null) {
                                    intent.putExtra("web_url", stringExtra);
                                }
                                if (this.activity.hybridTitle != null) {
                                    intent.putExtra("title", this.activity.hybridTitle);
                                }
                                if (!this.activity.isFinishing()) {
                                    if (this.activity.isHybridDt) {
                                        ForwardUtils.toActivity(this.activity, "1-24", intent);
                                    } else if (this.activity.isHybridIr) {
                                        ForwardUtils.toActivity(this.activity, "1-25", intent);
                                    } else if (this.activity.isHybridData) {
                                        ForwardUtils.toActivity(this.activity, "1-93", intent);
                                    } else if (this.activity.isHybridPc) {
                                        ForwardUtils.toActivity(this.activity, "1-34", intent);
                                    } else if (this.activity.isHybridMi) {
                                        ForwardUtils.toActivity(this.activity, "1-33", intent);
                                    }
                                }
                            } else {
                                // The logging-in flag is cleared before any safety or alert dialog
                                // is shown.
                                WinnerApplication.getInstance().setLoggingIn(false);
                                String alertInfo = resultPacket.getString("alert_info");
                                boolean securityInfoFlag = WinnerApplication.getInstance().getParamConfig().getBoolean("trade_login_show_security_info");
                                // The safety information dialog is built only when function
                                // "1-21-20" is enabled and trade_login_show_security_info is
                                // false.
                                if (this.activity.getWinnerApplication().getRequirmentConfig().hasAddedFunction("1-21-20") && !securityInfoFlag) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                                    LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
                                    View safetyView = layoutInflater.inflate(R.layout.safety_info, null);
                                    ((CheckBox) safetyView.findViewById(R.id.tips_show)).setOnCheckedChangeListener(this.activity.riskCheckListener);
                                    TextView reservedInfoView = (TextView) safetyView.findViewById(R.id.reserved_info);
                                    TextView lastLoginTimeView = (TextView) safetyView.findViewById(R.id.last_login_time);
                                    TextView networkAddressView = (TextView) safetyView.findViewById(R.id.network_addr);
                                    TextView macAddressView = (TextView) safetyView.findViewById(R.id.mac_addr);
                                    TextView addressView = (TextView) safetyView.findViewById(R.id.addr);
                                    TextView tipsView = (TextView) safetyView.findViewById(R.id.safety_info_tips);
                                    LinearLayout regionRow = (LinearLayout) safetyView.findViewById(R.id.regon_row);
                                    String servicePhone = this.activity.getWinnerApplication().getParamConfig().getValue("sercices_telephone");
                                    // The safety_info_tips template is filled with the configured
                                    // service phone number through String.format.
                                    tipsView.setText(String.format(this.activity.getText(R.string.safety_info_tips).toString(), servicePhone));
                                    String reservedInfo = null;
                                    String lastLoginTime = null;
                                    String networkAddress = null;
                                    String macAddress = null;
                                    String address = null;
                                    // Normal and option trading read from secuLoginPacket and
                                    // margin trading reads from marginLoginPacket; the network
                                    // address falls back to mobileNo when the packet has none, and
                                    // any other trade type leaves all five values null.
                                    if (TradeType.TYPE_NORMAL == this.activity.tradeType.getId() || TradeType.TYPE_OPTION == this.activity.tradeType.getId()) {
                                        reservedInfo = this.activity.secuLoginPacket.getReservedInfo();
                                        lastLoginTime = session.getLoginDate();
                                        networkAddress = this.activity.secuLoginPacket.getNetworkAddress() != null ? this.activity.secuLoginPacket.getNetworkAddress() : this.activity.mobileNo;
                                        macAddress = this.activity.secuLoginPacket.getMacAddress();
                                        address = this.activity.secuLoginPacket.getAddress();
                                    } else if (TradeType.TYPE_MARGIN == this.activity.tradeType.getId()) {
                                        reservedInfo = this.activity.marginLoginPacket.getReservedInfo();
                                        lastLoginTime = session.getLoginDate();
                                        networkAddress = this.activity.marginLoginPacket.getNetworkAddress() != null ? this.activity.marginLoginPacket.getNetworkAddress() : this.activity.mobileNo;
                                        macAddress = this.activity.marginLoginPacket.getMacAddress();
                                        address = this.activity.marginLoginPacket.getAddress();
                                    }
                                    // The values are also stored on the session, not only shown in
                                    // the dialog.
                                    session.setUserReserveMesg(reservedInfo);
                                    session.setLastOpIp(networkAddress);
                                    session.setLastMacAddr(macAddress);
                                    session.setLastLoginRegion(address);
                                    reservedInfoView.setText(reservedInfo);
                                    lastLoginTimeView.setText(lastLoginTime);
                                    networkAddressView.setText(networkAddress);
                                    macAddressView.setText(macAddress);
                                    addressView.setText(address);
                                    builder.setTitle("安全信息");
                                    builder.setView(safetyView);
                                    AlertDialog safetyDialog = builder.setCancelable(false).setPositiveButton("确定", new LoginActivity$13$6(this, networkEvent)).create();
                                    boolean unifiedIsMiss = WinnerApplication.getInstance().getParamConfig().getBoolean("unified_ismiss_value");
                                    boolean needSafetyInfoMargin = WinnerApplication.getInstance().getParamConfig().getBoolean("is_need_safety_info_margin");
                                    // When unified_ismiss_value is true the region row is hidden.
                                    if (unifiedIsMiss) {
                                        regionRow.setVisibility(View.GONE);
                                    } else {
                                        regionRow.setVisibility(View.VISIBLE);
                                    }
                                    TradeType tradeType = session.getTradeType();
                                    // Whether the dialog appears depends on the session's trade
                                    // type name. "普通交易" (normal trading) and "个股期权" (stock
                                    // options) always show it. "融资融券" (margin) shows it unless
                                    // both flags are true, and any other name shows nothing.
                                    if ("普通交易".equals(tradeType.getName()) || "个股期权".equals(tradeType.getName())) {
                                        safetyDialog.show();
                                    } else if ("融资融券".equals(tradeType.getName())) {
                                        // For example, with unifiedIsMiss and needSafetyInfoMargin
                                        // both true, margin skips the safety dialog: it shows
                                        // alert_info with the LoginActivity$13$7 listener if
                                        // present, or calls onLoginEvent otherwise.
                                        if (!unifiedIsMiss || !needSafetyInfoMargin) {
                                            safetyDialog.show();
                                        } else if (!Tool.isEmpty((CharSequence) alertInfo)) {
                                            FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_PROMPT_WHITE, alertInfo);
                                            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new LoginActivity$13$7(this, networkEvent));
                                            FutureTradeDialog.getInstance().show();
                                            return;
                                        } else {
                                            this.activity.onLoginEvent(networkEvent);
                                            return;
                                        }
                                    }
                                    // A non-empty alert_info is also shown as a tip dialog after
                                    // the safety dialog, with no button listener.
                                    if (!Tool.isEmpty((CharSequence) alertInfo)) {
                                        FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_TIP_WHITE, alertInfo);
                                        FutureTradeDialog.getInstance().show();
                                    }
                                } else if (!Tool.isEmpty((CharSequence) alertInfo)) {
                                    // Without the safety dialog, a non-empty alert_info is shown
                                    // as a prompt whose primary button is handled by
                                    // LoginActivity$13$8.
                                    FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_PROMPT_WHITE, alertInfo);
                                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new LoginActivity$13$8(this, networkEvent));
                                    FutureTradeDialog.getInstance().show();
                                } else if (!this.activity.defaultFlag || networkEvent.getFunctionId() != FutsLoginPacket.FUNCTION_ID) {
                                    String title = this.activity.launchIntent.getStringExtra("title");
                                    if (!Tool.isBlank(title) && !title.startsWith("条件单") && !title.startsWith("银") && !MyStockDetail53Activity.pendingFastBuy && !MyStockDetail53Activity.pendingTradeOpen) {
                                        WinnerApplication.getInstance().getTradeInfoConfig().setLoginChanged(true);
                                        FutureTradeBottomView.selectedTab = 0;
                                        UiManager.getInstance().changeView("trade", null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Every failed reply is handed to LoginActivity$13$1 on the UI thread together with
            // its event.
            this.activity.runOnUiThread(new LoginActivity$13$1(this, networkEvent));
        }
    }
}
