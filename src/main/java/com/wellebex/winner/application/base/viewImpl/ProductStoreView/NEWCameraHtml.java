/*
 * Hosts an H5 page in a WebView, loading a configured base URL with the user's phone number
 * (DES3-encrypted and URL-encoded when configured) as a query parameter. The page calls back
 * through a JavaScript bridge named "external", whose nativePage method can open login, open
 * account opening, load another URL or close the activity. The activity replies by calling the
 * page's nativeCallBack with encrypted session credentials, either at once or 1.5 s after each
 * resume. Page file inputs go through MyWebChromeClient, which stores the pending callback and
 * starts a camera-or-gallery chooser; onActivityResult turns the picked item into Uris and
 * completes that callback.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.tools.Des3Filter;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the WebView, its clients, the JavaScript bridge and the file-upload round
 * trip; the upload state is kept in instance fields that both the inner clients and
 * onActivityResult read.
 */
public class NEWCameraHtml extends AbstractActivity {

    /**
     * Shared by launchFileChooser, which starts the chooser with it, and onActivityResult, which
     * only handles results carrying this code.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * 用于标签
     */
    private static final String TAG = "WebViewActivity";
    /**
     * Static one-shot flag: when it is true as onCreate runs, the WebView cache is cleared and the
     * flag is reset, so only the next page creation clears it.
     */
    public static boolean needClearCache = false;
    /**
     * 用于保存照片路径
     */
    private static String pictureDirectory = Environment
            .getExternalStorageDirectory() + "";
    public Context context;
    WebView webView;

    /**
     * Pending callback from onShowFileChooser. Only one is held at a time: a newer request first
     * completes the old one with null, and onActivityResult sets it back to null after delivering.
     */
    ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Pending single-Uri callback from the openFileChooser overloads; it follows the same
     * one-at-a-time rule as uploadMessageArray.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * 拍照照片路径
     */
    private String cameraImagePath;
    /**
     * Set by nativePage when the page asks for login while no session exists. onResume sends it
     * back inside the credential JSON and then resets it to "", so it is sent once.
     */
    private String clickId = "";
    /**
     * Main-thread handler that onResume uses to post the delayed nativeCallBack calls.
     */
    public Handler handler = new Handler();
    /**
     * Start URL of the page; shouldOverrideUrlLoading compares each link's host against this
     * value's host.
     */
    public String url = "";

