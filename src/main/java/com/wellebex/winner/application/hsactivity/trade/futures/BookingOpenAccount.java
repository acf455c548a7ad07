/*
 * Shows a local HTML form in a WebView that collects a customer's name, ID card number and mobile
 * number, fills it from runtime config, and sends the entered values as a trade packet. On create
 * the page is loaded, a JavaScript bridge named imJsObj is registered, and a background thread
 * waits one second before loadHandler injects a getUserInfo call carrying the stored name, phone
 * and ID. When the page calls obtainCode, checkInputs validates the three values, they are stored
 * in fields, and sendOpenAccountRequest builds a JSON string whose memo depends on isPreorder.
 * networkHandler then handles the reply with either an error toast or a tip dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.Tool;

public class BookingOpenAccount extends AbstractActivity {

    /**
     * Set by networkHandler from the reply's first column index; stays null when the reply reports
     * no columns.
     */
    String bookingResult;
    /**
     * Built in onWellebexCreate and loaded later by loadHandler, so it must be assigned before the
     * delayed message arrives.
     */
    String jsCallUrl;
    WebView webView;

    /**
     * Filled by obtainCode only after checkInputs passes; sendOpenAccountRequest reads these three
     * fields.
     */
    private String customerName;
    private String mobileNo;
    private String idCardNo;

    /**
     * 该变量是用来标记，现在是在做开户还是在做预约的标记
     */
    private boolean isPreorder;

    /**
     * Passed to sendOpenAccountRequest, which uses it both in the TablePacket constructor and in
     * setFunctionId.
     */
    private final int requestFunctionId = 704;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.trade_risk_term_view);

        webView = (WebView) findViewById(R.id.webView);
        // 设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript must be on both for the page's own script and for the injected getUserInfo
        // call and the imJsObj bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // 设置js可以通过window.open()打开新的网页
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Uses a cached copy when one exists and goes to the network otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDisplayZoomControls(false);// 隐藏缩放控制条
        // 设置Web视图
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("file:///android_asset/www/yacfq/openAccount.html");
        // Exposes NativeForJs to page script as imJsObj; only methods marked @JavascriptInterface,
        // here obtainCode, can be called from the page.
        webView.addJavascriptInterface(new NativeForJs(), "imJsObj");
        // A missing title extra means open-account mode; only the exact title 预约购买 switches to
        // preorder, and any other title keeps the default false.
        if (getIntent().getStringExtra("title") == null) {
            isPreorder = false;// 这个是在判断，当前是在开户还是在做预约购买
        } else {
            if ("预约购买".equals(getIntent().getStringExtra("title"))) {
                isPreorder = true;
            }
        }

        // Each config value replaces its empty-string default only when present, so escapeQuotes
        // below gets a non-null string and the script never contains the text null.
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name") != null) {
            clientName = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name");// 姓名
        }
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone") != null) {
            userTelephone = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");// 手机号
        }
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id") != null) {
            userId = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id");// 身份证号
        }
        // Escaping keeps a quote in a value from ending the JavaScript string literal early, e.g.
        // a name Li"x is written as Li\"x inside the call.
        jsCallUrl = "javascript:getUserInfo(\"" + escapeQuotes(clientName) + "\",\"" + escapeQuotes(userTelephone)
                + "\",\"" + escapeQuotes(userId) + "\")";// 异步调用函数，获取用户信息
        // The WebView must not be touched off the main thread, so this worker only sleeps one
        // second after loadUrl and then posts message 0 to loadHandler.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    loadHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 这个用来将这些信息原样返回到网页中去
     */
    String clientName = "", userTelephone = "", userId = "";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so loadUrl runs there; what 0 is the only case handled.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    webView.loadUrl(jsCallUrl);
                    break;
            }
        }
    };


    /**
     * Calls from page script arrive on a WebView background thread, not on the main thread.
     */
    private class NativeForJs {

        /**
         * Parameter order is name, certificate number, mobile number; a request is sent only when
         * all three pass checkInputs, otherwise a tip dialog is shown and nothing is stored.
         */
        @JavascriptInterface
        public void obtainCode(String custName, String certNO, String mobNO) {
            if (checkInputs(custName, certNO, mobNO)) {
                customerName = custName;
                mobileNo = mobNO;
                idCardNo = certNO;
                sendOpenAccountRequest(requestFunctionId);
            }
        }
    }

    /**
     * Packs the stored values as one JSON string under the key requestStr and sends it with
     * networkHandler as the reply target. The two branches differ only in p_memo: 预约购买 when
     * isPreorder is true, 私募基金开户 otherwise.
     */
    private void sendOpenAccountRequest(int funtionId) {

        TablePacket tablePacket = new TablePacket(125, funtionId);
        tablePacket.setFunctionId(funtionId);
        if (isPreorder) {
            tablePacket.putString("requestStr", "{\"p_custname\":\"" + escapeQuotes(customerName) + "\",\"p_memo\":\"预约购买\",\"p_custname\":\""
                    + escapeQuotes(customerName) + "\",\"p_mobileno\":\"" + escapeQuotes(mobileNo) + "\",\"p_identityno\":\"" + escapeQuotes(idCardNo)
                    + "\",\"p_isdistributebroker\":\"1\"}");
        } else {
            tablePacket.putString("requestStr", "{\"p_custname\":\"" + escapeQuotes(customerName) + "\",\"p_memo\":\"私募基金开户"
                    + "\",\"p_custname\":\"" + escapeQuotes(customerName) + "\",\"p_mobileno\":\"" + escapeQuotes(mobileNo) + "\",\"p_identityno\":\"" + escapeQuotes(idCardNo)
                    + "\",\"p_isdistributebroker\":\"1\"}");
        }
        MacsNetManager.sendTradePacket(tablePacket, networkHandler, false);
    }

    /**
     * 转义反斜杠和双引号，避免拼接进脚本或JSON时破坏字符串
     */
    private static String escapeQuotes(String value) {
        // Null is returned unchanged, and string concatenation then writes the text null into the
        // script or JSON.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Receives the reply to sendOpenAccountRequest; message.obj is cast to INetworkEvent. A
     * non-zero return code only shows the server's error text in a short toast.
     */
    Handler networkHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            INetworkEvent event = (INetworkEvent) message.obj;
            if (event.getReturnCode() != 0) {
                Toast.makeText(WinnerApplication.getAppContext(), event.getErrorInfo(), Toast.LENGTH_SHORT).show();
            } else {
                // On success the body is parsed as a TradeQuery and, when at least one column
                // index exists, the value at the first one is kept in bookingResult.
                byte[] res = event.getMessageBody();
                TradeQuery query = new TradeQuery(res);
                int[] rows = query.getColumnIndexes();
                if (rows.length > 0) {
                    bookingResult = query.getValue(rows[0]);
                }
                // The same 预约成功 tip dialog is shown whether the request was an open-account or a
                // preorder request.
                FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "预约成功");
                FutureTradeDialog.getInstance().show();
                FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (("预约成功") != null && ("预约成功！").equals("预约成功")) {
                            FutureTradeDialog.getInstance().hide();
                            // 执行完开户请求跳转本界面
                            finish();
                        } else {
                            FutureTradeDialog.getInstance().hide();
                        }
                    }
                });
            }
        }
    };

    /**
     * 对三个参数进行检验
     */
    private boolean checkInputs(String custName, String certNO, String mobNO) {
        // Checks run in a fixed order and stop at the first failure with one tip dialog and false;
        // e.g. an ID of 5 characters fails at the length check and the mobile number is never
        // examined.
        if (custName == null || custName.length() == 0) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "姓名不能为空");
            FutureTradeDialog.getInstance().show();
            return false;
        }
        if (certNO == null || certNO.length() == 0) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "身份证号不能为空");
            FutureTradeDialog.getInstance().show();
            return false;
        }
        // Only the length of the ID is checked: any 15- or 18-character string passes.
        if (certNO.length() != 18 && certNO.length() != 15) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "错误身份证号");
            FutureTradeDialog.getInstance().show();
            return false;
        }
        if (mobNO == null || mobNO.length() == 0) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "手机号不能为空");
            FutureTradeDialog.getInstance().show();
            return false;
        }
        // The mobile number must be numeric per Tool.isNumeric and exactly 11 characters long, so
        // a 10-digit string fails here.
        if (!Tool.isNumeric(mobNO) || mobNO.length() != 11) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "手机号格式有误");
            FutureTradeDialog.getInstance().show();
            return false;
        }
        return true;
    }
}
