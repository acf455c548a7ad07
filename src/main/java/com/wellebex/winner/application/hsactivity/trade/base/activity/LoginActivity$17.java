/*
 * Handler that receives the risk-assessment replies of the login flow and turns them into session
 * data and a risk page URL for LoginActivity. Messages 1 and 2 carry a wrapped JSON string: it is
 * parsed, identity and risk fields are copied into the current trade session, and riskTestUrl is
 * built from a configured H5 base URL. In that URL the client id and id number are encrypted and
 * then URL-encoded. After that, riskTestEnabled is set and the held pendingEvent is replayed
 * through onLoginEvent. When message 2 reports risk_valid_flag "1", the work is handed on as
 * message 3 with the parsed JSONObject, sent to the activity's verifyHandler.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.data.paramconfig.ParamConfig;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the risk assessment responses of the login flow and builds the
 * appraisal page url.
 */
class LoginActivity$17 extends Handler {
    /**
     * Activity whose riskTestUrl, riskTestEnabled, riskStatusB and pendingEvent fields this
     * handler reads and writes.
     */
    final LoginActivity activity;
    LoginActivity$17(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * msg.what picks the branch: 0 shows a dialog with msg.obj as its text, 1 and 2 carry a JSON
     * string in msg.obj, and 3 builds the url from the JSONObject in msg.obj. Any other value does nothing.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // All three calls use the instance returned by getInstance, so the primary
                // button's listener is attached after that instance has been configured and shown.
                FutureTradeDialog.getInstance().showDialog(this.activity, FutureTradeDialog.TYPE_TIP_WHITE, (String)msg.obj);
                FutureTradeDialog.getInstance().show();
                FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new LoginActivity$17$1(this));
                break;
            }
            case 1: {

                // msg.obj must be a non-null String of at least two characters; for example
                // "[{\"id_no\":\"1\"}]" becomes {"id_no":"1"}, while a shorter string makes
                // substring throw an exception that the JSONException catch does not handle.
                String resultJson = (String) msg.obj;
                JSONObject object = null;
                try {
                    // the response is wrapped in one extra character on each side
                    object = new JSONObject(resultJson.substring(1, resultJson.length() -1));
                    // getString throws JSONException when a key is missing, so the puts after a
                    // missing key and the URL building are skipped, while the keys already put
                    // stay in the session.
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("id_kind", object.getString("id_kind"));
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("id_no", object.getString("id_no"));
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_risk_level", object.getString("corp_risk_level"));
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("invest_advice", object.getString("invest_advice"));
                    // The reply's client_name is stored under the session key risk_client_name.
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("risk_client_name", object.getString("client_name"));

                    // Case 1 builds on h5RiskUrl, while case 2 builds on h5RiskResultUrl.
                    String windAppraisalUrl = WinnerApplication.getInstance().getParamConfig().getValue(ParamConfig.h5RiskUrl);
                    StringBuffer appUrl = new StringBuffer(windAppraisalUrl);
                    appUrl.append("?client_id=");
                    try {
                        // The encrypted client id is URL-encoded with UTF-8 so that it can sit
                        // inside the query string.
                        appUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId()), "UTF-8"));
                        appUrl.append("&id_no=");
                        appUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(object.getString("id_no")), "UTF-8")).append("&full_name=");
                        appUrl.append(URLEncoder.encode(URLEncoder.encode(object.getString("client_name"), "UTF-8"), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // riskTestUrl is assigned only when JSON parsing reached this point.
                    this.activity.riskTestUrl = appUrl.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs even when parsing failed, so the pending login event goes on with
                // riskTestUrl unchanged.
                this.activity.riskTestEnabled = true;
                this.activity.onLoginEvent(this.activity.pendingEvent);
                break;

            }
            case 2: {

                // The same string preconditions as in case 1 apply: non-null, at least two
                // characters, with one wrapper character on each side.
                String resultJson = (String) msg.obj;
                JSONObject object = null;
                try {
                    object = new JSONObject(resultJson.substring(1, resultJson.length() -1));
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("id_kind", object.getString("id_kind"));
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("id_no", object.getString("id_no"));
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_risk_level", object.getString("corp_risk_level"));
                    // The reply field risk_valid_flag is stored under the different session key
                    // corp_valid_flag.
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_valid_flag", object.getString("risk_valid_flag"));
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("invest_advice", object.getString("invest_advice"));
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("risk_client_name", object.getString("client_name"));

                    String windAppraisalUrl = WinnerApplication.getInstance().getParamConfig().getValue(ParamConfig.h5RiskResultUrl);
                    // For flag "1", riskTestEnabled and onLoginEvent are not touched here; they
                    // are left to whoever handles message 3 on verifyHandler.
                    if (object.getString("risk_valid_flag").equals("1")) {
                        this.activity.riskStatusB = "1";
                        // obtainMessage(3, object) sets what to 3 and obj to the parsed
                        // JSONObject, the form case 3 casts msg.obj to.
                        this.activity.verifyHandler.sendMessage(this.activity.verifyHandler.obtainMessage(3, object));
                    } else {
                        this.activity.riskStatusB = "-1";
                        StringBuffer appUrl = new StringBuffer(windAppraisalUrl);
                        appUrl.append("?client_id=");
                        try {
                            appUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId()), "UTF-8"));
                            appUrl.append("&id_no=");
                            appUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(object.getString("id_no")), "UTF-8")).append("&full_name=");
                            // Only this branch appends resource=qh; cases 1 and 3 end the query at
                            // full_name.
                            appUrl.append(URLEncoder.encode(URLEncoder.encode(object.getString("client_name"), "UTF-8"), "UTF-8")).append("&resource=qh");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.activity.riskTestUrl = appUrl.toString();
                        this.activity.riskTestEnabled = true;
                        this.activity.onLoginEvent(this.activity.pendingEvent);
                    }
                } catch (JSONException e) {
                    // Unlike case 1, a JSONException here skips both riskTestEnabled and
                    // onLoginEvent, so the pending login event is not resumed.
                    e.printStackTrace();
                }
                break;

            }
            case 3: {

                // The session client id and the id number and name of the response in msg.obj are
                // used here, and no session info is written.
                JSONObject object = (JSONObject) msg.obj;
                // msg.obj must be a JSONObject holding id_no and client_name; a missing key throws
                // inside the inner try, and the partial URL is kept.
                String windAppraisalUrl = WinnerApplication.getInstance().getParamConfig().getValue(ParamConfig.h5RiskUrl);
                StringBuffer appUrl = new StringBuffer(windAppraisalUrl);
                appUrl.append("?client_id=");
                try {
                    appUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId()), "UTF-8"));
                    appUrl.append("&id_no=");
                    appUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(object.getString("id_no")), "UTF-8")).append("&full_name=");
                    // The name is URL-encoded twice, both passes with UTF-8.
                    appUrl.append(URLEncoder.encode(URLEncoder.encode(object.getString("client_name"), "UTF-8"), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Case 3 stores the URL without any JSON parsing step, so it always proceeds to
                // set riskTestEnabled and replay pendingEvent.
                this.activity.riskTestUrl = appUrl.toString();

                this.activity.riskTestEnabled = true;
                this.activity.onLoginEvent(this.activity.pendingEvent);
                break;
            }
        }
    }
}