    /**
     * Builds the start URL, configures the WebView and attaches the chrome client, the bridge, the
     * navigation and SSL client, and the long-press image saver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condition_order_query);
        webView = (WebView) this.findViewById(R.id.webview);

        if (needClearCache) {
            Tool.clearWebViewCache(this, webView);
            needClearCache = false;
        }

        String mobilePhone = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(
                "user_telephone");
        // Uri.encode escapes characters of the encrypted text that are reserved in a query string,
        // so the value arrives as a single parameter.
        if (mobilePhone != null && WinnerApplication.getInstance().getParamConfig().getBoolean("is_fundmall_mobile_encypt")) {
            mobilePhone = Uri.encode(Des3Filter.instance.encrypt(mobilePhone));
        }
        url = WinnerApplication.getInstance().getParamConfig()
                .getValue("new_fundmall_release") + "?mobile="
                + mobilePhone+"&user_impType=android";
        getIntent();
        WebSettings webSetting = webView.getSettings();
        // JavaScript must be on for the page to reach the "external" bridge and for the
        // javascript: nativeCallBack calls to run.
        webSetting.setJavaScriptEnabled(true);

        webSetting.setDisplayZoomControls(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        //Cache
        webSetting.setAppCacheEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //Change Chrome Client
        webView.setWebChromeClient(new WebChromeClient());

        // This replaces the plain WebChromeClient set just above; only MyWebChromeClient handles
        // file choosers.
        webView.setWebChromeClient(new MyWebChromeClient());
        // Exposes InJavaScriptLocalObj to the page as window.external, so the page calls
        // external.nativePage(jsonString).
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "external");
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                if (url != null) {
                    String host = Uri.parse(url).getHost();
                    // The page's own host and the app's bundled pages (the hall's file:///android_asset links) stay here.
                    if (url.startsWith("file:///android_asset/") || host != null && host.equals(Uri.parse(NEWCameraHtml.this.url).getHost())) {
                        webView.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Only these five primary errors are candidates for proceeding; any other error
                // cancels the load.
                if ((error.getPrimaryError() == android.net.http.SslError.SSL_UNTRUSTED
                        || error.getPrimaryError() == android.net.http.SslError.SSL_DATE_INVALID
                        || error.getPrimaryError() == android.net.http.SslError.SSL_EXPIRED
                        || error.getPrimaryError() == android.net.http.SslError.SSL_IDMISMATCH
                        || error.getPrimaryError() == android.net.http.SslError.SSL_INVALID)) {
                    SslCertificate cert = error.getCertificate();

                    // Proceeds only when the server certificate's SHA-256 digest equals the
                    // embedded value, so a certificate that fails normal checks is accepted only
                    // when it is that exact certificate.
                    boolean isTrustedCertificate = isTrustedCertificate(cert);
                    if (isTrustedCertificate) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                } else {
                    handler.cancel();
                }
            }
        });


        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Acts only when the long press lands on an image or an image inside a link. It
                // returns true in every case, so the long press is always consumed.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NEWCameraHtml.this);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getExtra holds the image's source URL for these hit types. The
                            // listener receives the saved file path and hands it to
                            // messageHandler, which adds the file to the gallery.
                            DownPicUtil.downloadPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                                @Override
                                public void getDownPath(String s) {
                                    Toast.makeText(NEWCameraHtml.this, "下载完成", Toast.LENGTH_LONG).show();
                                    Message message = Message.obtain();
                                    message.obj = s;
                                    messageHandler.sendMessage(message);
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                return true;
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. msg.obj must be
     * the saved file path string.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String string = (String) msg.obj;
            String[] split = string.split("/");
            // Uses the last path segment as the gallery title, so "/x/Pictures/a.jpg" gives
            // "a.jpg".
            String s = split[split.length - 1];
            try {
                // If the file is missing, the exception is only logged; the scan broadcast and the
                // success toast below still run.
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), string, s, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + string)));
            Toast.makeText(NEWCameraHtml.this, "图片保存图库成功", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {

    }

    /**
     * Runs on every return to this screen, including coming back from LoginActivity, and always
     * pushes the current login state to the page after 1500 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        // launchFileChooser and onActivityResult cast WinnerApplication.getAppContext() to an
        // Activity, so this registration has to happen before the page can open a chooser.
        WinnerApplication.setAppContext(this);

        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
            String uuid =
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getAccountContent();
            String password =
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getPassword();

            // Newlines are stripped from the encrypted values so the JSON sits on one line inside
            // the javascript: URL. With clickId "c1", the object is
            // {"account_content":"…","password":"…","clickid":"c1"}.
            final String jsonStr =
                    "{\"account_content\":\""
                            + Des3Filter.instance.encrypt(uuid).replace("\n", "")
                            + "\",\"password\":\""
                            + Des3Filter.instance.encrypt(password).replace("\n", "")
                            + "\",\"clickid\":\"" + clickId + "\"}";

            // Reset right after use, so the same click id is sent only on this resume.
            clickId = "";
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:nativeCallBack(" + jsonStr + ")");
                }
            }, 1500);

        } else {

            // Without a session, the page gets an empty string instead of credentials.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:nativeCallBack(\"\")");
                }
            }, 1500);
        }
    }

    /**
     * The title is chosen by the app type string returned from Tool.getAppType().
     */
    @Override
    public CharSequence getCustomeTitle() {
        return "yaqhhq".equals(Tool.getAppType()) ? "国富路演" : "业务办理";
    }

