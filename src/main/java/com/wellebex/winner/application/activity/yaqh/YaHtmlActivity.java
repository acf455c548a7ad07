/*
 * Hosts a web page in a YaObservableWebView, with the URL and title taken from intent extras, and
 * adds a floating join button plus social sharing. onWellebexCreate sets up the web view, attaches
 * the client, scroll and touch listeners, and loads the URL. The scroll callbacks and the web view
 * itself toggle the fadeIn and downFadeIn flags, which decide when the join button hides or fades
 * back in. The web view reaches this activity through the static instance field, so the field is
 * set on creation and cleared in onDestroy only if it still points here. share builds a UMWeb card
 * and sends each share board choice through CustomShareListener, which toasts the outcome.
 */
package com.wellebex.winner.application.activity.yaqh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

@SuppressLint("NewApi")
public class YaHtmlActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Default title only; onWellebexCreate overwrites it with the "activity_title_key" extra,
     * which can be null when the extra is absent.
     */
    String pageTitle = "星河财富";
    private String pageUrl;
    public YaObservableWebView webView;
    /**
     * Title that switches the join button on; every visibility check compares pageTitle against
     * this value with equals, so a null title always hides the button.
     */
    public static String JING_WAI_NAME = "境外期货";
    /**
     * Cleared when the page end is reached and set again by YaObservableWebView on a one-pixel
     * upward scroll; while true, mid-page scrolling hides the join button.
     */
    public boolean downFadeIn = true;
    /**
     * Cleared at the top or bottom of the page and set on any mid-page scroll; the web view fades
     * the button in only while this and downFadeIn are both true.
     */
    public boolean fadeIn = true;
    public LinearLayout parTookButton;
    // 分享的代码
    public UMImage imagelocal;

    UMShareListener shareListener;
    /**
     * Static handle read by YaObservableWebView to reach the flags and the join button; it is
     * non-null only between onWellebexCreate and onDestroy of the same activity.
     */
    public static YaHtmlActivity instance;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        searchBtn.setVisibility(View.GONE);
        // The share button is shown only when the "isneed_infomation_share" config flag is true;
        // searchBtn and shareBtn come from the base activity.
        if (WinnerApplication.getInstance().getParamConfig().getBoolean("isneed_infomation_share")){
            shareBtn.setVisibility(View.VISIBLE);
        }else {
            shareBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWellebexCreate(Bundle icicle) {
        instance = this;
        setContentView(R.layout.html_ya_activity);
        webView = (YaObservableWebView) this.findViewById(R.id.help_content);
        parTookButton = (LinearLayout) findViewById(R.id.partook_button);
        parTookButton.setOnClickListener(this);

        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//模式为当缓存内存不可获得或是过期时才连接网络
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setAppCacheEnabled(true);// 启用 Application Caches
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);//将屏幕自适应
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Both extras are read after the web view is configured but before the listeners that
        // compare pageTitle are attached and before loadUrl runs.
        pageUrl = this.getIntent().getStringExtra("key_url");
        pageTitle = this.getIntent().getStringExtra("activity_title_key");
        if (JING_WAI_NAME.equals(pageTitle)) {
            parTookButton.setVisibility(View.VISIBLE);
        } else {
            parTookButton.setVisibility(View.GONE);
        }
        shareListener = new CustomShareListener(this);
        imagelocal = new UMImage(this, R.drawable.app_icon);
        // The SSL override cancels the request on any certificate error, so a page with a bad
        // certificate never loads.
        webView.setWebViewClient(new HelpClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                handler.cancel();
            }
        });
        webView.setOnScrollChangeListener(new YaObservableWebView.OnScrollChangeListener() {

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                Log.e("@l的值为：", l + "");
                Log.e("@t的值为：", t + "");
                Log.e("@oldl的值为：", oldl + "");
                Log.e("@oldt的值为：", oldt + "");
                Log.e("到底了", "到底了");
                downFadeIn = false;
                fadeIn = false;

                if (JING_WAI_NAME.equals(pageTitle)) {
                    parTookButton.setVisibility(View.VISIBLE);
                } else {
                    parTookButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                Log.e("@l的值为：", l + "");
                Log.e("@t的值为：", t + "");
                Log.e("@oldl的值为：", oldl + "");
                Log.e("@oldt的值为：", oldt + "");
                // At the top, only fadeIn is cleared, so downFadeIn keeps whatever the last upward
                // step set.
                fadeIn = false;
                if (JING_WAI_NAME.equals(pageTitle)) {
                    parTookButton.setVisibility(View.VISIBLE);
                } else {
                    parTookButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Mid-page, the button is hidden only while downFadeIn is true, and fadeIn is
                // re-armed for the next small scroll or touch release.
                if (downFadeIn) {
                    parTookButton.setVisibility(View.GONE);
                }
                fadeIn = true;

            }
        });
        // Follows each touch release until the scroll settles, and records the final scroll
        // offset.
        webView.setOnTouchListener(new ScrollTouchListener(this));
        webView.loadUrl(pageUrl);
    }

    /**
     * Takes the DER bytes that SslCertificate.saveState stores under "x509-certificate", parses
     * them as X.509, hashes the re-encoded certificate with SHA-256, and compares the 32-byte
     * digest with the constant. It returns false when the bytes are missing or when parsing or
     * hashing throws.
     */
    final boolean isPinnedCertificate(SslCertificate sslCertificate) {
        final byte[] kFiddlerSHA256 = new byte[]{
            (byte)0x23, (byte)0x4C, (byte)0x6E, (byte)0x87, (byte)0xBC, (byte)0x98, (byte)0xF4, (byte)0x54, 
            (byte)0x27, (byte)0x77, (byte)0xC9, (byte)0x65, (byte)0x5F, (byte)0xF8, (byte)0xA6, (byte)0x09, 
            (byte)0x24, (byte)0x94, (byte)0x05, (byte)0xC7, (byte)0x4C, (byte)0x9E, (byte)0xED, (byte)0xB7, 
            (byte)0x5B, (byte)0xDB, (byte)0x12, (byte)0x40, (byte)0x20, (byte)0xD7, (byte)0x00, (byte)0x6D};

        Bundle b = SslCertificate.saveState(sslCertificate);
        byte[] bytes = b.getByteArray("x509-certificate");

        if (bytes == null) {
            return false;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] digest = md.digest(cert.getEncoded());
                boolean pinnedCert = Arrays.equals(digest, kFiddlerSHA256);
                return pinnedCert;

            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so it can finish a share that returned through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    class HelpClient extends WebViewClient {

        /**
         * With the "isAd" extra set, every navigation reloads the original pageUrl, so the view
         * stays on that page. Otherwise the clicked URL loads in the same view, and returning true
         * keeps the system from handling it.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (getIntent().getBooleanExtra("isAd", false)) {
                view.loadUrl(pageUrl);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            // Hides the base activity's loading dialog once any page load completes.
            dismissCustomDialog();
        }
    }

    private static class ScrollTouchListener implements View.OnTouchListener {
        int lastScrollY = 0;
        /**
         * Message code used to tell the scroll checks apart from other messages on the handler.
         */
        int scrollCheckWhat = -9983761;
        Handler handler;
        final YaHtmlActivity activity;
        private int scrollY = 0;

        ScrollTouchListener(YaHtmlActivity activity) {
            this.activity = activity;
            handler = new ScrollHandler(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Starts a check 5 ms after the finger lifts. Returning false lets the web view
                // still handle the touch itself.
                handler.sendMessageDelayed(handler.obtainMessage(scrollCheckWhat, v), 5);
            }
            return false;
        }

        final void recordScrollY(Object v) {
            scrollY = ((WebView) v).getScrollY();
            Log.e("scrollY", "" + scrollY);
        }
    }

    private static class ScrollHandler extends Handler {
        final ScrollTouchListener owner;

        ScrollHandler(ScrollTouchListener owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View v = (View) msg.obj;
            if (msg.what == owner.scrollCheckWhat) {
                // The scroll counts as settled when two checks 5 ms apart see the same offset. For
                // example, with lastScrollY 0 and a view at 300, the check re-posts and stores
                // 300; if the next check still sees 300, the offset is recorded. lastScrollY is
                // not reset afterwards, so a later release at an unchanged offset records on the
                // first check.
                if (owner.lastScrollY == v.getScrollY()) {
                    owner.recordScrollY(v);
                } else {
                    owner.handler.sendMessageDelayed(owner.handler.obtainMessage(owner.scrollCheckWhat, v), 5);
                    owner.lastScrollY = v.getScrollY();
                }
            }
        }
    }

    /**
     * 分享事件
     */
    @Override
    public void share() {
        // The card takes its title from the page title and its description from the fixed prefix
        // plus that title; the board is opened only when pageUrl is non-null.
        UMWeb web = new UMWeb(pageUrl);
        web.setTitle(pageTitle);
        web.setThumb(imagelocal);
        web.setDescription("星河财富-" + pageTitle);
        if (pageUrl != null) {
            // The board lists four platforms and shows the icon image. Choosing a platform starts
            // a second ShareAction that sends the web card to that platform, with results going to
            // shareListener.
            new ShareAction(YaHtmlActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA).withMedia(imagelocal).setShareboardclickCallback(new ShareBoardlistener() {

                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                    if (share_media == SHARE_MEDIA.SINA) {
                        new ShareAction(YaHtmlActivity.this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                    }
                    if (share_media == SHARE_MEDIA.QQ) {
                        new ShareAction(YaHtmlActivity.this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                    }
                    if (share_media == SHARE_MEDIA.QZONE) {
                        new ShareAction(YaHtmlActivity.this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                    }
                    if (share_media == SHARE_MEDIA.WEIXIN) {
                        new ShareAction(YaHtmlActivity.this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                    }
                    if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        new ShareAction(YaHtmlActivity.this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                    }
                }
            }).open();

        }
    }

    private static class CustomShareListener implements UMShareListener {
        /**
         * Held weakly so a pending share callback does not keep a finished activity alive.
         */
        private WeakReference<YaHtmlActivity> mActivity;

        private CustomShareListener(YaHtmlActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // A WeChat favorite gets its own toast. The other platforms, apart from the thirteen
            // excluded here, get a success toast labelled with their Chinese name, and the label
            // is empty for any name not mapped below.
            if ("WEIXIN_FAVORITE".equals(platform.name())) {
                Toast.makeText(mActivity.get(), " 收藏成功了", Toast.LENGTH_SHORT).show();
            }else if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.LINKEDIN && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                String shareMedia = "";
                if ("QQ".equals(platform.name())) {
                    shareMedia = "QQ";
                } else if ("SINA".equals(platform.name())) {
                    shareMedia = "新浪微博";
                } else if ("WEIXIN_CIRCLE".equals(platform.name())) {
                    shareMedia = "朋友圈";
                } else if ("WEIXIN".equals(platform.name())) {
                    shareMedia = "微信";
                } else if (platform.name().equals("QZONE")) {
                    shareMedia = "QQ空间";
                }
                Toast.makeText(mActivity.get(), shareMedia + "分享成功了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.LINKEDIN && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                // Failures are reported only for platforms outside the same exclusion list, and
                // only when a throwable is supplied; its message is also logged.
                if(t != null) {
                    String shareMedia = "";
                    if ("QQ".equals(platform.name())) {
                        shareMedia = "QQ";
                    } else if ("SINA".equals(platform.name())) {
                        shareMedia = "新浪微博";
                    } else if ("WEIXIN_CIRCLE".equals(platform.name())) {
                        shareMedia = "朋友圈";
                    } else if ("WEIXIN".equals(platform.name())) {
                        shareMedia = "微信";
                    } else if (platform.name().equals("QZONE")) {
                        shareMedia = "QQ空间";
                    }
                    Toast.makeText(mActivity.get(), shareMedia + "分享失败了", Toast.LENGTH_SHORT).show();
                    HsLog.debug("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellations skip the exclusion list and have no QQ-space label, so those platforms
            // get a toast with an empty name.
            String shareMedia = "";
            if ("QQ".equals(platform.name())) {
                shareMedia = "QQ";
            } else if ("SINA".equals(platform.name())) {
                shareMedia = "新浪微博";
            } else if ("WEIXIN_CIRCLE".equals(platform.name())) {
                shareMedia = "朋友圈";
            } else if ("WEIXIN".equals(platform.name())) {
                shareMedia = "微信";
            }
            Toast.makeText(mActivity.get(), shareMedia + "分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.partook_button:
                // Registered users are sent to route "6-6" from this activity; other users go to
                // route "1-50-4", launched from the application context.
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    ForwardUtils.toActivityById(this, "6-6");
                } else {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-4");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // The page reloads on every resume, including the first one after creation, right
            // after loadUrl.
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is destroyed and the field nulled so later onResume or listener code
            // sees null instead of a destroyed view.
            webView.destroy();
            webView = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // The window's views are detached before the normal finish.
        super.finish();
    }


}
