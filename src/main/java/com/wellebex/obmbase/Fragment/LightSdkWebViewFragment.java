package com.wellebex.obmbase.Fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellebex.obmbase.R;
import com.wellebex.obmbase.dialog.DialogTools;
import com.wellebex.obmbase.inetrfaces.JavaScriptinterface;
import com.wellebex.obmbase.util.UpdateAppUtil;
import com.wellebex.obmbase.util.VideoBroadcastReceiver;
import com.wellebex.obmbase.util.WebViewUtils;
import com.wellebex.webgmu.WebGMUFragment;

import org.json.JSONObject;

/**
 * H5容器的Fragment
 */
public class LightSdkWebViewFragment extends WebGMUFragment{
    private final String TAG= "tag:"+LightSdkWebViewFragment.class.getSimpleName();
    private String appCacheDir = "";
    /**
     * Static, so each new fragment's registration replaces the one reference that onDestroy later
     * unregisters.
     */
    private static VideoBroadcastReceiver videoBroadcastReceiver;
    private AlertDialog alertDialog;
    /**
     * The current target URL. onMessage compares against it and the retry button reloads it.
     */
    String index_url="";
    private String server_url="";
    private String web_url;
    private Handler handler;
    /**
     * The pending load timeout. setHandler replaces it and onDestroy cancels it.
     */
    private Runnable runnable;
    /**
     * Set to true by the finish events and reset when a progress dialog opens. The timeout reads
     * it when it fires.
     */
    boolean isLoadFinish=false;
    ProgressDialog m_pDialog;
    /**
     * Set in onCreateContentView, so getInstance returns null until a content view has been built,
     * and afterwards returns the most recent one.
     */
    private static LightSdkWebViewFragment instance;