    //证书验证
    private boolean isTrustedCertificate(SslCertificate cert) {

        // Expected 32-byte SHA-256 digest of the whole DER-encoded certificate, compared byte by
        // byte below.
        byte[] hashs = new byte[]{35, 76, 110, -121, -68, -104, -12, 84, 39, 119, -55, 101, 95, -8, -90, 9, 36, -108, 5,
                -57, 76, -98, -19, -73, 91, -37, 18, 64, 32, -41, 0, 109};

        // SslCertificate.saveState stores the DER bytes under the "x509-certificate" key. A
        // certificate without them is rejected.
        Bundle bundle = SslCertificate.saveState(cert);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return false;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory
                        .getInstance("X.509");
                Certificate certificate = certFactory
                        .generateCertificate(new ByteArrayInputStream(bytes));
                X509Certificate x509Cert = (X509Certificate) certificate;
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                // Hashes the full certificate encoding, so any change to the certificate,
                // including a renewal with the same key, changes the digest.
                byte[] sha256Bytes = sha256.digest(x509Cert.getEncoded());

                boolean result = Arrays.equals(sha256Bytes, hashs);
                return result;
            } catch (Exception e) {
                // Any parsing or digest failure counts as untrusted.
                return false;
            }
        }
    }

    /**
     * Picks the account-opening URL key by app type ("trade" or any other value). An empty URL
     * falls back to the in-app page with id "2-16"; otherwise launchSjkhApp decides between the
     * installed app and the URL.
     */
    private void openAccount() {
        // 跳转至开户页面
        String url;
        if (WinnerApplication.getInstance()
                .getRequirmentConfig().getAppType().equals("trade")) {
            url =
                    WinnerApplication.getInstance().getParamConfig()
                            .getValue("trade_open_account_url_third");
        } else {
            url =
                    WinnerApplication.getInstance().getParamConfig()
                            .getValue("trade_open_account_url_normal");
        }

        // url为空
        if (Tool.isEmpty(url)) {
            ForwardUtils.toActivityById(this, "2-16");
            return;
        }
        launchSjkhApp(url);
    }

    /**
     * 启动手机开户移动版
     */
    private void launchSjkhApp(String url) {
        // Starts the account-opening app when isSjkhAppInstalled finds its package; otherwise the
        // URL is opened with ACTION_VIEW.
        if (isSjkhAppInstalled()) {
            String packageName = "com.cfmmc.app.sjkh";
            launchPackage(packageName);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * 判断手机开户APP是否存在
     */
    public Boolean isSjkhAppInstalled() {

        // The empty list is replaced at once by the installed-package list, which is scanned
        // linearly for the exact package name.
        List<PackageInfo> pinfoList = new ArrayList<PackageInfo>();
        pinfoList = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfoList.size(); i++) {
            String pName = pinfoList.get(i).applicationInfo.packageName;
            if (pName.equals("com.cfmmc.app.sjkh")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动手机开户移动版的应用
     */
    private void launchPackage(String packageName) {
        // If the package is not found, the exception is logged, pi stays null and nothing is
        // launched.
        PackageInfo pi = null;
        try {
            // 通过应用包名从已安装的所有应用获取该应用信息
            pi = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        if (pi != null) {
            // 通过主页的category和应用包名的组合意图，去启动应用
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            // Looks up the package's launcher activities and uses the first one returned.
            List<ResolveInfo> resolveInfoList = getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);

            ResolveInfo resolveinfo = resolveInfoList.iterator().next();
            if (resolveinfo != null) {
                // Builds an explicit component from the resolved package and activity name so the
                // launch goes straight to that entry activity.
                packageName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;

                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);
                intent2.setComponent(cn);
                startActivity(intent2);
            }
        }
    }

    /**
     * The title bar's left button behaves like the back key: it steps back in the WebView history
     * while possible and only then finishes the activity.
     */
    @Override
    public void handleLeftHomeButton() {
        if (webView.canGoBack()) {
            // 当前WebView不处于第一页面
            // 直接退回到上一个WebView的显示页面
            webView.goBack();
        } else {
            // 销毁当前WebView所在Activity
            finish();
        }
    }

    /**
     * 监听返回按钮 当前页是Web页且能返回时返回上一页否则退出Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Back is consumed only while the WebView has history. Otherwise the default handling
        // runs, which normally finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Creates the empty target file that the camera writes into; launchFileChooser drops the
     * camera option when this throws.
     */
    @SuppressLint("NewApi")
    private File createImageFile() throws IOException {
        //Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        File storageDir = Environment.getExternalStoragePublicDirectory(pictureDirectory);
        storageDir.mkdirs();
        // createTempFile adds random digits between prefix and suffix, giving names like
        // "JPEG_<timestamp><digits>.jpg", so two shots in the same second do not collide.
        File imageFile = File.createTempFile(imageFileName, // prefix
                ".jpg", // suffix
                storageDir       // directory
        );
        return imageFile;
    }

    /**
     * Converts the chooser result into Uris and completes whichever upload callback is pending. A
     * cancelled or failed result completes it with null, so the page is never left waiting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            Activity activity = (Activity) WinnerApplication.getAppContext();
            Uri[] results = null;
            // Any result other than RESULT_OK leaves results null.
            if (resultCode == Activity.RESULT_OK) {
                // The camera returns no data Uri when EXTRA_OUTPUT was given, so the photo path
                // stored by launchFileChooser ("file:" + absolute path) is used instead.
                if (intent == null || intent.getData() == null) { //Take a picture
                    results = new Uri[]{Uri.parse(cameraImagePath)};
                } else {
                    String dataString = intent.getDataString();
                    Uri uri = intent.getData();
                    // A colon in the path marks a document-style Uri such as
                    // ".../document/image:42", which is resolved to a file path through the DATA
                    // column. A plain media Uri like ".../images/media/42" is passed on as it
                    // came.
                    if (uri.getPath().contains(":")) {
                        //content://xxxx
                        String filePath = getFilePathFromUri(WinnerApplication.getAppContext(), uri, null, null);
                        // When no file path can be found, the original data string is used, and if
                        // that is also null the result stays null.
                        if (filePath == null) {
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        } else {
                            //file://xxx
                            File mFile = new File(filePath);
                            results = new Uri[]{Uri.fromFile(mFile)};
                        }
                    } else {
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }

            final Uri[] finalUris = results;
            // The single-Uri callback receives only the first Uri, or null when nothing was
            // picked.
            if (null == uploadMessageArray) {
                if (null != uploadMessage) {
                    if (results != null && results.length > 0) {
                        uploadMessage.onReceiveValue(results[0]);
                    } else {
                        uploadMessage.onReceiveValue(null);
                    }
                    uploadMessage = null;
                }
            } else {

                // The array callback is completed on a background thread because the loop below
                // may sleep while the camera file is still empty.
                new AsyncTask<Object, Integer, Object>() {
                    @Override
                    protected Object doInBackground(Object... params) {
                        long fileSize = 0;
                        if (finalUris != null && finalUris.length > 0) {
                            if ("file".equals(finalUris[0].getScheme())) {
                                File file = new File(finalUris[0].getPath());
                                // 10 000 ms / 100 ms gives 100 retries. Because the loop runs
                                // while retries >= 0, it makes up to 101 attempts, about 10 s,
                                // before giving up.
                                long intervalTime = 10 * 1000;
                                // 每次等待100毫秒，直到文件写入完成或重试次数用完
                                long retries = intervalTime / 100;
                                // Stops as soon as the file reports a size above zero. A missing
                                // file counts as size 0 and is retried.
                                while (fileSize <= 0 && retries >= 0) {
                                    FileInputStream fis = null;
                                    try {
                                        fis = new FileInputStream(file);
                                        FileChannel fc = fis.getChannel();
                                        fileSize = fc.size();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            if (fis != null) {
                                                fis.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (fileSize <= 0) {
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    retries--;
                                }
                            }
                        }
                        // Delivered whether or not the file ever became non-empty; content Uris
                        // skip the wait.
                        uploadMessageArray.onReceiveValue(finalUris);
                        uploadMessageArray = null;
                        return null;
                    }
                }.execute();
            }
            // Cleared so a later chooser result without data cannot reuse an old photo path.
            cameraImagePath = null;
        }
    }

    /**
     * Get File Path from Uri
     *
     * @param context       for getContentResolver()
     * @param uri           content://xxx
     * @param selection     query condition
     * @param selectionArgs query condition
     * @return uri string
     */
    public static String getFilePathFromUri(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads only the DATA column of the first row. Returns null when the query returns no
        // cursor or no rows, and always closes the cursor.
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Throws IllegalArgumentException if the provider has no DATA column; this method does
            // not catch it.
            int columnIndex = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Logs load progress and routes every kind of file-input request to launchFileChooser,
     * recording the callback that onActivityResult will complete.
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            HsLog.debug(TAG, "WebView onProgressChanged:" + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            HsLog.debug(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            openChooserInternal(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            HsLog.debug(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            openChooserInternal(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            HsLog.debug(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            openChooserInternal(uploadMsg);
        }

        /**
         * Returning true tells the WebView this class now owns filePathCallback and will call it,
         * which onActivityResult does.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            HsLog.debug(TAG, "onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)");
            // An earlier request still pending is ended with null before the new one is stored.
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
            }
            uploadMessageArray = filePathCallback;
            launchFileChooser();
            return true;
        }

        /**
         * Same replace-then-store step for the single-Uri callback.
         */
        private void openChooserInternal(ValueCallback<Uri> uploadMsg) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = uploadMsg;
            launchFileChooser();
        }

        /**
         * Offers gallery picking as the main choice, with the camera added as an extra option when
         * it can be used.
         */
        private void launchFileChooser() {
            // The camera option is kept only when some app handles image capture and the target
            // file was created; otherwise takePictureIntent becomes null and is left out.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(WinnerApplication.getAppContext().getPackageManager()) != null) {
                File imageFile = null;
                try {
                    imageFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                } catch (IOException e) {
                }
                // cameraImagePath is stored with a "file:" prefix so onActivityResult can parse it
                // straight into a Uri.
                if (imageFile != null) {
                    cameraImagePath = "file:" + imageFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                } else {
                    takePictureIntent = null;
                }
            }

            Intent contentShotSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentShotSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentShotSelectionIntent.setType("image/*");

            Intent shotsIntent = null;
            // From KitKat on, gallery selection uses ACTION_PICK on the external images
            // collection; older versions use an openable GET_CONTENT for images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                shotsIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                shotsIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            } else {
                shotsIntent = new Intent(Intent.ACTION_GET_CONTENT);
                shotsIntent.addCategory(Intent.CATEGORY_OPENABLE);
                shotsIntent.setType("image/*");
            }

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }
            // The chooser shows the gallery intent as its main target and the camera through
            // EXTRA_INITIAL_INTENTS. The result returns to the activity registered in onResume,
            // with FILE_CHOOSER_REQUEST_CODE.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, shotsIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            ((Activity) WinnerApplication.getAppContext()).startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
        }
    }

    /**
     * Object exposed to page JavaScript as "external". Its methods are not called on the UI
     * thread, so every WebView call or finish is posted to the view.
     */
    public class InJavaScriptLocalObj {

        @JavascriptInterface
        public void nativePage(String str) {

            // On malformed JSON every field stays "", and since no branch matches "", nothing
            // happens.
            JSONObject obj;
            String type = "";
            String pageId = "";
            String clickId = "";
            String url = "";
            try {
                obj = new JSONObject(str);
                type = obj.optString("type");
                pageId = obj.optString("pageID");
                url = obj.optString("url");
                clickId = obj.optString("clickid");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A type "1" message whose pageID is neither "login" nor "openAccount" does nothing.
            if (type.equals("1")) {
                // 原生页面
                if (pageId.equals("login")) {
                    // 判断登录
                    if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                            && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
                        // 已登录，直接通知h5
                        String uuid =
                                WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getAccountContent();
                        String password =
                                WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getPassword();

                        // Same encrypted credential JSON as onResume but without clickid, sent at
                        // once because the user is already logged in.
                        final String jsonStr =
                                "{\"account_content\":\""
                                        + Des3Filter.instance.encrypt(uuid).replace("\n", "")
                                        + "\",\"password\":\""
                                        + Des3Filter.instance.encrypt(password).replace("\n", "") + "\"}";
                        // webView.post moves the loadUrl onto the UI thread.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:nativeCallBack(" + jsonStr + ")");
                            }
                        });
                    } else {
                        // The local clickId shadows the field, so the outer instance is named
                        // explicitly. onResume sends this id back after login.
                        NEWCameraHtml.this.clickId = clickId;
                        // 未登录，到登录界面
                        Intent it =
                                new Intent(WinnerApplication.getAppContext(), LoginActivity.class);
                        it.putExtra("isPalmHall", "true");
                        it.putExtra("isOpenYAAccount", "false");

                        // The activity id "1-21-1" is passed to ForwardUtils together with the
                        // login intent and its "isPalmHall" and "isOpenYAAccount" extras.
                        ForwardUtils.toActivity(NEWCameraHtml.this, "1-21-1", it);
                    }
                } else if (pageId.equals("openAccount")) {
                    openAccount();
                }
            } else if (type.equals("2")) {
                // h5页面
                final String targetUrl = url;
                // Any URL the page passes is loaded directly in this WebView; the host check in
                // shouldOverrideUrlLoading applies only to link clicks.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(targetUrl);
                    }
                });

            } else if (type.equals("3")) {
                // 退出h5页面
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }
    }

}
