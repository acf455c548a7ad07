/*
 * Sends the requests behind the return-visit flow: a trading-system packet that fetches the first
 * bound account's fund account and mobile number, signed calls to a contact-center API, SMS
 * verification-code send and check, and an encrypted return-visit URL. The static fundAccount is
 * written only by the default reply handler in loginFutureLevelWithHandler and read by
 * buildReturnVisitUrl. The URL therefore carries a non-empty account only after that reply has
 * arrived. Several methods return without sending anything, or calling back, when there is no
 * bound account or no configured address.
 */
package com.wellebex.winner.model.RequestModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.info.activity.BackVisitActivity;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Callback;

public class QuestionModel {

    /**
     * Empty until a successful default-handler reply sets it. It is shared by all callers and
     * never reset here.
     */
    public static String fundAccount = "";

    /**
     * 通过交易登录获取回访所需要的手机号
     */
    public static void loginFutureLevel(final Activity activity){
        loginFutureLevelWithHandler(activity, null);
    }

    public static void loginFutureLevelWithHandler(final Activity activity, Handler handler){
        TablePacket tablePacket = new TablePacket(27, 840014);
        // Expected as "operator,password,branch"; entries are used by position below.
        String operatorConfig = WinnerApplication.getInstance().getParamConfig().getValue("future_level_operator");
        // 解析操作员账号 密码 分支
        ArrayList<String> operatorList = new ArrayList<>();
        // Skipping an empty config leaves the list empty, so the size check below stops the
        // request.
        if (operatorConfig.length() > 0){
            String[] splitOperator = operatorConfig.split(",");
            for (String s: splitOperator){
                operatorList.add(s);
            }
        }
        // Sends only when a bound account exists and the config gives at least three parts;
        // otherwise nothing happens and no handler is called.
        if (MyUserInfoYA.bindAccountList != null && MyUserInfoYA.bindAccountList.size() > 0 && operatorList.size() >= 3){
            tablePacket.putString("id_no", MyUserInfoYA.bindAccountList.get(0).getPhone());
            tablePacket.putString("client_name", MyUserInfoYA.bindAccountList.get(0).getClientName());
            tablePacket.putString("op_station", WinnerApplication.getInstance().getParamConfig().getValue("future_level_mac"));
            tablePacket.putString("operator_no", operatorList.get(0));
            tablePacket.putString("op_password", operatorList.get(1));
            tablePacket.putString("op_branch_no", operatorList.get(2));
            tablePacket.putString("id_kind", "0");
            // With no handler, a default one stores fund_account and opens the return-visit screen
            // with mobile_tel. A caller-supplied handler gets the raw reply, and fundAccount is
            // left unchanged.
            if (null == handler) {
                MacsNetManager.sendBizPacket(tablePacket, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        INetworkEvent event = (INetworkEvent) msg.obj;
                        // A null event or any non-zero return code is ignored, so a failure shows
                        // nothing.
                        if (null != event && event.getReturnCode() == 0) {
                            final TablePacket tp = new TablePacket(event.getMessageBody());
                            fundAccount = tp.getString("fund_account");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(activity, BackVisitActivity.class);
                                    intent.putExtra("mobile_tel", tp.getString("mobile_tel"));
                                    ForwardUtils.toActivity(activity, "2-70", intent);
                                }
                            });
                        }
                    }
                });
            } else {
                MacsNetManager.sendBizPacket(tablePacket, handler);
            }
        }
    }

    public static void queryActPapers(Callback callback){
        Map<String, String> param = new HashMap<>();
        // Without a bound account no request is made and the callback never fires.
        if (MyUserInfoYA.bindAccountList != null && MyUserInfoYA.bindAccountList.size() > 0){
            param.put("client_id", MyUserInfoYA.bindAccountList.get(0).getBankName());
            param.put("fund_account", MyUserInfoYA.bindAccountList.get(0).getBankAccount());
            param.put("asv_channel_type", "2");
            param.put("biz_type", "");
            callContactCenterApi("getActPapers",
                   new Gson().toJson(param), callback);
        }
    }

    public static void requestVerifyCode(String phoneNumber, String businessType, Handler handler){
        Map<String, String> params = new HashMap<>(5);
        // business_type is fixed at "0"; the businessType argument is sent as channel_name
        // instead.
        params.put("business_type", "0");
        params.put("mobile_tel", phoneNumber);
        params.put("channel", Tool.getChannel());
        params.put("channel_name", businessType);
        RequestAPI.requestVerifyCode(params, handler);
    }

    /**
     * Uses the same fixed business_type and channel as requestVerifyCode, so the number and code
     * are checked against the same pair.
     */
    public static void checkVerifyCode(String phoneNumber, String verifyCode, FailureCallback failureCallback){
        Map<String, String> params = new HashMap<>();
        params.put("business_type", "0");
        params.put("mobile_tel", phoneNumber);
        params.put("channel", Tool.getChannel());
        params.put("auth_check_code", verifyCode);
        OkHttpUtils.post(ServerAddr.checkVerifyNumServer, params, failureCallback);
    }

    /*****************************************************************************************************
     * 呼叫中心接口区
     *****************************************************************************************************/

    /**
     * 通用调用接口
     * @param opCode 调用接口
     * @param requestJson 请求参数 json
     * @param callback 回调
     */
    public static void callContactCenterApi(String opCode, String requestJson, Callback callback){
        String address = WinnerApplication.getInstance().getParamConfig().getValue("yalc_contact_center_address");
        // TreeMap keeps keys in String order, which fixes the order buildQueryString joins them
        // in, and the signature depends on that order. Uppercase sorts first: ApiVersion, Caller,
        // SignatureVersion, Timestamp, jsonParams, opCode, resCode.
        Map<String, String> params = new TreeMap<>(); // url参数集合
        params.put("resCode", "HSCCApi"); // 业务名称
        params.put("opCode", opCode);
        // Formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        params.put("Timestamp", sdf.format(date)); // YYYYMMDDHHmmss
        params.put("Caller", "hsdz"); // 调用方
        params.put("ApiVersion", "1"); // 版本
        params.put("SignatureVersion", "1.1"); // 签名版本
        params.put("jsonParams", requestJson);
        String privateKey = WinnerApplication.getInstance().getParamConfig().getValue("yalc_contact_center_private_key");
        // Values are joined raw, without URL encoding, before hashing.
        String sign = buildQueryString(params);
        // The key is appended after the sorted pairs, as
        // "ApiVersion=1&...&resCode=HSCCApi&PrivateKey=<key>", and the whole string is hashed.
        sign = md5Hex(sign + "&PrivateKey=" + privateKey);
        // Added after signing, so SignatureKey is not part of the signed string but is still
        // posted with the other parameters.
        params.put("SignatureKey", sign);
        // With no configured address the request is silently skipped, and the callback is never
        // called.
        if (!TextUtils.isEmpty(address)){
            OkHttpUtils.post(address + "/api.thirdparty.call.service", params, callback);
        }
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters long, or an empty string if
     * MD5 or UTF-8 is unavailable.
     */
    private static String md5Hex(String in){
        String res = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(in.getBytes("UTF-8"));
            byte[] messageDigest = md.digest();
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++) {
                // A byte below 0x10 yields one hex digit, so a leading zero keeps every byte two
                // characters, e.g. 0x0a becomes "0a".
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1)
                    hexString.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
                else
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            }
            res = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return res;
        } catch (UnsupportedEncodingException e) {
            return res;
        }
        return res;
    }

    /**
     * Joins entries as key=value with "&" between them, in the map's iteration order; an empty map
     * gives "".
     */
    private static String buildQueryString(Map<String, String> params){
        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> item = (Map.Entry<String, String>) iterator.next();
            if (query.length() != 0) {
                query.append("&");
            }
            query.append(item.getKey()).append("=").append(item.getValue());
        }
        return query.toString();
    }

    /**
     * 构建回访URL
     */
    public static String buildReturnVisitUrl(){
        // account is added only when a bound account exists, and it is still empty if fundAccount
        // has not yet been fetched.
        Map<String, String> params = new HashMap<>();
        if (MyUserInfoYA.bindAccountList != null && MyUserInfoYA.bindAccountList.size() > 0) {
            params.put("account", fundAccount);
        }
        params.put("channelType", "11");
        Gson gson = new Gson();
        String json = gson.toJson(params);
        StringBuilder builder = new StringBuilder(WinnerApplication.getInstance().getParamConfig().getValue("yalc_return_visit_address"));
        // A "?" is appended only when the configured address does not already end with one.
        if (!builder.toString().endsWith("?")){
            builder.append("?");
        }
        builder.append("sign=");
        try {
            // The JSON is encrypted and then URL-encoded. If either step throws, the trace is
            // printed and the URL ends with "sign=" and no value.
            builder.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptPkcs5(json), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