    public LightSdkWebViewFragment(){
        // A no-argument Handler binds to the looper of the thread that builds the fragment, so the
        // timeout runs on that thread.
        handler=new Handler();
    }
    /**
     * 获取本Fragment实例
     *
     * @return
     */
    public static LightSdkWebViewFragment getInstance() {
        return instance;
    }
    public void dialog(String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming opens the dialer with the fixed number filled in, and the call is not
                // placed automatically. Cancel only closes the dialog.
                Intent callSPhone = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                callSPhone.setData(data);
                startActivity(callSPhone);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    public void setLocationConfig() {
        final Activity activity = getActivity();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage("当前的手机位置服务设置项无法获取到定位信息，建议设置成高精确度模式，是否立即前往设置？");
        builder.setTitle("位置服务设置");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining the settings prompt also closes the host activity.
                getActivity().finish();
            }
        });
         builder.create().show();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class has to run first, because the settings below read mWebView.
        View view=super.onCreateContentView(inflater,container,savedInstanceState);
        setStausBarColor(R.color.colorPrimary);
        instance = this;
        setBroadcast();
        final WebSettings workSetting = mWebView.getSettings();
        workSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        workSetting.setBuiltInZoomControls(true);
        workSetting.setJavaScriptEnabled(true);
        workSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        workSetting.setDomStorageEnabled(true);
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        workSetting.setAppCacheMaxSize(5 * 1024 * 1024);
        appCacheDir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        workSetting.setAppCachePath(appCacheDir); // 设置 Application Caches缓存目录
        workSetting.setAllowFileAccess(false); // 禁止file域访问
        workSetting.setAppCacheEnabled(false);
        workSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        // Reads the intent extras. The host intent must carry extras, because getExtras() returns
        // null when there are none and the call chain would then throw.
        index_url = getParamsUrl();
        server_url = getServerUrl();
        web_url = index_url;
        mWebView.addJavascriptInterface(new JavaScriptinterface(getActivity(), mWebView, web_url), "android");
        mWebView.loadUrl(web_url);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Runs after server_url has been assigned, since the check reads that field.
        checkAppVersion();
        return view;
    }

    public void setBroadcast() {
        try {
            // 视频广播
            IntentFilter screenStatusIF = new IntentFilter();
            // Only broadcasts with the action "videoBroadcastReceiver" reach the receiver.
            // Registration failures are ignored.
            screenStatusIF.addAction("videoBroadcastReceiver");
            videoBroadcastReceiver = new VideoBroadcastReceiver();
            getActivity().registerReceiver(videoBroadcastReceiver, screenStatusIF);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering throws IllegalArgumentException when the receiver was never
            // registered, and that exception, like any other here, is ignored.
            getActivity().unregisterReceiver(videoBroadcastReceiver);
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
        if (handler != null) {
            // Cancels a pending timeout so it cannot show an error prompt once the fragment is
            // gone.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * 检测版本升级
     */
    public void checkAppVersion() {
        // A server_url of 20 characters or fewer skips the update check. When it passes, requests
        // go to server_url + "/getAppVersion" and server_url + "/getAppInstall".
        if (server_url.equals("") || server_url.length() <= 20) {
            return;
        }
        UpdateAppUtil.init(getActivity(), null, server_url + "/getAppVersion",server_url+"/getAppInstall");
    }

    @TargetApi (19)
    public void setTest() {
        // Remote debugging of WebView content exists only from API 19 (KitKat) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置devtoots调试
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 安全检测，判断是否开启file域访问
     *
     * @param id
     * @param data
     * @return false：file域 true：安全域
     */
    @TargetApi (16)
    private boolean safelyControl(String id, String data) {
        if (mWebView != null) {
            if (data.indexOf("file://") != -1 || data.indexOf("../") != -1) {
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.getSettings().setAllowFileAccess(false);
                // The file-URL access settings exist only from API 16 (Jelly Bean) onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
                    mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                }
                return false;
            } else {
                String baseUrl=index_url;
                if(index_url.indexOf("#")!=-1)
                    baseUrl=index_url.substring(0,index_url.indexOf("#"));
                Log.d("tag","baseUrl:"+baseUrl);
            }
        }
        return true;
    }

    /**
     * 获取web链接
     *
     * @return url
     */
    public String getParamsUrl() {
        String url = getActivity().getIntent().getExtras().getString("webUrl");
        // A missing webUrl extra becomes "", so callers always get a String.
        if (null == url || url == "") {
            url ="";
            Log.d("tag", "weburl 参数为空");
        } else {
            Log.d("tag", "weburl:" + url);
        }
        return url;
    }


    /**
     * 获取web server链接
     *
     * @return url
     */
    public String getServerUrl() {
        String url = getActivity().getIntent().getExtras().getString("server_url");
        // A missing server_url extra becomes "", and checkAppVersion then returns early.
        if (null == url || url == "") {
            url ="";
            Log.d("tag", "server_url 参数为空");
        } else {
            Log.d("tag", "server_url:" + url);
        }

        return url;
    }

    @Override
    protected void onInitPage() {
    }

    @Override
    public void loadUrl(String new_url) {
        // Updates index_url along with the load, so the retry button and the start-page match in
        // onMessage use the new address.
        this.index_url=new_url;
        web_url = index_url;
        getHyBirdView().loadUrl(web_url);
    }

    public void loadUrl(String new_url,String loading) {
        this.index_url=new_url;
        web_url = index_url;
        // Only "1" shows the dialog and starts the 20-second timeout. Any other value loads with
        // neither.
        if(loading.equals("1")){
            showProgressDialog();//动画
            setHandler();//超长等待时间
        }
        getHyBirdView().loadUrl(web_url);
    }

    public void loadUrl() {
        // Reloads the webUrl from the intent and always shows the dialog and starts the timeout.
        this.index_url=getParamsUrl();
        Log.d("tag",index_url);
        web_url = index_url;
        showProgressDialog();//动画
        setHandler();//超长等待时间
        getHyBirdView().loadUrl(web_url);
    }

    private void alertDialog(String data) {
        // Closes any earlier warning so that only one is on screen at a time.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("警告").setMessage("访问地址异常，请检查！"+data)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).show();
        // The warning cannot be dismissed by tapping outside it, so its button, which closes the
        // activity, is the only way out.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Fragment与WebView交互的方法，网页加载重定向时调用，安全检测，判断是否开启file域访问
     *
     * @param id
     * @param data
     * @return 父类的处理结果
     */
    @Override
    public Object onMessage(String id, final Object data) {
        // data must not be null, because its toString() is called before anything else.
        Log.d("tag","onMessage---id:"+id+"--data:"+data.toString());
        // The URL check runs for every event before the event id is handled.
        if (!safelyControl(id, data.toString())){
            alertDialog(data.toString());
        }
        if(id.equals("onPageStarted")){
            if(mWebView != null && !mWebView.canGoBack()){
                if(data.toString().equals(index_url)||data.toString().equals(index_url+"/")) {
                    isLoadFinish = false;
                    // When a dialog is already showing, no second dialog or timer is added.
                    if (m_pDialog == null||!m_pDialog.isShowing()) {
                        m_pDialog=DialogTools.progressDialog(getActivity(),"正在加载 请稍后...");
                        setHandler();
                    }
                }
            }
        } else if(id.equals("onPageFinished")){
            // Both finish events set isLoadFinish, so a timeout that is still pending does nothing
            // when it fires.
            DialogTools.closeProgressDialog(m_pDialog);
            isLoadFinish =true;
        }else  if(id.equals("onSinglePageFinished")){
            DialogTools.closeProgressDialog(m_pDialog);
            isLoadFinish=true;
        } else if(id.equals("onReceivedError")){
            DialogTools.closeProgressDialog(m_pDialog);
            // A load error shows the retry prompt only for a URL that passed the check. A blocked
            // file URL gets the warning instead.
            if(safelyControl(id, data.toString())) {
                errorPrompt();
            }
        }
        // The base class receives every event, whatever was handled above.
        return super.onMessage(id, data);
    }

    /**
     * 控制加载时长
     */
    public void  setHandler(){
        if(handler!=null){
            // Cancels the earlier timeout so that only one is pending. Each call therefore
            // restarts the full wait.
            handler.removeCallbacks(runnable);
            runnable=null;
        }else{
            handler=new Handler();
        }
        runnable=  new Runnable() {
            @Override
            public void run() {
                // isLoadFinish is read when the timer fires, 20 * 1000 = 20,000 ms after posting,
                // not when the timer is set.
                if(!isLoadFinish) {
                    DialogTools.closeProgressDialog(m_pDialog);
                    errorPrompt();
                }
            }
        };
        handler.postDelayed(runnable, 20*1000);
    }

    public void  showProgressDialog(){
        if(m_pDialog == null||!m_pDialog.isShowing()) {
            // A new dialog, and a reset of isLoadFinish, happen only when no dialog is currently
            // showing.
            m_pDialog=DialogTools.progressDialog(getActivity(),"跳转中 请稍后...");
            isLoadFinish = false;
        }
    }

    /**
     * A String is returned as it is. A JSONObject is parsed again from its text and its "url"
     * value is read. A missing "url" key throws JSONException, which is caught, and the method
     * returns "".
     */
    public String getDataUrl(Object data){
        String _url="";
        try{
            if(data!=null) {
                if(data instanceof String){ //字符串
                    return data.toString();
                }else if(data instanceof JSONObject){//对象
                    JSONObject object=new JSONObject(data.toString());
                    _url=object.getString("url");
                    if(object!=null&&_url!=null&&_url!=""){
                        return _url;
                    }
                }
            }
        }catch (Exception e){
        }
        return "";

    }
    @Override
    public void onBackButtonClicked(View v) {  //back
        // Back presses go through WebViewUtils with this WebView, so navigation within the page is
        // handled there rather than by the activity.
        WebViewUtils.sendKeyBackEvent(getActivity(), mWebView);
    }

    @Override
    public void close() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("是否要退出当前业务系统？");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog .dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This choice closes the activity and then ends the whole process with status 0.
                dialog.dismiss();
                getActivity().finish();
                System.exit(0);   //返回值为0代表正常退出

            }
        });
        builder.create().show();
    }

    // 网络访问异常提示框
    public void errorPrompt() {
        // The prompt cannot be cancelled. One button closes the activity and the other reloads
        // index_url in the same WebView.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("网络异常，请检查网络连接是否正常");
        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });

        builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mWebView.loadUrl(index_url);
            }
        });
        builder.create();
        builder.setCancelable(false);
        builder.show();
    }

}
