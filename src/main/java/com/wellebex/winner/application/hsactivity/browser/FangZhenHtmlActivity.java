/*
 * Shows a web page in the activity's WebView and links it to native screens and the watchlist.
 * onWellebexCreate sets up the WebView, registers the JavaScript bridge objects and takes the URL
 * from the launching intent, or a default page. For launches that are not ads, it also reads a
 * product title and code from the URL's query and asks H5DataCenter for matching stocks. Replies
 * arrive on dataHandler, which stores the last usable stock in stockInfo for addMyStock to toggle.
 * HelpClient keeps loadedUrl current for the host check in getPhone, and the back handlers step
 * through WebView history except for certain titles and risk-result pages.
 */
package com.wellebex.winner.application.hsactivity.browser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.home.components.EnterHY;
import com.wellebex.winner.application.hsactivity.info.activity.NewPDFViewActivity;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.hybrid.FileDisplayActivity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.DownLoadFileTools;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

/**
 * Carries the page URL, the derived product title and code, and the stock resolved from the
 * data-center reply, so the title bar, watchlist button and bridges can share them.
 */
@SuppressLint("NewApi")
public class FangZhenHtmlActivity extends AbstractActivity
{
    public WebView webView;
    public static final int REQUEST_CODE = 0;
    String pageUrl;
    String activityTitle = null;
    /**
     * Written on the UI thread by onPageStarted and read by getPhone, which WebView runs on a
     * background thread for JavascriptInterface calls; volatile makes the newest value visible
     * there.
     */
    private volatile String loadedUrl = null;
    /**
     * Host reference for getPhone; both launch paths set it before the first loadUrl.
     */
    private String initialUrl = null;
    /**
     * Text between the URL's first '=' and the first '&', set only when a product title was found.
     */
    private String productCode;
    private String productTitle;
    /**
     * Null until a 3002 reply yields a stock that is not a continuous contract; while null,
     * addMyStock only shows a failure toast.
     */
    StockInfoNew stockInfo;
    private boolean isInMyStock;
    Dialog loadingDialog;
    private String prodName;
    /**
     * Handed back into message.getStockList on each reply, and replaced by whatever that call
     * returns.
     */
    List<Stock> stockList;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Hides the inherited search button for every page this activity shows.
        searchBtn.setVisibility(View.GONE);
    }
    
    // JS交互
    private class JsInterface
    {
        // 业务办理 接收WEBJS 返回信息的方法
        @JavascriptInterface
        public void nativePage(String jsonstr)
        {
            // Logs the raw payload before parsing, so malformed input still shows up in the log.
            HsLog.debug(jsonstr);
            try
            {
                // Text that is not valid JSON makes fastjson throw JSONException, which is caught
                // below, and the page stays open.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonstr);
                // Only pageID "quit" closes the screen; every other pageID is ignored.
                if ("quit".equals(jsonObject.getString("pageID")))
                {
                    finish();
                }
                
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        
        /**
         * One class serves both the "external" and "back" names as separate instances, so pages
         * can call nativePage, jstonative or backhome under either name.
         */
        @JavascriptInterface
        public void jstonative(String jsonstr)
        {

            try
            {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonstr);
                // Only action "back" closes the activity; other actions and a missing key do
                // nothing.
                String action = jsonObject.getString("action");
                if ("back".equals(action))
                {
                    finish();
                }
                
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            
        }
        
        // H5页面的返回btn
        @JavascriptInterface
        public void backhome()
        {
            // Closes without a payload, for an H5 back button.
            finish();
        }
    }
    
    /**
     * Despite extending WebChromeClient, it is used only as the JavaScript object named
     * "PhoneNum"; the WebView's real chrome client is a plain WebChromeClient.
     */
    public class MyWebChromeClient extends WebChromeClient
    {
        
        // 设置回退
        @JavascriptInterface
        public void Reback()
        {
            finish();
        }
        
        @JavascriptInterface
        public String getPhone()
        {
            // 用户手机号码，只给起始地址所在站点的页面
            if (loadedUrl == null || !TextUtils.equals(Uri.parse(loadedUrl).getHost(), Uri.parse(initialUrl).getHost()))
            {
                return "";
            }
            // Comes from the runtime config key user_telephone.
            return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
        }
        
        // 获取新闻id
        @JavascriptInterface
        public String getNewsid()
        {
            // Reads the news id kept statically by EnterHY, so the page gets whatever item was
            // entered last.
            return EnterHY.getNewsId();
        }
    }
    
    /**
     * Runs the setup in a fixed order: layout, WebView settings and bridges, URL choice, title
     * derivation, load, then the stock request that needs the derived productCode.
     */
    @SuppressLint({ "NewApi", "JavascriptInterface" })
    @Override
    public void onWellebexCreate(Bundle savedInstanceState)
    {
        // 初始化框架
        setContentView(R.layout.html_activity);
        // 找到控件
        webView = (WebView) findViewById(R.id.help_contents);
        // A later setWebViewClient call installs another HelpClient, so loadedUrl tracking and the
        // goback interception come from that instance.
        webView.setWebViewClient(new HelpClient());
        // 设置也面属性
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, or none of the addJavascriptInterface bridges below can be
        // called.
        webSettings.setJavaScriptEnabled(true);
        // 设置可以使用localStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // SINGLE_COLUMN with wide viewport and overview mode fits pages to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // 允许js调用window.open 弹出新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        
        // 获取URL并LOAD
        String url = getIntent().getStringExtra("key_url");
        // 获得传递过来的TITLE
        String getproductTitle = getIntent().getStringExtra("key_url_title");
        // A null activity title also means a transparent background, no first-level title, and
        // normal history navigation in the back handlers.
        activityTitle = getIntent().getStringExtra("activity_title_key");
        if (activityTitle == null)
        {
            // 设置内容view的背景颜色
            webView.setBackgroundColor(getWinnerApplication().getResources().getColor(R.color.transparent));
        }
        // Page scripts reach these objects as window.PhoneNum, window.external, window.back and
        // window.WebViewJavascriptBridge.
        webView.addJavascriptInterface(new MyWebChromeClient(), "PhoneNum");
        // 设置JS交互
        webView.addJavascriptInterface(new JsInterface(), "external");
        webView.addJavascriptInterface(new JsInterface(), "back");
        webView.addJavascriptInterface(new JsInterface2(), "WebViewJavascriptBridge");
        // 给webView添加一个WebViewClient 使所有url都在当前WebView中加载， 而不是默认的在程序外面的Browser中加载。
        webView.setWebViewClient(new HelpClient() {});
        // With no key_url extra, the fund story home page is loaded.
        if (url == null)
        {
            url = "http://fund-portal.example/front/model-fundStory/homePage.html";
            
        }
        
        // Ad launches just load the URL: no download handling, title parsing or stock lookup.
        // loadedUrl stays null until onPageStarted, so getPhone returns "" until then.
        boolean isAd = getIntent().getBooleanExtra("isAd", false);
        if (isAd)
        {
            initialUrl = url;
            webView.loadUrl(url);
        }
        else
        {
            
            webView.setDownloadListener(new DownloadListener()
            {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
                {
                    // The match is case-insensitive anywhere in the URL, so a download URL with
                    // "pdf" in its path or query opens the PDF viewer; any other download just
                    // reloads the current page.
                    if (url.toLowerCase().contains("pdf"))
                    {
                        Intent intent = new Intent(FangZhenHtmlActivity.this, NewPDFViewActivity.class);
                        intent.putExtra("name", activityTitle);
                        intent.putExtra("link", url);
                        startActivity(intent);
                    }
                    else
                    {
                        FangZhenHtmlActivity.this.webView.reload();
                    }
                }
            });
            
            // A bare host string without a scheme gets an http prefix, so loadUrl receives a full
            // URL.
            if ("www.vendor.example".equals(url))
            {
                url = "http://www.vendor.example";
            }
            {
                
                // Every '&' segment is scanned and the last one holding prod_name= wins. For
                // "code=1&prod_name=Foo%20Bar", prodName becomes "Foo%20Bar", the rest of that
                // segment.
                String[] urls = url.split("&");
                for (int i = 0; i < urls.length; i++)
                {
                    if (urls[i].contains("prod_name="))
                    {
                        int index = urls[i].indexOf("prod_name=");
                        prodName = urls[i].substring(index + "prod_name=".length());
                        
                    }
                }
                
            }
            try
            {
                if(prodName != null){
                    // Decodes percent-escapes as UTF-8, so "Foo%20Bar" becomes "Foo Bar". A
                    // malformed escape throws; the exception is caught and productTitle stays
                    // null.
                    productTitle = URLDecoder.decode(prodName, "UTF-8");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Without a usable prod_name, the key_url_title extra supplies the title, which may
            // itself be null.
            if (Tool.isEmpty(productTitle))
            {
                productTitle = getproductTitle;
            }
            if (activityTitle != null)
            {
                // 设置一级title
                setCustomeTitle(activityTitle);
                // A later product-title branch can turn the child title back on, so a product page
                // shows both levels.
                setChildTitleBoolean(false);
            }
            if (productTitle != null)
            {
                
                int ampIndex = url.indexOf("&");
                productCode = url.substring(url.indexOf("=") + 1, ampIndex < 0 ? url.length() : ampIndex);
                
                // 设置二级标题
                setChildTitle(productCode);
                setChildTitleBoolean(true);
                
            }
            // Both URLs are set before loading, so getPhone's host check passes on the first page.
            initialUrl = url;
            loadedUrl = url;
            // 异步http加载
            webView.loadUrl(url);
            if (productCode != null)
            {
                
                int dotIndex = productCode.indexOf(".");
                // Only the part before the first dot is sent, so "600000.SS" is requested as
                // "600000"; the reply comes back on dataHandler as message 3002.
                String fundCode = dotIndex < 0 ? productCode : productCode.substring(0, dotIndex);
                H5DataCenter.getInstance().requestStocks(fundCode, 0, dataHandler, null);
            }
        }
        
    }
    
    // 提示下载客户端安装包，已下载则直接安装
    private void downloadClient(String downloadUrl, String fileName, String clientName)
    {
        if (Tool.isSdCardAvailable())
        {
            final DownLoadFileTools downloadTools = new DownLoadFileTools(this);
            final String packageName = getPackageName();
            final File file = new File(Environment.getExternalStorageDirectory() + "/" + packageName + "/" + getFileNameWithExtension(downloadUrl, fileName));
            final String url = downloadUrl;
            final String name = fileName;
            if (!file.exists())
            {
                new AlertDialog.Builder(this).setTitle(clientName)
                    .setMessage("是否下载" + clientName + "客户端?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            downloadTools.setSaveFile(file);
                            // The task receives the URL, package name, final file name and a
                            // general APK tag, and saves to the file chosen above.
                            downloadTools.execute(new String[] { url, packageName, getFileNameWithExtension(url, name), "general_apk_file_tag" });
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null).show();
            }
            else if (Tool.isApkInstallable(this, file.getPath()))
            {
                // An existing, installable package is installed without asking first.
                Tool.installApk(file, this);
            }
            else
            {
                // The existing file cannot be installed: the user can download it again or try to
                // install it anyway.
                new AlertDialog.Builder(this).setTitle(clientName)
                    .setMessage("检测到已存在客户端不能安装，是否重新下载客户端")
                    .setPositiveButton("重新下载", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // A new download starts only if the old file was deleted; if deletion
                            // fails, the tap does nothing.
                            if (file.delete())
                            {
                                downloadTools.setSaveFile(file);
                                downloadTools.execute(new String[] { url, packageName, getFileNameWithExtension(url, name), "general_apk_file_tag" });
                            }
                        }
                    })
                    .setNegativeButton("仍然直接安装", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Tool.installApk(file, FangZhenHtmlActivity.this);
                        }
                    }).show();
            }
        }
        else
        {
            Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
        }
    }
    
    // 文件名没有扩展名时，补上下载地址中的扩展名
    final String getFileNameWithExtension(String downloadUrl, String fileName)
    {
        return fileName.lastIndexOf(".") <= 0 ? fileName + downloadUrl.substring(downloadUrl.lastIndexOf(".")) : fileName;
    }
    
    /**
     * Created during activity construction, so it runs on that thread's looper and may touch views
     * directly.
     */
    private Handler dataHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                // 显示进度条
                case 0:
                    // Each 0 message builds a new dialog with the application context and keeps
                    // only the latest reference.
                    loadingDialog = CustomDialog.createLoadingDialog(WinnerApplication.getAppContext(), "");
                    loadingDialog.show();
                    break;
                // 隐藏进度条
                case 1:
                    // Relies on an earlier 0 message having created loadingDialog.
                    loadingDialog.dismiss();
                    break;
                case 3002:
                    if (msg.obj != null)
                    {
                        DataCenterMessage message = (DataCenterMessage) msg.obj;
                        stockList = message.getStockList(stockList);
                        // An empty or null list hides the watchlist button and returns early,
                        // skipping super.handleMessage.
                        if (stockList != null && stockList.size() != 0)
                        {
                            addStockBtn.setVisibility(View.VISIBLE);
                            for (int i = 0; i < stockList.size(); i++)
                            {
                                // The type code's first dot segment, if numeric, becomes the
                                // market type: "12.3" gives 12. A non-numeric first segment leaves
                                // it at 0.
                                String[] codeInfo = stockList.get(i).getStockTypeCode().split("\\.");
                                short num = 0;
                                if (codeInfo.length > 0 && Tool.isDigits(codeInfo[0]))
                                {
                                    num = (short) Long.parseLong(Tool.normalizeNumber(codeInfo[0]));
                                    // Continuous contracts are skipped entirely: not saved to
                                    // history and not offered for the watchlist.
                                    if (Tool.isContinuousContract(new CodeInfo(stockList.get(i).getCode(), num)))
                                    {
                                        
                                        continue;
                                    }
                                    
                                }
                                String code = stockList.get(i).getCode();
                                // Overwritten on each pass, so the last stock that is not skipped
                                // becomes the one addMyStock acts on, and the button icon ends up
                                // matching it.
                                stockInfo = new StockInfoNew(code, num);
                                stockInfo.setStockName(stockList.get(i).getStockName());
                                stockInfo.setStockTypeCode(codeInfo[0]);
                                Stock stok = new Stock();
                                stok.setmCodeInfoNew(stockInfo);
                                stok.setStockName(stockInfo.getStockName());
                                // 将转码股票加入数据库
                                stok.setCodeInfo(new CodeInfo(stockInfo.getCode(), 0));
                                WinnerApplication.getInstance().getRuntimeConfig().addHistoryStock(stok);
                                // Shows the remove icon when the stock is already in the
                                // watchlist, otherwise the add icon.
                                if (MyStockTool.containsStock(stockInfo))
                                {
                                    addStockBtn.setBackgroundDrawable(WinnerApplication.getAppContext().getResources().getDrawable(R.drawable.reduce_image_btn));
                                }
                                else
                                {
                                    addStockBtn.setBackgroundDrawable(WinnerApplication.getAppContext().getResources().getDrawable(R.drawable.add_image_btn));
                                }
                            }
                        }
                        else
                        {
                            addStockBtn.setVisibility(View.GONE);
                            return;
                        }
                        
                    }
                    break;
            }
            // Reached for every message except the empty-list return above.
            super.handleMessage(msg);
        };
    };

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Titles are checked only when getActivityId is non-null; with a null id the title bar
        // always shows, even for those titles.
        if (getActivityId() != null && ("2-58".equals(getActivityId())
            || "业务办理".equals(activityTitle) || "基金商城".equals(activityTitle)
        ))
        {
            mytitlelayout.setVisibility(View.GONE);
        }
        else
        {
            mytitlelayout.setVisibility(View.VISIBLE);
        }

        // Read from the intent on every resume; a URL containing risk_result shows the
        // fenxianchongping view.
        String url = getIntent().getStringExtra("key_url");
        if(!Tool.isEmpty(url) && url.contains("risk_result")){
            fenxianchongping.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public CharSequence getCustomeTitle()
    {
        // Product title first, then activity title, then the base class title.
        return productTitle != null ? productTitle : activityTitle != null ? activityTitle : super.getCustomeTitle();
    }
    
    // 返回事件
    @Override
    public void handleLeftHomeButton()
    {
        // The three listed titles always close the screen. Otherwise, a page with history goes
        // back, unless the current URL contains risk_result, which also closes.
        if (webView.canGoBack() && !"人工客服".equals(activityTitle) && !"智能问答".equals(activityTitle) && !"官网".equals(activityTitle))
        {
            String url = webView.getUrl();
            if(!Tool.isEmpty(url) && url.contains("risk_result")){
                FangZhenHtmlActivity.this.finish();
            }else{
                webView.goBack();
            }
        }
        else
        {
            FangZhenHtmlActivity.this.finish();
        }

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // These titles skip the WebView history for all keys and use the base handling.
        if ("人工客服".equals(activityTitle) || "智能问答".equals(activityTitle) || "官网".equals(activityTitle))
        {
            return super.onKeyDown(keyCode, event);
        }
        // 后退事件 由系统按键向HTML 提交事件
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            String url = webView.getUrl();
            if(!Tool.isEmpty(url) && url.contains("risk_result")){
                FangZhenHtmlActivity.this.finish();
            }else{
                webView.goBack();
            }
            // Returning true consumes the back key, so the activity is not finished after going
            // back a page.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    // JS交互接口
    private class JsInterface2
    {
        @JavascriptInterface
        public void viewvisible(String url)
        {
            // Uses the application context and route id "1-18-1-1", passing the current activity
            // title and the page-supplied URL.
            Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
            intent.putExtra("title", activityTitle);
            intent.putExtra("URL", url);
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-18-1-1", intent);
        }
        
        @JavascriptInterface
        public void viewgone(String url, String title)
        {
            Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
            // An empty title gets the default futures-news title.
            if (Tool.isEmpty(title))
            {
                intent.putExtra("title", "期货资讯");
            }
            else
            {
                intent.putExtra("title", title);
            }
            intent.putExtra("URL", url);
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-18-1-1", intent);
        }
        
        @JavascriptInterface
        public void ShowPdf(String url)
        {

            // URLs containing "pdf" in any case open the PDF viewer; all others open
            // FileDisplayActivity, both titled with activityTitle.
            if(url.toLowerCase().contains("pdf")){
                Intent intent = new Intent(FangZhenHtmlActivity.this, NewPDFViewActivity.class);
                intent.putExtra("name", activityTitle);
                intent.putExtra("link", url);
                startActivity(intent);
            }else{
                Intent intent = new Intent(FangZhenHtmlActivity.this, FileDisplayActivity.class);
                intent.putExtra("name", activityTitle);
                intent.putExtra("link", url);
                startActivity(intent);
            }
        }
    }
    
    class HelpClient extends WebViewClient
    {
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Runs for every navigation, including redirects, so getPhone always checks the host
            // of the page now loading.
            loadedUrl = url;
        }
        
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Closes any dialog the base activity put up while the page loaded.
            dismissCustomDialog();
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // The special goback URL closes the screen, and returning true stops the WebView from
            // loading it.
            if (!Tool.isEmpty(url) && url.contains("gtjanormal://goback"))
            {
                FangZhenHtmlActivity.this.finish();
                return true;
            }
            // False lets the WebView load every other URL itself instead of handing it to an
            // outside browser.
            return false;
        }
    }

    @Override
    public void addMyStock()
    {
        if (stockInfo == null)
        {
            Tool.showToast("操作失败");
        }
        else
        {
            // Checks current membership again instead of trusting the field, since the watchlist
            // may change elsewhere.
            isInMyStock = MyStockTool.containsStock(stockInfo);
            // 如果已经在自选股中
            if (isInMyStock)
            {
                // 删除
                if (MyStockTool.removeStock(stockInfo))
                {
                    addStockBtn.setBackgroundDrawable(WinnerApplication.getAppContext().getResources().getDrawable(R.drawable.add_image_btn));
                    Tool.showToast(stockInfo.getStockName() + " " + "删除成功");
                }
                // Reset even when removal fails; only the icon and toast depend on success.
                isInMyStock = false;
            }
            else
            {
                if (MyStockTool.addStock(stockInfo))
                {
                    addStockBtn.setBackgroundDrawable(WinnerApplication.getAppContext().getResources().getDrawable(R.drawable.reduce_image_btn));
                    Tool.showToast(stockInfo.getStockName() + " " + "添加成功");
                }
                isInMyStock = true;
            }
        }
    }
    
    // 比对服务器证书的SHA-256指纹
    private boolean verifyCertificate(SslCertificate cert)
    {
        boolean result = false;
        // A 32-byte value, the length of a SHA-256 digest, to compare against the server
        // certificate's digest.
        byte[] _Certificate = { 0x23, 0x4C, 0x6E, (byte) 0x87, (byte) 0xBC, (byte) 0x98, (byte) 0xF4, 0x54, 0x27, 0x77, (byte) 0xC9, 0x65, 0x5F, (byte) 0xF8, (byte) 0xA6, 0x09, 0x24, (byte) 0x94, 0x05,
            (byte) 0xC7, 0x4C, (byte) 0x9E, (byte) 0xED, (byte) 0xB7, 0x5B, (byte) 0xDB, 0x12, 0x40, 0x20, (byte) 0xD7, 0x00, 0x6D };
        byte[] serverCert = null;
        // saveState puts the certificate's DER bytes under the "x509-certificate" key; they are
        // null when the bundle has no such entry.
        Bundle bd = SslCertificate.saveState(cert);
        serverCert = bd.getByteArray("x509-certificate");
        if (null != serverCert)
        {
            // 验证sha-256
            CertificateFactory factory;
            try
            {
                factory = CertificateFactory.getInstance("X.509");
                Certificate clientCert = factory.generateCertificate(new ByteArrayInputStream(serverCert));
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                // Hashes the whole re-encoded certificate, not only its public key, so any change
                // to the certificate changes the digest.
                byte[] digest = md.digest(((X509Certificate) clientCert).getEncoded());
                // True only for a byte-for-byte match; any parsing or digest exception leaves the
                // result false.
                result = Arrays.equals(digest, _Certificate);
            }
            catch (Exception e)
            {
                
            }
            
        }
        return result;
    }
}
