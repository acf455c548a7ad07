/*
 * Runs a futures account-opening entry screen that either shows a configured web page first or
 * goes straight to an external account-opening activity. If the config value
 * need_webproperty_operation is "true", a WebView loads the suitability page, and that page's
 * script can call openAccountPage through the "external" bridge. Otherwise the view is hidden, and
 * requestOpenInfo asks a server for a channel and then calls openAccountPage whatever the reply.
 * openAccountPage starts MainActivity with broker, channel and phone extras and closes this
 * screen. File inputs in the page are served by a chooser offering gallery pick and camera
 * capture; the pending WebView callback and the camera file path wait in fields until
 * onActivityResult answers them.
 */
package com.wellebex.winner.application.hsactivity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cfmmc.app.sjkh.MainActivity;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ChannelUtil;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FuturesOpenAccountActivity extends AbstractActivity{
    private static final String TAG = "WebViewActivity";
    public WebView webView;
    /**
     * Callback from the single-file openFileChooser overloads. It is answered at most once and
     * then cleared in onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser, which takes an array of Uris. onActivityResult prefers it
     * over uploadMessage when both are set.
     */
    private ValueCallback<Uri[]> filePathCallback;
    public final static int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Holds the "file:"-prefixed path of the file made for a camera capture, so a capture that
     * returns no data can still be reported. It is reset to null after each chooser result.
     */
    private String cameraImagePath;
    private String phoneNumber = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
    /**
     * The suitability page loaded in onCreate. requestOpenInfo overwrites it with the
     * friends_recommended_url value when the web page is skipped.
     */
    private String recommendUrl = WinnerApplication.getInstance().getParamConfig().getValue("suitability_loadurl");
    /**
     * Last URL navigated through InPageWebViewClient, used by the back handlers. The first loadUrl
     * in onCreate does not set it, so it stays empty until a link is followed.
     */
    String currentUrl = "";
    @Override
    public void onWellebexCreate(Bundle bundle_) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.futureopenaccount);
        webView = findViewById(R.id.kaihus);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true); // 启用H5功能的cache
        webSettings.setLoadWithOverviewMode(true); //设置页面适应webview大小
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setUseWideViewPort(true);//扩大比例的缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);	//支持js打开新窗口
        webView.setWebChromeClient(new WebChromeClient());
        // This client replaces the plain one set on the line above, so file-input requests reach
        // the chooser methods below.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient());
        // Page script reaches InJavaScriptLocalObj as window.external, so calling
        // external.nativePage() jumps to the native account-opening flow.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "external");
        String needProperty = WinnerApplication.getInstance().getParamConfig().getValue("need_webproperty_operation");
        // Only the exact string "true" shows the page. Any other value, including null, hides the
        // view and fetches the channel instead.
        if ("true".equals(needProperty)) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(recommendUrl);

        } else {
            webView.setVisibility(View.GONE);
            requestOpenInfo();
        }
        // Replaces the plain WebViewClient from above, so later link navigation stays in this
        // WebView and updates currentUrl.
        webView.setWebViewClient(new InPageWebViewClient(this));
    }
    private void requestOpenInfo() {
        String telephone = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
        String getChannel = Tool.getChannel();
        // The signed string carries the mackey value, but the request URL below sends only the
        // digest in macCode, so the key itself never goes over the wire.
        String tempStr = "telephone=" + telephone + "&channel=" + getChannel + "&khbs=" + "jobcode" + "&mackey=" + "MAC_KEY_PLACEHOLDER";
        String macCode = Tool.digest(tempStr);
        recommendUrl = WinnerApplication.getInstance().getParamConfig().getValue("friends_recommended_url");

        // With no server configured, the channel lookup is skipped and the native flow opens at
        // once.
        if (Tool.isEmpty(recommendUrl)) {
            openAccountPage();
        } else {
            // The base is concatenated as is, so the configured value must already end with the
            // path separator before "getOpenInfo?".
            String url = recommendUrl + "getOpenInfo?";
            url += "telephone=" + telephone
                    + "&channel=" + getChannel
                    + "&khbs=" + "jobcode"
                    + "&macCode=" + macCode;
            // A null body makes this a GET. Both the success and the error listener end in
            // openAccountPage, so the user moves on whether or not the lookup works.
            JsonObjectRequest request = new JsonObjectRequest(url, null,
                    new ChannelResponseListener(this),
                    new ChannelErrorListener(this));

            WinnerApplication.getInstance().getRequestQueue().addRequest(request);
        }
    }
    public class InJavaScriptLocalObj {
        @JavascriptInterface
        public void nativePage() {
            openAccountPage();
        }
    }
    public void openAccountPage() {
        // Needs the launching Intent to carry extras, or this call throws. A missing "openaccount"
        // key reads as false.
        boolean firm = getIntent().getExtras().getBoolean("openaccount");
        // The two branches differ only in the channel extra. A false flag uses the channel saved
        // by ChannelResponseListener, or the default channel when none is saved. A true flag
        // prefixes the firm_trade_open_account value with "@wkqh$".
        if (!firm) {
            try {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("brokerId", WinnerApplication.getInstance().getParamConfig().getValue("futures_open_account"));
                intent.putExtra("checkBrokerIdFlag", "false");
                intent.putExtra("packName", "com.wellebex.winner");
                if (!Tool.isEmpty(ChannelUtil.getChannel())) {
                    intent.putExtra("channel", ChannelUtil.getChannel());
                } else {
                    intent.putExtra("channel", WinnerApplication.getInstance().getParamConfig().getValue("open_account_default_channel"));
                }
                intent.putExtra("mobile", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
                startActivity(intent);
                // Closing here removes this screen from the back stack, so backing out of
                // MainActivity skips it.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("brokerId", WinnerApplication.getInstance().getParamConfig().getValue("futures_open_account"));
                intent.putExtra("checkBrokerIdFlag", "false");
                intent.putExtra("packName", "com.wellebex.winner");
                intent.putExtra("channel", "@wkqh$" + WinnerApplication.getInstance().getParamConfig().getValue("firm_trade_open_account"));
                intent.putExtra("mobile", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleLeftHomeButton() {
        // finish() only schedules the close. The history check below still runs in the same call.
        if (currentUrl.indexOf("risk_status.html") != -1){
            finish();
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentUrl.indexOf("risk_status.html") != -1){
            finish();
        }
        // A back press with WebView history goes back one page and is consumed by returning true.
        // Any other key, or back with no history, goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //创建一个以当前时间为名称的文件
    @SuppressLint("NewApi")
    private File createImageFile() throws IOException {
        // The name follows the pattern yyyyMMdd_HHmmss in the device's local time. createTempFile
        // then adds its own unique digits between the "JPEG_<stamp>_" prefix and ".jpg".
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timestamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Returns null when the public Pictures directory neither exists nor can be made. The
        // caller then leaves the camera out of the chooser.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return null;
        }
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Stays null when the chooser is cancelled or fails. Passing null on to the WebView
            // callback tells the page that no file was chosen.
            Uri results[] = null;
            if (resultCode == Activity.RESULT_OK) {
                // A capture written to EXTRA_OUTPUT can come back with no Intent, or one without
                // data, so the pre-created file path is used instead.
                if (intent == null || intent.getData() == null) {
                    results = new Uri[]{Uri.parse(cameraImagePath)};
                } else {
                    String dataString = intent.getDataString();
                    Uri uri = intent.getData();
                    // A colon in the path points to a document-style id rather than a plain path.
                    // For those, the _data column is looked up to get a real file path, and the
                    // raw data string is the fallback.
                    if (uri.getPath().contains(":")) {
                        String path = getDataColumn(WinnerApplication.getAppContext(), uri, null, null);
                        if (path != null) {
                            File file = new File(path);
                            results = new Uri[]{Uri.fromFile(file)};
                        } else {
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    } else {
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }
            // Only one callback kind is answered per result. The single-Uri callback gets the
            // first result or null, and both callbacks are cleared so they are never answered
            // twice.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            } else if (uploadMessage != null) {
                if (results != null && results.length > 0) {
                    uploadMessage.onReceiveValue(results[0]);
                } else {
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = null;
            }
            cameraImagePath = null;
        }
    }
    /**
     * Returns the "_data" column of the first row for the given Uri, or null when the query gives
     * no cursor or no rows. It throws IllegalArgumentException if the provider has no such column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    final class MyWebChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            HsLog.debug(TAG, "WebView onProgressChanged:" + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            HsLog.debug(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            openChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            HsLog.debug(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            openChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            HsLog.debug(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            openChooser(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            HsLog.debug(TAG, "onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)");
            // An earlier callback still pending is answered with null first, since the WebView
            // will not open another chooser while one is unanswered.
            if (FuturesOpenAccountActivity.this.filePathCallback != null) {
                FuturesOpenAccountActivity.this.filePathCallback.onReceiveValue(null);
            }
            FuturesOpenAccountActivity.this.filePathCallback = filePathCallback;
            startChooserIntent();
            // Returning true promises the WebView that filePathCallback will be answered later, in
            // onActivityResult.
            return true;
        }

        private void openChooser(ValueCallback<Uri> valueCallback) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            uploadMessage = valueCallback;
            startChooserIntent();
        }

        private void startChooserIntent() {
            // The camera intent is offered only when a camera app resolves and createImageFile
            // succeeds. If the file cannot be made, the intent is dropped.
            Intent takePictureIntent = null;
            takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(WinnerApplication.getAppContext().getPackageManager()) != null) {

                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                } catch (IOException ex) {

                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix lets onActivityResult turn this string straight into a
                    // file Uri with Uri.parse.
                    cameraImagePath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }

            // The gallery pick is the chooser's main intent. The camera intent, when present, is
            // added as an extra initial choice.
            Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            contentSelectionIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // An empty array is passed when there is no camera intent, so the chooser shows only
            // the gallery.
            Intent src[] = {takePictureIntent};
            if (takePictureIntent == null) {
                src = new Intent[0];
            }
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, src);
            ((Activity) WinnerApplication.getAppContext()).startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
        }
    }

    static class InPageWebViewClient extends WebViewClient {
        final FuturesOpenAccountActivity activity;

        InPageWebViewClient(FuturesOpenAccountActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * Every link loads in this same WebView and is recorded in currentUrl for the back
         * handlers. Returning true stops the default handling.
         */
        public boolean shouldOverrideUrlLoading(WebView webview, String s)
        {
            webview.loadUrl(s);
            activity.currentUrl = s;
            return true;
        }

        public void onPageFinished(WebView webview, String s)
        {
            super.onPageFinished(webview, s);
        }
    }

    static class ChannelResponseListener
            implements com.android.volley.Response.Listener<JSONObject> {

        ChannelResponseListener(FuturesOpenAccountActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject jsonobject) {

            try {
                // Saves the "data" string as the global channel that openAccountPage reads. If the
                // key is missing, the exception is only printed and the saved or default channel
                // is used.
                ChannelUtil.setChannel(jsonobject.getString("data"));
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            activity.openAccountPage();
        }

        final FuturesOpenAccountActivity activity;
    }

    static class ChannelErrorListener
            implements com.android.volley.Response.ErrorListener {

        ChannelErrorListener(FuturesOpenAccountActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError volleyerror) {
            // Network or server errors still open the native flow, using whatever channel is
            // already saved.
            activity.openAccountPage();
        }

        final FuturesOpenAccountActivity activity;
    }
}
