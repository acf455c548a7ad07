/*
 * Runs the app's startup and keeps its process-wide state in static fields. onCreate records the
 * screen size, builds a status line and starts a background thread. That thread connects to a site
 * and asks for the balance address, and the reply goes to SplashMessageHandler. The
 * package-private methods below are the later steps and failure paths of startup. Once quote init
 * and the upgrade check are both done, checkStartupComplete posts SplashRouteRunnable a single
 * time. A connection failure shows one dialog, with a retry button when asked for.
 */
package com.wellebex.winner.application.hsactivity.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.macs.MacsFileDownPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.BalanceAddress;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.SiteOffer;
import com.wellebex.winner.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页: 连接站点, 查询均衡地址 (1008), 请求参数 (300) 与行情初始化 (5006), 全部完成后由
 * SplashRouteRunnable 选择第一个页面.
 */
public class SplashActivity extends Activity {
    /** 本次运行中是否已完成启动. */
    public static boolean isLoaded = false;
    /** 本次升级后首次启动. */
    public static boolean versionUpgraded = false;
    /** 自动登录失败 (个人中心登出时复位). */
    public static boolean autoLoginFailed = false;
    /** 启动页是否在前台. */
    public static boolean resumed = false;
    /**
     * checkStartupComplete sets this to 1; setLaunchState lets other code change it.
     */
    private static int launchState = 0;
    private static int autoLoginState = 0;
    /**
     * Screen size in pixels, taken in onCreate and read through the static getters.
     */
    private static int screenWidth;
    private static int screenHeight;

    WinnerApplication app;
    Handler handler;
    List<BalanceAddress> balanceAddresses;
    String pendingToken;
    int loadBalanceMode;
    /**
     * Limits showConnectFailure to a single dialog.
     */
    boolean dialogShown = false;
    private TextView statusView;
    /**
     * Set when routing starts. It makes checkStartupComplete route only once, and it stops
     * timeoutRunnable from showing a failure afterwards.
     */
    private boolean routed = false;

