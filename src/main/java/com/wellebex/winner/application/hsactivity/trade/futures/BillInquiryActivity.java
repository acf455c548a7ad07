/*
 * Opens an external investor-service site in a WebView and, when it can, logs the user in by
 * posting the company id, key number and key, with the session's fund account as the user id. The
 * three values come from the session's params. If any is empty and the screen was not opened with
 * from_flag trade_login, they are requested with a 1532 table packet, and responseHandler posts
 * them on success. A failed reply, or the trade-login case without values, loads the site's start
 * page instead, and without a current session nothing is loaded.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class BillInquiryActivity extends AbstractActivity {
    WebView webView;
    String userId;
    String companyId;
    String cfmmcKeyNo;
    String cfmmcKey;
    private String fromFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the inherited search button, which this screen does not use.
        searchBtn.setVisibility(View.GONE);
    }

    @Override
    public void onWellebexCreate(Bundle bundle) {
        setContentView(R.layout.bill_inquirl_activity);
        fromFlag = getIntent().getStringExtra("from_flag");
        webView = (WebView) findViewById(R.id.bill_inquirl);
        findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        // Default clients keep page navigation inside this WebView instead of handing links to an
        // external browser.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session != null) {
            // Stored in the field because responseHandler builds its post data from userId after
            // the 1532 reply arrives.
            userId = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount();
            Map<String, String> qihuoInfo = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams();
            String companyId = qihuoInfo.get("company_id");
            String cfmmcKeyNo = qihuoInfo.get("cfmmc_key_no");
            String cfmmcKey = qihuoInfo.get("cfmmc_key");
            // All three values must be non-empty for a direct login; otherwise the flag decides
            // between asking the server and loading the start page.
            if (!Tool.isEmpty(companyId) && !Tool.isEmpty(cfmmcKeyNo) && !Tool.isEmpty(cfmmcKey)) {
                String postUrl = "https://investorservice.cfmmc.com/loginByKey.do";
                String postData = "companyID=" + companyId + "&userid=" + userId + "&keyid=" + cfmmcKeyNo + "&passwd=" + cfmmcKey;
                try {
                    // The form body is encoded as UTF-8 bytes because postUrl takes a byte array.
                    byte[] postDataBytes = new String(postData).getBytes("UTF-8");
                    webView.postUrl(postUrl, postDataBytes);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (!"trade_login".equals(fromFlag)) {
                RequestAPI.sendRequest(new TablePacket(111, 1532), responseHandler, true);
            } else {
                webView.loadUrl("https://investorservice.cfmmc.com/");
            }
        }
    }

    /**
     * Success requires both a zero return code and error number "0"; anything else falls back to
     * the start page. A successful reply with another function id changes nothing.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            INetworkEvent event = (INetworkEvent) msg.obj;
            if (event.getReturnCode() == 0 && event.getErrorNo().equals("0")) {
                if (event.getFunctionId() == 1532) {
                    TablePacket packet = new TablePacket(event.getMessageBody());
                    companyId = packet.getString("company_id");
                    cfmmcKeyNo = packet.getString("cfmmc_key_no");
                    cfmmcKey = packet.getString("cfmmc_key");
                    String postUrl = "https://investorservice.cfmmc.com/loginByKey.do";
                    String postData = "companyID=" + companyId + "&userid=" + userId + "&keyid=" + cfmmcKeyNo + "&passwd=" + cfmmcKey;
                    try {
                        byte[] postDataBytes = new String(postData).getBytes("UTF-8");
                        webView.postUrl(postUrl, postDataBytes);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                webView.loadUrl("https://investorservice.cfmmc.com/");
            }
        }
    };

}
