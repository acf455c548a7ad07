/*
 * Shows a configured account-services web page in a WebView and links it to native screens in both
 * directions. Link clicks are matched by substring and forwarded to native screens along with the
 * URL and a title. The page calls in through the object registered as "external", whose
 * onNativeCall sends encrypted credentials, asks for trade login, starts account opening or opens
 * a business web screen. On every resume the page's nativeCallBack receives either the credentials
 * plus the clickId the bridge saved, or an empty string.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.NEWCameraHtml;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.tools.Des3Filter;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PalmHallActivity extends AbstractActivity {
    /**
     * Assigned in onWellebexCreate and read later by onResume's delayed task and by the bridge
     * callbacks, so all of them depend on create having run first.
     */
    WebView webView;
    private String url;
    private boolean loginPending = false;
    private boolean clickPending = false;
    /**
     * Filled by onNativeCall when the page asks for login with no active session. The next
     * onResume sends it as "clickid" and then resets it to empty, so each value is sent back once.
     */
    private String clickId = "";

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ya_webview_layout);
        webView = (WebView) findViewById(R.id.yawebview);
        // JavaScript must be on for the page to call external.onNativeCall and for the
        // javascript:nativeCallBack(...) URLs loaded by this class to run.
        webView.getSettings().setJavaScriptEnabled(true);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        //设置不用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page URL is plain concatenation, with no encoding. For example, base "B" and
        // telephone "T" give "B?mobile=T&user_impType=android".
        String mallUrl = WinnerApplication.getInstance().getParamConfig().getValue("new_fundmall_release") + "?mobile=" + WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone") + "&user_impType=android";
        webView.loadUrl(mallUrl);
        // The page reaches the bridge as window.external, so a call looks like
        // external.onNativeCall(jsonString).
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "external");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Each test below is a separate substring check rather than an else-if chain, so a
                // URL holding two keys starts two screens. Every screen gets the clicked URL under
                // "key_url" and a fixed title.
                if (url != null) {
                    if (url.indexOf("tradingGuide") != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "交易指南");
                        ForwardUtils.toActivity(PalmHallActivity.this, "2-36-4", intent);
                    }
                    if (url.indexOf("openAccountList") != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "开户服务");
                        ForwardUtils.toActivity(PalmHallActivity.this, "2-36-1", intent);
                    }
                    if (url.indexOf("softwareOpen") != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "软件开通");
                        ForwardUtils.toActivity(PalmHallActivity.this, "2-36-2", intent);
                    }
                    // Matches this host prefix anywhere in the URL, not only at its start.
                    if (url.indexOf("https://investorservice.cfmmc.com") != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "账单查询");
                        ForwardUtils.toActivity(PalmHallActivity.this, "1-90", intent);
                    }
                    if (url.indexOf("capitalAccess") != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "资金存取");
                        ForwardUtils.toActivity(PalmHallActivity.this, "2-36-5", intent);
                    }
                    if (url.indexOf("dataMaintenance") != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "交易资料维护");
                        ForwardUtils.toActivity(PalmHallActivity.this, "2-36-3", intent);
                    }
                    if (url.indexOf("Feedback") != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("key_url", url);
                        intent.putExtra("activity_title_key", "投诉建议");
                        ForwardUtils.toActivity(PalmHallActivity.this, "1-20-1-6", intent);
                    }
                }

                // Returning true tells the WebView not to load the clicked link itself, whether or
                // not any key matched.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both checks are needed because hasCurrentSession() being true does not by itself rule
        // out a null getCurrentSession().
        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
            String account = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getAccountContent();
            String password = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getPassword();
            // Line breaks are removed from the encrypted text so it can sit inside the one-line
            // JavaScript literal built below.
            String account_content = Des3Filter.instance.encrypt(account).replace("\n", "");
            account_content = account_content.replace("\n", "");
            String password_content = Des3Filter.instance.encrypt(password).replace("\n", "");
            password_content = password_content.replace("\n", "");
            // Built by concatenation, so the encrypted values and clickId are inserted as they
            // are, with no JSON escaping. clickId is read here before it is reset on the next
            // lines.
            final String loginJson = "{\"account_content\":\"" + account_content + "\",\"password\":\"" + password_content + "\",\"clickid\":\"" + clickId + "\"}";
            clickPending = false;
            clickId = "";
            // A Handler made in onResume posts to the main thread, and the Runnable runs 1500 ms
            // later. Every resume queues a new call, with or without a session.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:nativeCallBack(" + loginJson + ")");
                }

            }, 1500);
        } else {
            // With no session the page still gets a callback, but its argument is the empty string
            // "" instead of an object.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:nativeCallBack(\"\")");
                }

            }, 1500);
        }

    }

    /**
     * The app type picks the config key: "trade" uses the third-party URL and any other type uses
     * the normal one. A blank URL falls back to the native screen "2-16". Otherwise openAccountApp
     * decides between the installed app and the URL.
     */
    private void openAccount() {//开户
        String accountURL = "";
        if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("trade")) {
            accountURL = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_third");
        } else {
            accountURL = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_normal");
        }
        if (Tool.isBlank((CharSequence) accountURL)) {
            ForwardUtils.toActivityById(this, "2-16");
        } else {
            openAccountApp(accountURL);
        }
    }

    /**
     * If the fixed package is installed it is launched directly. If not, an ACTION_VIEW intent
     * opens the URL in whatever app handles it.
     */
    private void openAccountApp(String url) {

        if (isAccountAppInstalled()) {
            launchApp("com.cfmmc.app.sjkh");
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

    }

    /**
     * True when the runtime config value "client_id" is not empty according to Tool.isEmpty.
     */
    public boolean hasClientId() {
        return !Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id"));
    }


    /**
     * Checks every installed package in order and stops at the first name equal to the fixed
     * package.
     */
    public Boolean isAccountAppInstalled() {
        Boolean isInstalled = false;
        List<String> ps = new ArrayList<String>();
        List<PackageInfo> pinfo = this.getPackageManager().
                getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if ("com.cfmmc.app.sjkh".equals(pinfo.get(i).applicationInfo.packageName)) {
                isInstalled = true;
                break;
            }
        }

        return isInstalled;

    }


    /**
     * Looks the package up first. NameNotFoundException is only printed, pi stays null and nothing
     * is launched. If the package is found, the launcher activities of that package are queried
     * and one is started with an explicit ComponentName.
     */
    private void launchApp(String packageName) {
        //开户APP的方法
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            //通过getPackageManager()的queryIntentActivities方法遍历
            PackageManager pManager = PalmHallActivity.this.getPackageManager();
            List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);

            Iterator<ResolveInfo> it = apps.iterator();

            // Only the first resolved launcher activity is used.
            ResolveInfo ri = it.next();//获取到的就是最外层的activity图层了
            if (ri != null) {
                String targetPackage = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(targetPackage, className);

                intent.setComponent(cn);

                startActivity(intent);
            }
        }
    }

    public class InJavaScriptLocalObj {

        @JavascriptInterface
        public void onNativeCall(final String content) {
            String type = "";//类型1：原生处理 2：跳转webview
            String pageID = "";//页面标识
            JSONObject object = null;
            String url = "";
            String clickid = "";
            try {
                object = new JSONObject(content);
                type = object.optString("type");
                pageID = object.optString("pageID");
                url = object.optString("url");
                clickid = object.optString("clickid");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Type "1" is handled natively, using pageID. Type "2" opens the given url in a web
            // screen. Any other type is ignored.
            if ("1".equals(type)) {
                if ("login".equals(pageID)) {
                    if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                            && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
                        String account = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getAccountContent();
                        String password = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getPassword();
                        String account_content = Des3Filter.instance.encrypt(account).replace("\n", "");
                        account_content = account_content.replace("\n", "");
                        String password_content = Des3Filter.instance.encrypt(password).replace("\n", "");
                        password_content = password_content.replace("\n", "");
                        // Unlike the JSON built in onResume, this one has no "clickid", because
                        // the click is answered right away.
                        final String loginJson = "{\"account_content\":\"" + account_content + "\",\"password\":\"" + password_content + "\"}";
                        webView.post(new Runnable() {
                            public void run() {
                                webView.loadUrl("javascript:nativeCallBack(" + loginJson + ")");
                            }
                        });
                    } else {
                        // Saved so the next onResume, for example after returning from
                        // LoginActivity, can send this click id back to the page.
                        clickId = clickid;
                        webView.post(new Runnable() {
                            public void run() {
                                // The dialog is given the application context, not this activity.
                                FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_PROMPT, "您还没有进行交易登录，现在去登录?");
                                FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FutureTradeDialog.getInstance().hide();
                                        Intent intent = new Intent(WinnerApplication.getAppContext(), LoginActivity.class);
                                        // Passed as the string "true", not as a boolean extra.
                                        intent.putExtra("isPalmHall", "true");
                                        ForwardUtils.toActivity(PalmHallActivity.this, "1-21-1", intent);
                                    }
                                });
                            }
                        });
                    }
                } else if ("openAccount".equals(pageID)) {//开户
                    // Called directly on the bridge thread, without webView.post.
                    openAccount();
                }
            } else if ("2".equals(type)) {
                Intent intent = new Intent(WinnerApplication.getAppContext(), NEWCameraHtml.class);
                // The page's url goes under "URL", with the fixed title "业务办理".
                intent.putExtra("URL", url);
                intent.putExtra("title", "业务办理");
                ForwardUtils.toActivity(PalmHallActivity.this, "2-55-1", intent);
            }

        }

    }

    /**
     * A static click debouncer shared by the whole process. It is synchronized so the
     * read-and-update of lastClickTime happens as one step.
     */
    public static class Utils {
        private static long lastClickTime;

        public synchronized static boolean isRepeatedClick() {
            long time = System.currentTimeMillis();
            // A click is a repeat only if it comes less than 1000 ms after the last accepted
            // click, and repeats do not move the timestamp. For example, calls at 5000, 5600 and
            // 6000 ms return false, true, false. lastClickTime starts at 0, so the first call
            // returns false.
            if (time - lastClickTime < 1000) {
                return true;
            } else {
                lastClickTime = time;
                return false;
            }
        }

    }

}