    /** 连接后 100 ms 执行: 保存当前站点, 注册成交回报. */
    final Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            SiteOffer.getInstance().saveCurrentSite();
            MacsNetManager.registerMatchListener();
        }
    };

    /** splash_out_time 秒内未完成启动时提示网络失败. */
    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!routed) {
                onNetworkFailure();
            }
        }
    };

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setLaunchState(int state) {
        launchState = state;
    }

    public static void setAutoLoginState(int state) {
        autoLoginState = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = WinnerApplication.getInstance();
        WinnerApplication.setAppContext(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        FrameLayout root = new FrameLayout(this);
        statusView = new TextView(this);
        // The colour comes from splash_text_color without the leading #, so 333333 becomes
        // #333333; Color.parseColor throws on a value it cannot read.
        statusView.setTextColor(Color.parseColor("#" + app.getParamConfig().getValue("splash_text_color")));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The status line sits 40 dp above the bottom, centred horizontally.
        lp.bottomMargin = Tool.dpToPx(40);
        root.addView(statusView, lp);
        setContentView(root);

        handler = new SplashMessageHandler(this);
        // 安装或升级后首次启动 (引导页关闭时把 first_time 记为 false)
        versionUpgraded = app.getRuntimeConfig().getConfigBoolean("first_time");
        // The balance mode is read once here and passed to connectToAddresses on every attempt.
        loadBalanceMode = Tool.parseInt(app.getParamConfig().getValue("balance_address_type"), 1);
        if (getIntent().getExtras() != null) {
            // A function id passed in by the launching intent is kept for forwardByFunId.
            app.setForwardFunId(getIntent().getExtras().getString("toActivityId"));
        }
        startLoadingThread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Removing both runnables keeps them from running after the activity is gone.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(delayRunnable);
        super.onDestroy();
    }

    /**
     * Posts to the UI thread, so the loading thread can call it.
     */
    public void setStatusText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusView.setText(text);
            }
        });
    }

    /**
     * 在后台线程中连接: 站点取运行时配置 site_current, 没有时取测速排序后的 site_cm/ct/un. 连上后查询
     * 均衡地址, 应答 (1008) 由 SplashMessageHandler 处理.
     */
    void startLoadingThread() {
        // Clears routed so that a retried load can route again.
        routed = false;
        setStatusText("正在连接服务器...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sites = app.getRuntimeConfig().getConfigValue("site_current");
                if (Tool.isEmpty(sites)) {
                    sites = SiteOffer.getInstance().fetchSortedSites(
                            Tool.parseInt(app.getParamConfig().getValue("site_random_count"), 0));
                }
                // Any earlier connection is closed before the new attempt.
                MacsNetManager.closePlainConnection();
                // An empty site list fails at once without trying to connect.
                if (!Tool.isEmpty(sites) && MacsNetManager.connectToAddresses(sites, loadBalanceMode)) {
                    setStatusText("正在获取服务器地址...");
                    MacsNetManager.queryBalanceAddress(handler);
                } else {
                    // The failure dialog is posted through handler rather than built on the
                    // loading thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showConnectFailure(true);
                        }
                    });
                }
            }
        }).start();
    }

    /** 连上行情站点后的启动请求: 行情初始化 (5006), 其应答由 SplashMessageHandler 处理. */
    void sendStartupRequests() {
        List<Short> markets = new ArrayList<Short>();
        String futuresMarket = app.getParamConfig().getValue("futures_market");
        if (!Tool.isEmpty(futuresMarket)) {
            // futures_market holds groups split by #, each in the form name:items with
            // comma-separated items. A group without ':' is read whole, because indexOf returns -1
            // and the substring starts at 0.
            for (String group : futuresMarket.split("#")) {
                for (String item : group.substring(group.indexOf(':') + 1).split(",")) {
                    int dash = item.lastIndexOf("-0x");
                    // Items without a -0x suffix are skipped.
                    if (dash < 0) {
                        continue;
                    }
                    // The hex after -0x is parsed and its low byte cleared, so X-0x1234 gives
                    // 0x1200. Results from 0x8000 up become negative shorts, and a suffix that is
                    // not hex throws NumberFormatException.
                    short market = (short) (Integer.parseInt(item.substring(dash + 3), 16) & 0xFF00);
                    // Duplicates are dropped, so 0x1234 and 0x1256 give one entry.
                    if (!markets.contains(market)) {
                        markets.add(market);
                    }
                }
            }
        }
        setStatusText("正在初始化行情...");
        // The request is still sent, with an empty list, when futures_market is empty.
        RequestAPI.requestMarketInit(markets, handler);
        // H5 ("53") 行情会话: 外盘/沪深列表与搜索用, 地址取参数 h5_quote_address
        RequestAPI.requestH5Data(getApplicationContext(), null);
    }

    /** 行情初始化与版本检查都完成后, 选择第一个页面 (只执行一次). */
    void checkStartupComplete() {
        // Both flags must be set and routing must not have started. Early calls simply return, so
        // this can be called after each of the two steps finishes.
        if (routed || !app.isQuoteInitDone() || !app.isUpgradeChecked()) {
            return;
        }
        routed = true;
        isLoaded = true;
        launchState = 1;
        handler.removeCallbacks(timeoutRunnable);
        // The timeout was removed just before this, so it cannot show the failure dialog later.
        handler.post(new SplashRouteRunnable(this));
    }

    void onQuoteInitFailed() {
        setStatusText("行情初始化失败");
        // 用上次保存的初始化数据继续
        if (!Tool.isEmpty(app.getParamConfig().getValue("quote_init_data"))) {
            app.markQuoteInitDone();
        }
    }

    void onNetworkFailure() {
        showConnectFailure(true);
    }

    /** 连接失败: retry 为 true 时可重试, 否则只能退出. */
    void showConnectFailure(boolean retry) {
        // Shows at most one dialog per activity, and none once the activity is finishing.
        if (dialogShown || isFinishing()) {
            return;
        }
        dialogShown = true;
        handler.removeCallbacks(timeoutRunnable);
        setStatusText("网络连接失败");
        SplashExitDialogListener listener = new SplashExitDialogListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("连接服务器失败，请检查网络设置。").setCancelable(false)
                .setNegativeButton("退出", listener);
        // Exit is always offered; retry only when retry is true.
        if (retry) {
            builder.setPositiveButton("重试", listener);
        }
        handler.post(new SplashDialogShower(this, builder));
    }

    /** 首页产品文件 (303) 保存到私有目录, 文件名取下载地址的最后一段. */
    void onCpcsHomeFileLoaded(MacsFileDownPacket packet) {
        String url = packet.getFilename();
        // Keeps the last path segment of the download name, so a/b/home.dat gives home.dat; a name
        // without '/' is kept whole.
        File file = new File(getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(packet.getFileData());
            // The loaded flag is set only after the write succeeds; a write error leaves it
            // unchanged.
            app.setProductHomeLoaded(true);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the write failed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 跳转到启动时带入的功能号页面. */
    void forwardByFunId() {
        // Uses the id stored with setForwardFunId, such as the one taken from the launch intent in
        // onCreate.
        ForwardUtils.toActivityById(this, app.getForwardFunId());
    }
}
