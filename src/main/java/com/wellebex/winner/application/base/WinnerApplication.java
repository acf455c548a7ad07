/*
 * Application object that builds the app's configuration objects at start-up and hands them out
 * through a static instance. onCreate loads parameter and runtime settings first, then the other
 * configurations, the data cache and the push and hybrid libraries. Service, quote-menu and Volley
 * objects are made lazily in synchronized getters. Activities register into an ordered list that
 * is walked by the top-page lookup, trade logout and exitApp. exitApp also saves traffic totals,
 * drops trade sessions, closes both connections and clears the start-up flags.
 */
package com.wellebex.winner.application.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.message.net.H5Application;
import com.wellebex.winner.application.hsactivity.base.function.MyCount;
import com.wellebex.winner.application.hsactivity.home.components.ServiceConfig;
import com.wellebex.winner.data.WinnerDataManager;
import com.wellebex.winner.data.paramconfig.ParamConfig;
import com.wellebex.winner.data.requirmentconfig.RequirmentConfig;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.data.tradeconfig.QuoteItemConfig;
import com.wellebex.winner.data.tradeconfig.TradeInfoConfig;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口: 持有参数配置、运行时配置、交易会话与界面配置, 当前界面上下文与打开的 Activity 栈.
 */
public class WinnerApplication extends Application {
    /**
     * Set in onCreate, and null before the application object has been created.
     */
    private static WinnerApplication instance;
    /** 当前界面的上下文, 由各 Activity 在 onCreate/onResume 时设置. */
    private static Context appContext;
    /** 绑定的资金账号, 由个人中心查询后填入. */
    public static List<BindAccountModel> bindAccounts;
    /** 各柜台 (服务器名) 的合约代码表. */
    private static final Map<String, Map<String, CodeMessage>> codeMessages = new HashMap<String, Map<String, CodeMessage>>();

    private ParamConfig paramConfig;
    private RuntimeConfig runtimeConfig;
    private RequirmentConfig requirmentConfig;
    private TradeInfoConfig tradeInfoConfig;
    private TradeSysConfig tradeSysConfig;
    private ServiceConfig serviceConfig;
    private QuoteItemConfig quoteItemConfig;
    private WinnerDataManager dataManager;
    private VolleyQueue requestQueue;

    /**
     * Ordered oldest first and newest last. registerActivity keeps each activity in the list at
     * most once.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    private boolean flagS;
    /**
     * Empty rather than null until an account is set.
     */
    private String fundAccount = "";
    private String userCode;
    private String nickName;
    private String recentContractCode;
    private boolean loggingIn;
    private Bitmap bannerBitmap;
    private Bitmap logoBitmap;
    private Bitmap headBitmap;
    private Bitmap headBackgroundBitmap;
    private List<Stock> stockList;
    private String newsFlowData;
    private String forwardFunId;
    private HashMap<String, Integer> codeIndexMap = new HashMap<String, Integer>();
    private HomeNotice homeNotice;

    /** 启动步骤: 行情初始化 (5006), 版本检查 (300), 首页文件 (303). */
    private boolean quoteInitDone;
    private boolean upgradeChecked;
    private boolean homeFileLoaded;
    /**
     * Changed only through setProductHomeLoaded. exitApp resets the other three start-up flags but
     * not this one.
     */
    private boolean productHomeLoaded;

    public static WinnerApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void putCodeMessages(String serverName, Map<String, CodeMessage> codeMap) {
        codeMessages.put(serverName, codeMap);
    }

    public static Map<String, CodeMessage> getCodeMessages(String serverName) {
        return codeMessages.get(serverName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any config is built, so getInstance and getAppContext already return
        // this object for everything created below.
        instance = this;
        appContext = this;
        DtkConfig.getInstance().setContext(this);
        H5Application.getInstance().setContext(this);

        paramConfig = new ParamConfig(this);
        paramConfig.load();
        runtimeConfig = new RuntimeConfig(this);
        runtimeConfig.loadAll();
        // 首次运行时建自选股的默认分组 (自选编辑页 "1-7-1" 先打开 "国内期货")
        if (Tool.isEmpty(runtimeConfig.getConfigValue("my_stocks"))) {
            MyStockTool.initDefaultStocks();
        }
        requirmentConfig = new RequirmentConfig(this);
        requirmentConfig.loadConfig();
        tradeSysConfig = new TradeSysConfig(this);
        tradeSysConfig.loadConfig();
        tradeInfoConfig = new TradeInfoConfig(this);
        // 交易类型 (交易登录页的选项), 同 HybridHomeView 首页载入时
        tradeInfoConfig.loadTradeTypes();
        dataManager = new WinnerDataManager(this);
        dataManager.initCache();
        // 各界面经 FutureTradeDialog.getInstance() 共用的提示框
        new com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog();
        // 推送: 注册后 SDK 广播 Registration Id, MyReceiver 存为 regId (预警列表以它为用户)
        cn.jpush.android.api.JPushInterface.init(this);
        // Hybrid 框架: 首次启动的引导页 (BaseActivity) 在主界面之前打开
        com.wellebex.winner.tools.BOPUtils.initObm();
    }

    public ParamConfig getParamConfig() {
        return paramConfig;
    }

    public RuntimeConfig getRuntimeConfig() {
        return runtimeConfig;
    }

    public RequirmentConfig getRequirmentConfig() {
        return requirmentConfig;
    }

    public TradeInfoConfig getTradeInfoConfig() {
        return tradeInfoConfig;
    }

    public TradeSysConfig getTradeSysConfig() {
        return tradeSysConfig;
    }

    /** 服务地址配置 (client_info_config), 首次使用时读取. */
    public synchronized ServiceConfig getServiceConfig() {
        // Because the getter is synchronized, concurrent first calls still share one instance. The
        // object is built only on the first call.
        if (serviceConfig == null) {
            serviceConfig = new ServiceConfig(this);
        }
        return serviceConfig;
    }

    /** 行情市场菜单 (quote_more_item_config), 首次使用时读取. */
    public synchronized QuoteItemConfig getQuoteItemConfig() {
        if (quoteItemConfig == null) {
            quoteItemConfig = new QuoteItemConfig(this);
            // loadConfig runs only on the first call, so later calls return the already loaded
            // menu.
            quoteItemConfig.loadConfig();
        }
        return quoteItemConfig;
    }

    /** Volley 请求队列, 首次使用时创建并启动. */
    public synchronized VolleyQueue getRequestQueue() {
        if (requestQueue == null) {
            // Volley.newRequestQueue creates and starts the queue. The wrapper exposes only adding
            // requests.
            requestQueue = new VolleyQueue(Volley.newRequestQueue(this));
        }
        return requestQueue;
    }

    /** 应用的 Volley 队列: addRequest 把请求排入队列, 应答在主线程交给请求的监听. */
    public static class VolleyQueue {
        private final RequestQueue queue;

        VolleyQueue(RequestQueue queue) {
            this.queue = queue;
        }

        public <T> Request<T> addRequest(Request<T> request) {
            // Returns the same request object that Volley's add returns.
            return queue.add(request);
        }
    }

    public WinnerDataManager getDataManager() {
        return dataManager;
    }

    public void registerActivity(Activity activity) {
        // Removing first moves an already registered activity to the top instead of listing it
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 最近打开且未关闭的 Activity, 栈空时为 null. */
    public Activity getTopActivity() {
        // Walks from newest to oldest and skips activities that are already finishing. For
        // example, with list [A, B] and B finishing, this returns A.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** 栈中的行情详情页. */
    public Activity findStockDetailActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matches on the simple class-name prefix, newest first, and does not check whether
            // the page is finishing.
            if (activities.get(i).getClass().getSimpleName().startsWith("MyStockDetail")) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** 关闭交易模块的页面 (交易登出后). */
    public void finishTradeActivities() {
        // Iterates a copy so the loop stays valid if finishing a page changes the list. Any class
        // whose full name contains ".trade." counts as a trade page.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().getName().contains(".trade.")) {
                activity.finish();
            }
        }
    }

    public void showExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first; exitApp then finishes every page,
                        // including the one that owns this dialog.
                        exitApp();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** 断开连接, 清除交易会话并关闭所有页面. */
    public void exitApp() {
        // 本次收发的流量记入累计流量 (流量统计页的总计)
        runtimeConfig.setConfigValue("flow_history", String.valueOf(runtimeConfig.getConfigInt("flow_history") + MacsNetManager.getQueueSize()));
        // Trade sessions are cleared before the connections close and the pages finish.
        tradeInfoConfig.clearSessions();
        // 锁屏计时随程序重启按新设的时长重建 ("1-20-2": 重启程序后生效)
        MyCount.getInstance().reset();
        MacsNetManager.closeTradeConnection();
        MacsNetManager.closePlainConnection();
        // finish only asks each page to close. The list is cleared right after, so pages stop
        // counting as open before their own callbacks run.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
        // Resetting these makes the next launch run quote init, the upgrade check and the home
        // file load again.
        quoteInitDone = false;
        upgradeChecked = false;
        homeFileLoaded = false;
    }

    public boolean isFlagS() {
        return flagS;
    }

    public void setFlagS(boolean flagS) {
        this.flagS = flagS;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** 最近查看的合约代码 (行情详情页设置). */
    public String getRecentContractCode() {
        return recentContractCode;
    }

    /** 记住的交易账号 (交易登录时保存). */
    public String getSavedAccount() {
        return com.wellebex.winner.tools.DBUtils.getInstance(this).getValue("account");
    }

    /** 记住的交易密码: 交易登录时按 柜台地址+账号 保存, 逐个柜台查找记住的账号的密码. */
    public String getSavedPassword() {
        // Each trade_servers_list entry is split on ':', and its first two parts joined by ':'
        // plus the account form the key. For example, list "a:1,b:2" and account "u" looks up
        // "a:1u" and then "b:2u", returning the first non-empty value. Entries with fewer than two
        // parts are skipped, and null means no match, no account or no list.
        String account = getSavedAccount();
        String servers = paramConfig.getValue("trade_servers_list");
        if (account == null || servers == null) {
            return null;
        }
        for (String entry : servers.split(",")) {
            String[] items = entry.split(":");
            if (items.length >= 2) {
                String password = com.wellebex.winner.tools.DBUtils.getInstance(this).getValue(items[0] + ":" + items[1] + account);
                if (password != null && password.length() > 0) {
                    return password;
                }
            }
        }
        return null;
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    public Bitmap getBannerBitmap() {
        return bannerBitmap;
    }

    public void setBannerBitmap(Bitmap bitmap) {
        this.bannerBitmap = bitmap;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(Bitmap bitmap) {
        this.logoBitmap = bitmap;
    }

    public Bitmap getHeadBitmap() {
        return headBitmap;
    }

    public void setHeadBitmap(Bitmap bitmap) {
        this.headBitmap = bitmap;
    }

    public Bitmap getHeadBackgroundBitmap() {
        return headBackgroundBitmap;
    }

    public void setHeadBackgroundBitmap(Bitmap bitmap) {
        this.headBackgroundBitmap = bitmap;
    }

    /** 详情页左右切换用的合约列表. */
    public List<Stock> getStockList() {
        return stockList;
    }

    public void setStockList(List<Stock> stockList) {
        this.stockList = stockList;
    }

    /** 运营中心的广告 (JSON 数组): 存入 AdvertiseHelper 建立时读取的 manager_center_ad. */
    public void setAdvertiseData(String data) {
        // commit writes synchronously and replaces any earlier ad data.
        android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit().putString("manager_center_ad", data).commit();
    }

    public void setNewsFlowData(String data) {
        this.newsFlowData = data;
    }

    /** 侧边市场菜单: 市场名称到页面序号. */
    public HashMap<String, Integer> getCodeIndexMap() {
        // Returns the live map, so changes made by callers are seen by every other caller.
        // setCodeIndexMap swaps in a new map.
        return codeIndexMap;
    }

    public void setCodeIndexMap(HashMap<String, Integer> map) {
        this.codeIndexMap = map;
    }

    public boolean isQuoteInitDone() {
        return quoteInitDone;
    }

    public void markQuoteInitDone() {
        quoteInitDone = true;
    }

    public boolean isUpgradeChecked() {
        return upgradeChecked;
    }

    public void markUpgradeChecked() {
        upgradeChecked = true;
    }

    public void setHomeFileLoaded(boolean loaded) {
        homeFileLoaded = loaded;
    }

    public boolean isProductHomeLoaded() {
        return productHomeLoaded;
    }

    /** 首页弹出公告, 取参数 homeaffiche_ex_new (首次调用时读取). */
    public void initHomeNotice() {
        // The parameter is read only on the first call. Later calls keep the same notice object,
        // so its once-only flag lasts as long as this application object.
        if (homeNotice == null) {
            homeNotice = new HomeNotice(paramConfig.getValue("homeaffiche_ex_new"));
        }
    }

    public HomeNotice getHomeNotice() {
        // Null until initHomeNotice has run.
        return homeNotice;
    }

    public void setProductHomeLoaded(boolean loaded) {
        productHomeLoaded = loaded;
    }

    /** 启动时带入的功能号 (toActivityId), 启动完成后直接跳转到该页面. */
    public String getForwardFunId() {
        return forwardFunId;
    }

    public void setForwardFunId(String funId) {
        this.forwardFunId = funId;
    }

    public boolean isForwardByFunIdEnabled() {
        // Both null and empty mean there is no page to forward to.
        return forwardFunId != null && forwardFunId.length() > 0;
    }
}
