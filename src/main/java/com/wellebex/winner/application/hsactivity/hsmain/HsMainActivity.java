/*
 * Builds and runs the main screen: a slide-out left menu of market entries, a guide overlay, top
 * and bottom bars, and a centre container whose content UiManager swaps by view id. onCreate sets
 * things up in a fixed order: menu geometry, the title and bottom bars with their UiManager
 * observers, the menu lists read from the quote item config, the four drawer grids built from
 * those lists, and finally the guide views. Many views and layout params sit in static fields so
 * that static helpers such as handleMenuTap, showMarketState and ShowMenuAsyncTask can reach them,
 * which means they always belong to the most recently created instance. Shortcut names are routed
 * by handleWarningAction on each resume and new intent, to quote pages, trade pages or forwarded
 * activities. dispatchTouchEvent, onResume and onDestroy drive the MyCount lock timer.
 */
package com.wellebex.winner.application.hsactivity.hsmain;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.HomeView.CpscHomeView;
import com.wellebex.winner.application.base.viewImpl.MyStockView.MyStockView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeBackPopupWIndow;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.YASJwebview;
import com.wellebex.winner.application.hsactivity.base.function.MyCount;
import com.wellebex.winner.application.hsactivity.customerservice.OnlineCustomerService;
import com.wellebex.winner.application.hsactivity.home.components.NineCaseGridView;
import com.wellebex.winner.application.hsactivity.messagecenter.MessageCenterViewActivity;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.quote.main.view.FunctionItem;
import com.wellebex.winner.application.hsactivity.quote.main.view.MoreItem;
import com.wellebex.winner.application.hsactivity.quote.mystock.MyStockDownLoadUtil;
import com.wellebex.winner.application.hsactivity.setting.NewPersonCentreActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.FutureSwitchSessionActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LockActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.http.OkHttpCallbackEnhance;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;
import com.wellebex.winner.tools.BOPUtils;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.MyUnCatchExceptionHandler;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HsMainActivity-应用主界面
 */
public class HsMainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static holders for the top and bottom frames, assigned in initTitleAndBottomLayouts.
     * onKeyDown hides both frames and setBottomTab toggles the bottom one, so both are only usable
     * after onCreate has inflated the layout.
     */
    public static LinearLayout frameTopLayout;
    public static LinearLayout frameBottomLayout;
    /**
     * 左滑菜单
     */
    public static LinearLayout left_menu;
    /**
     * 左滑菜单右侧的内容区
     */
    public static LinearLayout viewLayout;
    /**
     * Layout params of the menu and the content area, shared with ShowMenuAsyncTask and
     * handleMenuTap. A menu leftMargin of 0 means fully open and a margin of minus the menu width
     * means fully hidden past the left edge; handleMenuTap picks its slide direction from this
     * margin alone.
     */
    public static LinearLayout.LayoutParams leftMenuParams;
    public static LinearLayout.LayoutParams contentParams;
    /**
     * Display width in pixels, captured in initSideMenu. The content area always gets this full
     * width and the menu gets it minus left_slide_menu_offset dp, so an open menu leaves that
     * strip of content showing.
     */
    public static int screenWidth;
    public static final int REQUEST_CODE_FIRST = 1001;
    public static final int REQUEST_CODE_SECOND = 1002;
    /**
     * Set in onCreate to the newest instance; getInstance returns it, and it is replaced whenever
     * another instance runs onCreate.
     */
    public static HsMainActivity instance;

    // 左滑菜单展开后右侧留出的宽度(dp)
    private static final int left_slide_menu_offset = 74;
    /**
     * 左滑菜单的标题
     */
    private static TextView left_menu_title;
    /**
     * 引导层
     */
    public static LinearLayout contarct;
    /**
     * Parts of the guide overlay that showMarketState and showMoneyState switch between their two
     * variants. contarct is the container: while it is shown, every tap handler here hides it and
     * onKeyDown swallows all keys.
     */
    public static TextView circle_one;
    public static TextView circle_two;
    public static TextView line_one;
    public static TextView line_two;
    public static TextView image_iv;
    public static TextView textView_back;
    /**
     * State for the double-tap filter in handleMenuTap. clickCount counts taps in the current
     * pair; clickInterval holds the time of the first tap, and after the second tap it holds the
     * gap between the two.
     */
    public static long clickInterval;
    public static int clickCount;

    /**
     * Ids passed to showDialog. onCreateDialog builds a dialog only for the ids it has a case for
     * and returns null for the rest. onPrepareDialog refreshes the warning, date, time and custom
     * dialogs before each showing, because managed dialogs are created only once per id.
     */
    public static final int DIALOG_PROGRESS = 0;
    public static final int DIALOG_MORE_MENU = 1;
    public static final int DIALOG_INDEX_2 = 2;
    public static final int DIALOG_WARNING = 3;
    public static final int DIALOG_DATE = 4;
    public static final int DIALOG_CONFIRM = 5;
    public static final int DIALOG_INDEX_6 = 6;
    public static final int DIALOG_INDEX_7 = 7;
    public static final int DIALOG_TIME = 8;
    public static final int DIALOG_INDEX_9 = 9;
    public static final int DIALOG_CUSTOM = 10;
    public static final int DIALOG_INDEX_11 = 11;
    public static final int DIALOG_INDEX_12 = 12;
    public static final int DIALOG_CONFIRM_ONLY = 13;

    public static final int DIALOG_DEFAULT = DIALOG_PROGRESS;

    public static volatile boolean isLoggingOut = false;

    public static volatile boolean isBusy = false;

    public static boolean isMenuPrepared = true; //防止快按抖动
    /**
     * 左滑菜单打开关闭状态量，false-关闭，true-打开
     */
    public static boolean isLeftOpen = false;
    public static boolean isFirstloadstockinfo = false;

    /**
     * Parallel lists filled by loadMenuItems, one group per config section. Entries at the same
     * index in a group describe the same item, and initNineCaseGrids reads them by that shared
     * index, so every add to one list of a group must be mirrored in each of its other lists.
     */
    public static List<String> menuItemsList = new ArrayList<String>();
    public static List<String> menuIdsList = new ArrayList<String>();
    public static List<Boolean> menuEnabledList = new ArrayList<Boolean>();
    public static List<String> quoteItemsList = new ArrayList<String>();
    public static List<String> quoteTypesList = new ArrayList<String>();
    public static List<String> quoteCodesList = new ArrayList<String>();
    public static List<Boolean> quoteEnabledList = new ArrayList<Boolean>();
    public static List<String> outerItemsList = new ArrayList<String>();
    public static List<String> outerCodesList = new ArrayList<String>();
    public static List<Boolean> outerEnabledList = new ArrayList<Boolean>();
    public static List<String> shenItemsList = new ArrayList<String>();
    public static List<String> shenCodesList = new ArrayList<String>();
    public static List<Boolean> shenEnabledList = new ArrayList<Boolean>();
    /**
     * 所有按顺序排好的菜单名称
     **/
    public static List<String> orderedMenuNameList = new ArrayList<String>();

    /**
     * Drawer item views for each grid. initNineCaseGrids clears and rebuilds them, and
     * applyThemeColors walks them to recolour. Each NinecaseAdapter holds one of these same list
     * objects, not a copy.
     */
    protected static ArrayList<View> gridOneList = new ArrayList<View>();
    protected static ArrayList<View> gridTwoList = new ArrayList<View>();
    protected static ArrayList<View> gridThreeList = new ArrayList<View>();
    protected static ArrayList<View> gridFourList = new ArrayList<View>();

    /**
     * 仅供行情使用
     */
    public LinearLayout titleLayout;

    /**
     * Single progress dialog shared by the runnable below, showLoadingWithCancel, hideLoading and
     * DIALOG_PROGRESS. It is created lazily on the handler's thread and replaced whenever
     * onCreateDialog builds DIALOG_PROGRESS.
     */
    ProgressDialog progressDialog;

    /**
     * 最外层的layout
     */
    public LinearLayout allLayout;
    /**
     * Stock from the last stock_key extra seen by onNewIntent. getSelectedStock returns it until
     * clearSelectedStock, or until a later intent without the extra, sets it to null.
     */
    private Stock selectedStock;

    private LinearLayout mainUpLayout;
    private Dialog unusedDialog;
    private FutureTradeBackPopupWIndow futureTradeBackPopup;
    private List<FunctionItem> infos;
    /**
     * Maps a menu name to its page position. It is fetched from WinnerApplication in onCreate,
     * extended by initNineCaseGrids, then stored back, so other screens see the same positions.
     */
    private HashMap<String, Integer> codeIndexHashMap;

    protected NineCaseGridView gridOne;
    protected NineCaseGridView gridTwo;
    protected NineCaseGridView gridThree;
    protected NineCaseGridView gridFour;

    protected LinearLayout threeLineLayout;
    private View moreMenuView;
    /**
     * Custom keyboards. onPause hides all three and sets them to null, so each must be rebuilt
     * after a pause; showSoftKeyBoard does that for the first one.
     */
    protected MySoftKeyBoard softKeyboardOne;
    public MySoftKeyBoard softKeyboardTwo;
    public MySoftKeyBoard softKeyboardThree;

    protected InputMethodManager imManager;
    protected GridView moreGrid;
    protected EditText dateInput;
    /**
     * Time of the last back press that showed the exit toast. A second press less than 2000 ms
     * later exits the app.
     */
    private long lastBackTime = 0;
    /**
     * Message that getDialogMessage returns for the confirm and warning dialogs; change it before
     * calling showDialog to alter the text.
     */
    public String defaultMessage = "提示";

    /**
     * Handler on the thread that created the activity, which is the UI thread. Dialog work is
     * posted through it so that helpers may be called from any thread.
     */
    Handler handler = new Handler();
    /**
     * Shows the progress dialog unless it is already visible. showLoading posts this runnable and
     * hideLoading removes it from the queue, so a hide that comes before the runnable runs cancels
     * the show.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(HsMainActivity.this);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("加载数据,请稍候……");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                // The button cancels rather than dismisses, so any OnCancelListener attached
                // through showLoadingWithCancel also fires when the user taps it.
                progressDialog.setButton("关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.cancel();
                    }
                });
                progressDialog.show();
            }
        }
    };

    /**
     * Running position counter for the drawer items. It advances once per real item across all
     * four groups in order and is never reset on the same instance, so a second initNineCaseGrids
     * call continues numbering from where the first stopped.
     */
    private int menuPageIndex = 0;
    /**
     * warningAction holds the latest shortcut name read in handleWarningAction. warningContent
     * holds tip text that onResume shows once and then clears.
     */
    private String warningAction = "";
    private String warningContent = "";

    /**
     * Taps on the main layout, the menu or the content area hide the guide. A content tap while
     * the menu is visible and clickable also runs handleMenuTap, which slides the menu according
     * to its current margin.
     */
    protected View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.all_layout:
                    if (contarct.isShown()) {
                        contarct.setVisibility(View.GONE);
                    }
                    break;
                case R.id.sidecolumncontent:
                    if (contarct.isShown()) {
                        contarct.setVisibility(View.GONE);
                    }
                    if (left_menu.isShown()) {
                        if (left_menu.isClickable()) {
                            // The flag is marked closed first. handleMenuTap itself chooses the
                            // slide direction from leftMenuParams.leftMargin, not from this flag.
                            isLeftOpen = false;
                            handleMenuTap();
                        }
                    }
                    break;
                case R.id.sidecolumnmenu:
                    if (contarct.isShown()) {
                        contarct.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 引导层及顶部、底部布局的点击处理
     **/
    protected View.OnClickListener jump_Listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_circle_left_tv:
                case R.id.main_circle_right_tv:
                case R.id.main_content_click:
                    // Every target in the guide closes it and opens the quote view.
                    contarct.setVisibility(View.GONE);
                    UiManager.getInstance().changeView("1-21-31", null);
                    break;
                // Taps on the frames or on the guide container only hide the guide and leave the
                // current view unchanged.
                case R.id.frameLayout_top:
                case R.id.frameLayout_bottom:
                case R.id.main_contract_ly:
                    if (contarct.isShown()) {
                        contarct.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stock that handleTradeShortcut builds from the recent contract code while it forwards. While
     * it is non-null, further handleTradeShortcut calls do nothing.
     */
    Stock pendingStock = null;
    public Handler messageHandler = new Handler();

    public LinearLayout getMainUpLayout() {
        return mainUpLayout;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BOPUtils.initObm();
        Intent intent = this.getIntent();
        codeIndexHashMap = WinnerApplication.getInstance().getCodeIndexMap();
        instance = this;
        WinnerApplication.setAppContext(this);// 设置上下文,防止资源加载的时候上下文为空
        WinnerApplication.getInstance().registerActivity(this);
        // Without a connection id the activity forwards to the splash screen and finishes before
        // any view is inflated, so this instance assigns none of the static views even though
        // instance already points at it.
        String sid = MacsNetManager.getConnectionId();
        // Read before the branch so that a tip passed in the launch intent is shown by the first
        // onResume.
        warningContent = intent.getStringExtra("warning_content");
        if (sid == null) {
            // 非法进入,跳转登录界面
            ForwardUtils.startSplash(this);
            this.finish();
        } else {
            // When MyUnCatchExceptionHandler reports a lock file, the notification posted under
            // the app icon id is cancelled and the process is killed instead of building the
            // screen.
            if (MyUnCatchExceptionHandler.hasLockFile(getApplicationContext())) {
                cancelNotification();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                setContentView(R.layout.hs_main_activity_layout);

                // Lets the layout draw under the status bar with stable insets. initSideMenu pads
                // the menu title by the status bar height to make up for this.
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");

                imManager = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                // Ensures the MyCount singleton exists and holds the application context before
                // the first touch or resume restarts its timer.
                MyCount.getInstance();
                MyCount.getInstance().context = getApplicationContext();

                // Rebuilds the quote init packet from the stored quote_init_data parameter when no
                // instance exists. An empty parameter skips the rebuild, and any decoding or
                // parsing exception is swallowed, so the screen still opens without the packet.
                if (QuoteSimpleInitPacket.getInstance() == null) {// 当程序真正被gc回收的时候，重新load数据
                    String initDataBybytes = WinnerApplication.getInstance()
                            .getParamConfig().getValue("quote_init_data");

                    if (!TextUtils.isEmpty(initDataBybytes)) {
                        try {
                            byte[] data = Tool.decodeBytes(initDataBybytes);
                            new QuoteSimpleInitPacket(data);
                        } catch (Exception e) {
                        }
                    }
                }
                // Order matters: initSideMenu fixes the menu geometry, initTitleAndBottomLayouts
                // wires UiManager, loadMenuItems must fill the lists before initNineCaseGrids
                // reads them by index, and initContractViews assigns the guide views that the
                // listeners and onKeyDown use.
                initSideMenu();
                initTitleAndBottomLayouts();
                loadMenuItems();
                initNineCaseGrids();
                initContractViews();
                // In quote-and-trade-only mode the quote view '1-21-31' opens straight away,
                // replacing whatever the background forward chose.
                if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_only_need_quote_and_trade")) {
                    UiManager.getInstance().changeView("1-21-31", null);
                }
            }
        }
    }

    /**
     * 设置状态栏颜色，只支持5.0以后版本
     *
     * @param colorId 颜色资源ID
     */
    public void applyStatusBarColor(final int colorId) {
        // Applies only on API 21 and above; on older versions nothing changes. Any exception, such
        // as one from an unknown colour id, is printed and ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(colorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initContractViews() {
        // Only the two circles and the full-size back view get jump_Listener; each of them hides
        // the guide and opens the quote view.
        contarct = (LinearLayout) findViewById(R.id.main_contract_ly);
        circle_one = (TextView) findViewById(R.id.main_circle_left_tv);
        circle_two = (TextView) findViewById(R.id.main_circle_right_tv);
        line_one = (TextView) findViewById(R.id.main_line_left_tv);
        line_two = (TextView) findViewById(R.id.main_line_right_tv);
        image_iv = (TextView) findViewById(R.id.main_picture);
        textView_back = (TextView) findViewById(R.id.main_content_click);

        circle_one.setOnClickListener(jump_Listener);
        circle_two.setOnClickListener(jump_Listener);
        textView_back.setOnClickListener(jump_Listener);
    }

    /**
     * 沉浸式状态栏
     */
    public void setTranslucentStatusBar() {
        // A translucent status bar needs API 19; below that the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 小于19无法实现该效果
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public int getGreenColorRes() {
        return R.color.green;
    }

    public boolean isMainTabEnabled() {
        return true;
    }

    /**
     * Shows the first guide variant: the left circle and line with the market picture, with the
     * right ones hidden. It uses the static views directly, so initContractViews must already have
     * run.
     */
    public static void showMarketState() {

        image_iv.setBackgroundResource(R.drawable.ya_picture_market);

        contarct.setVisibility(View.VISIBLE);
        circle_one.setVisibility(View.VISIBLE);
        circle_two.setVisibility(View.GONE);
        line_one.setVisibility(View.VISIBLE);
        line_two.setVisibility(View.GONE);
        image_iv.setVisibility(View.VISIBLE);
        textView_back.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the second guide variant: the right circle and line with the money picture, with the
     * left ones hidden.
     */
    public static void showMoneyState() {

        image_iv.setBackgroundResource(R.drawable.ya_turn_monney);

        contarct.setVisibility(View.VISIBLE);
        circle_one.setVisibility(View.GONE);
        circle_two.setVisibility(View.VISIBLE);
        line_one.setVisibility(View.GONE);
        line_two.setVisibility(View.VISIBLE);
        image_iv.setVisibility(View.VISIBLE);
        textView_back.setVisibility(View.VISIBLE);

    }

    /**
     * 初始化左滑菜单
     */
    private void initSideMenu() {
        // The menu width is the screen width minus 74 dp. On a 1080 px screen at density 3 that is
        // 1080 - 222 = 858 px, leaving 222 px of content visible while the menu is open.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        allLayout = (LinearLayout) findViewById(R.id.all_layout);//仅供行情使用
        allLayout.setOnClickListener(listener);
        left_menu = (LinearLayout) findViewById(R.id.sidecolumnmenu);
        left_menu.setBackgroundColor(ColorUtils.getDividerBackground());
        left_menu.setOnClickListener(listener);

        left_menu_title = (TextView) findViewById(R.id.sidecolumnmenu_title);
        // The title height is the status bar height plus 47 dp, and its top padding equals the
        // status bar height, so the text sits below the status bar that is drawn over it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Tool.getStatusBarHeight() + Tool.dpToPx(47.0F));
        params.setMargins(0, 0, 0, 0);
        left_menu_title.setLayoutParams(params);
        left_menu_title.setPadding(0, Tool.getStatusBarHeight(), 0, 0);

        viewLayout = (LinearLayout) findViewById(R.id.sidecolumncontent);
        viewLayout.setOnClickListener(listener);
        leftMenuParams = (LinearLayout.LayoutParams) left_menu.getLayoutParams();
        contentParams = (LinearLayout.LayoutParams) viewLayout.getLayoutParams();
        leftMenuParams.width = screenWidth - Tool.dpToPx((float) left_slide_menu_offset);
        contentParams.width = screenWidth;
        viewLayout.setLayoutParams(contentParams);
        // Applies the current open flag, which places the menu at margin 0 or pushes it left by
        // its full width.
        setLeftMenuOpen(isLeftOpen);
        left_menu.setBackgroundColor(ColorUtils.getDividerBackground());
        left_menu_title.setBackgroundColor(ColorUtils.getTitleBarTint());

        findViewById(R.id.title_layout).setBackgroundColor(ColorUtils.getDividerBackground());//仅供行情使用
        allLayout.setBackgroundColor(ColorUtils.getPanelColor());
    }

    @SuppressLint("NewApi")
    private void setLeftMenuOpen(boolean show) {
        // Jumps straight to the final position with no animation. A margin of minus the width
        // hides the whole menu past the left edge, while the content keeps the full screen width.
        if (show) {
            isLeftOpen = true;
            leftMenuParams.leftMargin = 0;
        } else {
            isLeftOpen = false;
            leftMenuParams.leftMargin = 0 - leftMenuParams.width;
        }
        left_menu.setBackgroundColor(ColorUtils.getPanelColor());
        left_menu.setLayoutParams(leftMenuParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch-down on a view that uses this listener flips the menu at once. Returning
        // true consumes all events, so that view never receives click events of its own.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setLeftMenuOpen(!isLeftOpen);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 左滑菜单关闭与打开,快速连续点击时忽略
     */
    public static void handleMenuTap() {
        // Taps are handled in pairs. The first tap of a pair always toggles the menu; the second
        // toggles only if it comes 200 ms or more after the first. Example: taps at 0 ms and 150
        // ms give one toggle and reset the pair; taps at 0 ms and 500 ms toggle twice, and the
        // second tap also starts a new pair.
        clickCount++;
        // On a first tap clickInterval is 0, so it becomes the current time; on a second tap it
        // becomes the gap since that first tap.
        clickInterval = System.currentTimeMillis() - clickInterval;
        if (clickCount == 1) {
            if (isMenuPrepared) {
                isMenuPrepared = false;
                // The direction comes from the margin: at 0 the menu is open and slides shut in
                // -250 px steps, otherwise it slides open in +250 px steps. The task changes the
                // margin only later, on this same UI thread, so exactly one of the two checks
                // fires.
                if (leftMenuParams.leftMargin == 0) {
                    new ShowMenuAsyncTask().execute(-250);
                }
                if (leftMenuParams.leftMargin != 0) {
                    new ShowMenuAsyncTask().execute(250);
                }
                // Keeps the top panel views in step with every toggle.
                TopManager.getInstance().toggleMainPanelViews();
                isMenuPrepared = true;
            }
        } else if (clickInterval < 200L) {
            clickCount = 0;
            clickInterval = 0;
        } else {
            if (isMenuPrepared) {
                isMenuPrepared = false;
                if (leftMenuParams.leftMargin == 0) {
                    new ShowMenuAsyncTask().execute(-250);
                }
                if (leftMenuParams.leftMargin != 0) {
                    new ShowMenuAsyncTask().execute(250);
                }
                TopManager.getInstance().toggleMainPanelViews();
                isMenuPrepared = true;
            }
            // After the toggle both counters reset and this tap is recorded as the first of a new
            // pair, with its time stored in clickInterval.
            clickCount = 0;
            clickInterval = 0;
            clickCount++;
            clickInterval = System.currentTimeMillis() - clickInterval;
        }
    }

    private void initTitleAndBottomLayouts() {
        titleLayout = (LinearLayout) findViewById(R.id.mytitle_layout);
        // 设置中部布局
        mainUpLayout = (LinearLayout) findViewById(R.id.main_up_layout);

        // Both frames only hide the guide when tapped.
        frameTopLayout = (LinearLayout) findViewById(R.id.frameLayout_top);
        frameBottomLayout = (LinearLayout) findViewById(R.id.frameLayout_bottom);
        frameTopLayout.setOnClickListener(jump_Listener);
        frameBottomLayout.setOnClickListener(jump_Listener);
        titleLayout.setBackgroundResource(ColorUtils.getTitleBarBackground());

        // UiManager gets its container, and TopManager and BottomManager are registered as its
        // observers, before attachActivity and the background forward, so later view changes reach
        // both managers.
        UiManager.getInstance().setContainer(mainUpLayout);
        // 设置中部顶部布局
        TopManager.getInstance().init(this);
        // 设置底部布局
        BottomManager.getInstance().setup(this);
        // UiManager注册视图切换事件监听
        UiManager.getInstance().addObserver(TopManager.getInstance());
        UiManager.getInstance().addObserver(BottomManager.getInstance());

        UiManager.getInstance().attachActivity(this);
        getIntent().getStringExtra("toActivityId");
        // backgroundForward runs on a new plain thread, not the UI thread.
        startBackgroundTask();
    }

    private void startBackgroundTask() {
        Thread backgroundTask = new Thread(new Runnable() {

            @Override
            public void run() {
                UiManager.getInstance().backgroundForward();
            }
        });
        backgroundTask.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch restarts the MyCount timer and clears its locked flag, but only while a
        // trade session exists and 'trade_timeinterval' is not '0'. With '0', or with no session,
        // touches leave the timer alone.
        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()
                && !"0".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("trade_timeinterval"))) {
            MyCount.getInstance().activity = this;
            MyCount.getInstance().context = getApplicationContext();
            MyCount.getInstance().start();
            MyCount.getInstance().locked = false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sets the scaled density from the runtime text size, so sp-based text follows the in-app size
     * setting rather than the system font scale.
     */
    private void applyFontScale() {
        float scale = WinnerApplication.getInstance().getRuntimeConfig().getTextSize();
        getResources().getDisplayMetrics().scaledDensity = scale;
    }

    private void cancelNotification() {
        // Cancels the notification posted under the app icon resource id, which this code uses as
        // the notification id.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(R.drawable.app_icon);
    }

    public WinnerApplication getWinnerApp() {
        return (WinnerApplication) getApplication();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so a pending shortcut is routed first; it reads application
        // state rather than the intent.
        handleWarningAction();

        WinnerApplication.setAppContext(this);
        applyFontScale();
        super.onResume();
        // Skipped when MyCount's activity is the lock screen and a lock is already required. With
        // a session, a locked timer starts LockActivity once (lockRequired stops a repeat);
        // otherwise the timer restarts unlocked. Either way MyCount then points at this activity.
        if (!(MyCount.getInstance().activity instanceof LockActivity) || !MyCount.getInstance().lockRequired) {
            if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                if (MyCount.getInstance().locked == true && !MyCount.getInstance().lockRequired && !MyCount.isLockShowing()) {
                    Intent mIntent = new Intent(this, LockActivity.class);
                    startActivity(mIntent);
                    MyCount.getInstance().lockRequired = true;
                } else {
                    MyCount.getInstance().start();
                    MyCount.getInstance().locked = false;
                }
                MyCount.getInstance().activity = this;
            }
            UiManager.getInstance().getCurrentView().onResume();
            MobclickAgent.onResume(this);
            // A tip from warning_content is shown once through FutureTradeDialog and then cleared,
            // so later resumes do not repeat it.
            if (!Tool.isEmpty(warningContent)) {
                FutureTradeDialog.getInstance().showDialog(HsMainActivity.this, FutureTradeDialog.TYPE_TIP, warningContent);
                FutureTradeDialog.getInstance().show();
                warningContent = "";
            }
        }
    }

    /**
     * 处理外部传入的快捷功能
     */
    private void handleWarningAction() {
        // The shortcut name comes from getFundAccount and is handled only while isFlagS is true.
        // Each handled case clears the flag so it runs once. An unrecognised name leaves the flag
        // set, and it is checked again on the next resume or new intent.
        warningAction = WinnerApplication.getInstance().getFundAccount();
        Intent mIntent = new Intent();
        // An empty saved account means the shortcut is handled here directly. Otherwise
        // openTradeForAccount first checks the trade session, switches it if needed, and then
        // dispatches the same name.
        String savedAccount = WinnerApplication.getInstance().getSavedAccount();
        if (!Tool.isEmpty(warningAction) && WinnerApplication.getInstance().isFlagS()) {
            // The page index matters only for the market cases, where Tool.getMarketIndex maps the
            // name to a MainMarketView page.
            int marketIndex = Tool.getMarketIndex(warningAction);
            switch (warningAction) {
                // Every market and exchange name opens the quote view '1-21-31' and selects its
                // page. The names here must stay in step with dispatchMarketAction, which handles
                // them after a session switch.
                case "自选合约":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "主力合约":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "大连商品交易所":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "郑州商品交易所":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "中国金融期货交易所":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "上海期货交易所":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "大连商品期权":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "郑州商品期权":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "上海商品期权":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "上海能源中心":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "夜盘合约":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "夜盘主力合约":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "芝加哥CBOT":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "伦敦LME":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "纽约NYMEX":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "纽约COMEX":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "CME":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "外汇":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "全球指数":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "堪萨斯KCBT":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "纽约ICE":
                    if (Tool.isEmpty(savedAccount)) {
                        UiManager.getInstance().changeView("1-21-31", null);
                        MainMarketView.selectPage(marketIndex);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                // All order and position names share trade type 0, which opens the trade view with
                // the recent contract.
                case "买多":
                case "卖空":
                case "平仓":
                case "持仓":
                case "商品期权":
                case "撤单":
                case "成交信息":
                    if (Tool.isEmpty(savedAccount)) {
                        handleTradeShortcut(0);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                // Type 1 leads to the condition order page, with a URL built from the recent
                // contract code.
                case "条件单":
                    if (Tool.isEmpty(savedAccount)) {
                        handleTradeShortcut(1);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                // Both bill names use type 2, the settlement query page.
                case "交易账单":
                case "历史账单":
                    if (Tool.isEmpty(savedAccount)) {
                        handleTradeShortcut(2);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                // Type 3 leads to the bank transfer page.
                case "银期转帐":
                    if (Tool.isEmpty(savedAccount)) {
                        handleTradeShortcut(3);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "交易日历":
                    if (Tool.isEmpty(savedAccount)) {
                        ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-39");
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                // Web entries forward to '1-90' with the page address in key_url and the title in
                // activity_title_key.
                case "保证金监控中心":
                    if (Tool.isEmpty(savedAccount)) {
                        mIntent.putExtra("key_url", "https://investorservice.cfmmc.com/");
                        mIntent.putExtra("activity_title_key", "保证金监控中心");
                        ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", mIntent);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "仿真业务":
                    if (Tool.isEmpty(savedAccount)) {
                        mIntent.putExtra("key_url", " http://futures.example/qhfz");
                        mIntent.putExtra("activity_title_key", "仿真业务");
                        ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", mIntent);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                case "期货账户分析":
                    if (Tool.isEmpty(savedAccount)) {
                        mIntent.putExtra("key_url", "https://investorservice.cfmmc.com/");
                        mIntent.putExtra("activity_title_key", "期货账户分析");
                        ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", mIntent);
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                // A registered user goes straight to the account opening id; otherwise '1-50-4'
                // opens with that id as next_activity_id.
                case "期货开户":
                    if (Tool.isEmpty(savedAccount)) {
                        if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                            ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "gtja_open_account");
                        } else {
                            mIntent.putExtra("next_activity_id", "gtja_open_account");
                            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", mIntent);
                        }
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                // showRiskAssessment chooses its own target from the registration and session
                // state.
                case "适当性评测":
                    if (Tool.isEmpty(savedAccount)) {
                        showRiskAssessment();
                    } else {
                        openTradeForAccount(true, warningAction);
                    }
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                // Always goes through openTradeForAccount, with jumpNext false, so no page follows
                // the session check.
                case "账号切换":
                    openTradeForAccount(false, warningAction);
                    WinnerApplication.getInstance().setFlagS(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Decides which trade session to show for the saved account. Not registered: forward to
     * '1-50-4' with auto-login extras and '1-21-1' next. Registered with no session:
     * autoLoginTrade. With a session: the account must appear in the 'account_his_list' history
     * and match a session's fund account; that session is then made current if needed, the trade
     * view opens, and dispatchMarketAction follows when jumpNext is set. Every other case shows
     * the mismatch dialog.
     */
    private void openTradeForAccount(boolean jumpNext, String next_activity_id) {
        String account = WinnerApplication.getInstance().getSavedAccount();
        String pwd = WinnerApplication.getInstance().getSavedPassword();
        Intent mIntent = new Intent();
        if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
            boolean flag = false;
            if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {    //已登录状态
                List<Session> list = WinnerApplication.getInstance().getTradeInfoConfig().getSessions();
                String history = DBUtils.getInstance(WinnerApplication.getAppContext()).getValue("account_his_list");
                Session sess = null;
                // History entries in the stored string are separated by '|'.
                String[] his = history.split("\\|");
                String tempAcc = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount();
                if (history.contains(account)) {    //历史账户列表包含APP内当前期货账号account
                    //找出期货账号所对应的Session
                    for (Session session : list) {
                        if (session.getFundAccount().equals(account)) {
                            flag = true;
                            sess = session;
                            break;
                        }
                    }
                    for (String string : his) {
                        if (string.contains(account)) {
                            if (string.contains("true")) {
                                break;
                            }
                        }
                    }

                    if (flag) {     //存在于账户list
                        // If the saved account is the current session's account, only the trade
                        // view opens. Otherwise switchConfirmed is set on
                        // FutureSwitchSessionActivity and the matching session is made current
                        // before the view opens.
                        if (tempAcc.equals(account)) {
                            UiManager.getInstance().changeView("trade", null);
                        } else {
                            FutureSwitchSessionActivity.switchConfirmed = true;
                            WinnerApplication.getInstance().getTradeInfoConfig().setCurrentSession(sess);
                            UiManager.getInstance().changeView("trade", null);
                        }
                        // With jumpNext the shortcut name is dispatched after the trade view
                        // opens, so a market name ends on the quote view again.
                        if (jumpNext) {
                            dispatchMarketAction(next_activity_id);
                        }
                        return;
                    }
                    // The account is in the history but has no live session: the user is asked to
                    // switch accounts.
                    showAccountMismatchDialog(account, tempAcc);
                    return;
                }
                // The account is missing from the history: the same dialog is shown.
                showAccountMismatchDialog(account, tempAcc);
            } else {    //交易未登录
                autoLoginTrade(account, pwd);
            }
        } else {    //未登录
            mIntent.putExtra("next_activity_id", "1-21-1");
            mIntent.putExtra("autoLoginFundAccount", account);
            mIntent.putExtra("isAutoLoginTrade", "true");
            mIntent.putExtra("autoLoginPassword", pwd);
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", mIntent);
        }
    }

    /**
     * Routes a shortcut name once the trade session is settled. It mirrors the empty-account
     * branch of handleWarningAction without the saved-account checks, and an unknown name does
     * nothing.
     */
    private void dispatchMarketAction(String next_activity_id) {
        Intent intent = new Intent();
        // Computed for every name but used only by the market cases.
        int index = Tool.getMarketIndex(next_activity_id);
        switch (next_activity_id) {
            case "自选合约":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "主力合约":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "大连商品交易所":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "郑州商品交易所":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "中国金融期货交易所":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "上海期货交易所":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "大连商品期权":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "郑州商品期权":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "上海商品期权":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "上海能源中心":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "夜盘合约":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "夜盘主力合约":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "芝加哥CBOT":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "伦敦LME":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "纽约NYMEX":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "纽约COMEX":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "CME":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "外汇":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "全球指数":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "堪萨斯KCBT":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "纽约ICE":
                UiManager.getInstance().changeView("1-21-31", null);
                MainMarketView.selectPage(index);
                break;
            case "买多":
            case "卖空":
            case "平仓":
            case "持仓":
            case "商品期权":
            case "撤单":
            case "成交信息":
                handleTradeShortcut(0);
                break;
            case "条件单":
                handleTradeShortcut(1);
                break;
            case "交易账单":
            case "历史账单":
                handleTradeShortcut(2);
                break;
            case "银期转帐":
                handleTradeShortcut(3);
                break;
            case "交易日历":
                ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-39");
                break;
            case "保证金监控中心":
                intent.putExtra("key_url", "https://investorservice.cfmmc.com/");
                intent.putExtra("activity_title_key", "保证金监控中心");
                ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
                break;
            case "仿真业务":
                intent.putExtra("key_url", " http://futures.example/qhfz");
                intent.putExtra("activity_title_key", "仿真业务");
                ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
                break;
            case "期货账户分析":
                intent.putExtra("key_url", "https://investorservice.cfmmc.com/");
                intent.putExtra("activity_title_key", "期货账户分析");
                ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
                break;
            // Registered users open the account opening page directly; others pass through
            // '1-50-4' first, with the opening id as next_activity_id.
            case "期货开户":
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "gtja_open_account");
                    break;
                }
                intent.putExtra("next_activity_id", "gtja_open_account");
                ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
                break;
            case "适当性评测":
                showRiskAssessment();
                break;
            default:
                break;
        }
    }

    /**
     * 账号切换对话框
     *
     * @param acc
     * @param compareAcc
     */
    private void showAccountMismatchDialog(String acc, String compareAcc) {
        // The message names the current session's account first, then the saved one. The primary
        // button's text is set to size 12; the button dismisses the dialog and forwards to
        // '1-50-3'.
        String tempMsg = "您当前登录的期货账号为" + compareAcc
                + "与已登录示例APP期货账号" + acc + "不一致\n是否需要切换账号?";
        FutureTradeDialog.getInstance().showDialog(HsMainActivity.this, FutureTradeDialog.TYPE_PROMPT_PLAIN, tempMsg);
        FutureTradeDialog.getInstance().getPrimaryButton().setTextSize(12.0F);
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().dismiss();
                ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-3");
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    /**
     * 交易未登录时,调起登录接口进行登录
     *
     * @param acc
     * @param pwd
     */
    final void autoLoginTrade(String acc, String pwd) {

        // Uses the same extra keys as the not-registered branch of openTradeForAccount: the saved
        // account and password go to '1-21-1' as strings, with isAutoLoginTrade set to 'true'.
        Intent intent = new Intent();
        intent.putExtra("isAutoLoginTrade", "true");
        intent.putExtra("autoLoginFundAccount", acc);
        intent.putExtra("autoLoginPassword", pwd);
        ForwardUtils.toActivity(this, "1-21-1", intent);
    }

    /**
     * 切换Session提示对话框
     */
    private void showSessionSwitchDialog(String acc, String compareAcc, final Session session) {
        // Same message as showAccountMismatchDialog, but confirming makes the given session
        // current and opens the trade view instead of forwarding.
        String tempMsg = "您当前登录的期货账号为" + compareAcc
                + "与已登录示例APP期货账号" + acc + "不一致\n是否需要切换账号?";
        FutureTradeDialog.getInstance().showDialog(HsMainActivity.this, FutureTradeDialog.TYPE_PROMPT, tempMsg);
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FutureTradeDialog.getInstance().dismiss();
                WinnerApplication.getInstance().getTradeInfoConfig().setCurrentSession(session);
                UiManager.getInstance().changeView("trade", null);
            }
        });
        FutureTradeDialog.getInstance().show();
    }

    /**
     * 跳转至适当性评测页面
     */
    private void showRiskAssessment() {
        // Three paths. Registered with a session: build the assessment URL and open '2-70'.
        // Registered with no session: go to '1-21-1' with '2-70' next. Not registered: go to
        // '1-50-4', then '1-21-1', then '2-70'.
        Intent mIntent = new Intent();
        if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
            // 如果交易已经登录,就直接发送url
            if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                StringBuffer buffer = null;
                String url = "";
                //corp_valid_flag：合规性标志
                if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
                        .getParams().get("corp_valid_flag").equals("1")) {
                    // A corp_valid_flag of '1' picks the result page and any other value the
                    // warning page; both pages get the same three query parameters.
                    buffer = new StringBuffer(
                            "https://app.futures.example:8082/h5_proper_new/oldmodel/risk_result.html");
                    buffer.append("?client_id=");
                    try {

                        // client_id and id_no are encrypted with AES128CBCNoPaddingCrptUtil's
                        // default setup and then URL-encoded. risk_client_name is URL-encoded
                        // twice, so a space becomes '+' and then '%2B'. If any step throws, the
                        // URL keeps whatever was appended before the failure.
                        buffer.append(
                                URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance()
                                        .getTradeInfoConfig().getCurrentSession().getParams().get("client_id")), "UTF-8")).append(("&id_no="))
                                .append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance()
                                        .getTradeInfoConfig().getCurrentSession().getParams().get("id_no")), "UTF-8")).append(("&full_name="))
                                .append(URLEncoder.encode(URLEncoder.encode(WinnerApplication.getInstance()
                                        .getTradeInfoConfig().getCurrentSession().getParams().get("risk_client_name"), "UTF-8"), "UTF-8"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    url = buffer.toString();
                } else {
                    buffer = new StringBuffer(
                            "https://app.futures.example:8082/h5_proper_new/oldmodel/risk_warn.html");
                    buffer.append("?client_id=");
                    try {

                        buffer.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance()
                                .getTradeInfoConfig().getCurrentSession().getParams().get("client_id")), "UTF-8")).append(("&id_no="))
                                .append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance()
                                        .getTradeInfoConfig().getCurrentSession().getParams().get("id_no")), "UTF-8")).append(("&full_name="))
                                .append(URLEncoder.encode(URLEncoder.encode(WinnerApplication.getInstance()
                                        .getTradeInfoConfig().getCurrentSession().getParams().get("risk_client_name"), "UTF-8"), "UTF-8"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    url = buffer.toString();
                }
                // The built URL goes to '2-70' under key_url, with the title under
                // activity_title_key.
                mIntent.putExtra("key_url", url);
                mIntent.putExtra("activity_title_key", "适当性评测");
                ForwardUtils.toActivity(WinnerApplication.getAppContext(),
                        "2-70", mIntent);
            } else {
                mIntent.putExtra("next_activity_id", "2-70");
                ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-21-1", mIntent);
            }
        } else {
            mIntent.putExtra("next_activity_id", "1-21-1");
            mIntent.putExtra("next_next_activity_id", "2-70");
            ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", mIntent);
        }
    }

    private void requestSessionInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "");
        params.put("tranCode", "");
        params.put("useragent", "");
        params.put("jh_id", "");
        OkHttpUtils.get("", params, new OkHttpCallbackEnhance<String>() {
            @Override
            public void onResponse(boolean hasError, int error, String objResult) {
            }
        });
    }

    /**
     * Sends a GET to the 'cloud_quote_unify_add' base plus 'v1/wizard' for one product code,
     * asking for 100 records. It uses the token saved under 'quote_access_token', which is an
     * empty string when none is stored. The method is synchronized on this activity.
     */
    public synchronized void loadWizardData(String code) {
        String url = WinnerApplication.getInstance().getParamConfig().getValue("cloud_quote_unify_add") + "v1/wizard";
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext());
        String accessToken = mSharedPreferences.getString("quote_access_token", "");
        Map<String, String> paramMap = new HashMap<String, String>(5);
        paramMap.put("access_token", accessToken);
        paramMap.put("prod_code", code);
        paramMap.put("data_count", "100");
        OkHttpUtils.get(url,
                paramMap, new OkHttpCallbackEnhance<String>() {
                    @Override
                    public void onResponse(boolean hasError, int error,
                                           String objResult) {
                    }
                });
    }

    /**
     * 跳转至期货交易相关页面
     */
    public void handleTradeShortcut(final int type) {
        // The intent built here carries every extra for the forward chosen below.
        Intent mIntent = new Intent();
        // Only the 'future' app type supports these shortcuts; any other type shows a toast and
        // nothing else happens.
        if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
            // Runs only while no stock is pending. The pending stock is cleared on the login
            // paths, after types 1 to 3 are forwarded, and on type 0 once a FutureTradeView is
            // current.
            if (pendingStock == null) {
                // With a recent contract code, a Stock is built for it with market 0 in both code
                // info forms, and its daily data is requested. Without one, pendingStock stays
                // null and the intent carries a null stock.
                if (!Tool.isEmpty(WinnerApplication.getInstance().getRecentContractCode())) {//合约不为空
                    pendingStock = new Stock();
                    pendingStock.setmCodeInfoNew(new StockInfoNew(WinnerApplication.getInstance().getRecentContractCode(), ((short) 0)));
                    pendingStock.setCodeInfo(new CodeInfo(WinnerApplication.getInstance().getRecentContractCode(), 0));
                    // 发请求获得日线数据
                    loadWizardData(pendingStock.getCode());
                }
                // Extras shared by every path: toActivityId 'trade' and the pending stock under
                // stock_key.
                mIntent.putExtra("toActivityId", "trade");
                mIntent.putExtra("stock_key",
                        pendingStock);
                if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
                    if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {//交易已登录

                        // Logged into trade: type 1 opens the condition order page, 0 switches to
                        // the trade view and hands the stock over, 2 opens the bill query and 3
                        // the bank transfer. Any other type does nothing here.
                        if (type == 1) { //条件单
                            mIntent.putExtra("title", "条件单");
                            mIntent.putExtra("URL", Tool.getConditionOrderUrl(WinnerApplication.getInstance().getRecentContractCode()));
                            ForwardUtils.toActivity(this, "2-8-16", mIntent);
                            pendingStock = null;
                        } else if (type == 0) {
                            UiManager.getInstance().changeView("trade", null);
                            // The stock is handed over only if changeView left a FutureTradeView
                            // as the current view.
                            if (pendingStock != null && UiManager.getInstance().getCurrentView() instanceof FutureTradeView) {
                                FutureTradeView v = (FutureTradeView) UiManager.getInstance().getCurrentView();
                                v.onStockChanged(pendingStock);
                                pendingStock = null;
                            }
                        } else if (type == 2) {
                            mIntent.putExtra("title", "结算单查询");
                            ForwardUtils.toActivity(this, "billActivity", mIntent);
                            pendingStock = null;
                        } else if (type == 3) {
                            mIntent.putExtra("title", "银期转帐");
                            ForwardUtils.toActivity(this, "bank", mIntent);
                            pendingStock = null;
                        }
                    } else {    // 交易未登录（跳转登录界面）

                        // Not logged into trade: the target page goes into next_activity_id and
                        // '1-21-1' opens first. Type 0 adds no target page.
                        if (type == 1) {
                            mIntent.putExtra("title", "条件单");
                            mIntent.putExtra("next_activity_id",
                                    "2-8-16");
                            mIntent.putExtra("URL", Tool.getConditionOrderUrl(WinnerApplication.getInstance().getRecentContractCode()));
                        } else if (type == 2) {
                            mIntent.putExtra("title", "结算单查询");
                            mIntent.putExtra("next_activity_id",
                                    "billActivity");
                        } else if (type == 3) {
                            mIntent.putExtra("title", "银期转帐");
                            mIntent.putExtra("next_activity_id",
                                    "bank");
                        }
                        ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-21-1",
                                mIntent);
                        pendingStock = null;
                    }
                } else {    // 未登录
                    // Not registered: '1-50-4' opens with '1-21-1' next, and the target page is
                    // passed as next_next_activity_id.
                    mIntent.putExtra("next_activity_id", "1-21-1");

                    if (type == 1) {
                        mIntent.putExtra("title", "条件单");
                        mIntent.putExtra("next_next_activity_id", "2-8-16");
                        mIntent.putExtra("URL", Tool.getConditionOrderUrl(WinnerApplication.getInstance().getRecentContractCode()));
                    } else if (type == 2) {
                        mIntent.putExtra("title", "结算单查询");
                        mIntent.putExtra("next_next_activity_id", "billActivity");
                    } else if (type == 3) {
                        mIntent.putExtra("title", "银期转帐");
                        mIntent.putExtra("next_next_activity_id", "bank");
                    }
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4",
                            mIntent);
                    pendingStock = null;

                }
            }

        } else {
            Tool.showToast("本版本暂不支持期货交易");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The shortcut check runs first. warning_content is then stored for the onResume that
        // follows. A stock_key extra hides the bottom bar and its absence shows it. Last,
        // toActivityId, if present, switches the view.
        super.onNewIntent(intent);
        handleWarningAction();
        String activityIdString = intent.getStringExtra("toActivityId");
        warningContent = intent.getStringExtra("warning_content");
        selectedStock = (Stock) intent.getSerializableExtra("stock_key");
        if (selectedStock != null) {
            BottomManager.getInstance().hideBar();
        } else {
            BottomManager.getInstance().showBar();
        }
        if (activityIdString != null) {
            UiManager.getInstance().changeView(activityIdString, null);
        }
    }

    /**
     * 通过onNewIntent获取到的Stock
     *
     * @return
     */
    public Stock getSelectedStock() {
        // Stays set until clearSelectedStock, or until a new intent without stock_key replaces it
        // with null.
        return selectedStock;
    }

    /**
     * 清除当前的Stock
     */
    public void clearSelectedStock() {
        selectedStock = null;
    }

    @Override
    protected void onPause() {
        // Hides any keyboard that is showing, then drops all three, so callers must rebuild a
        // keyboard before using it again.
        if (softKeyboardOne != null && softKeyboardOne.isShowing()) {
            softKeyboardOne.hideKeyboard();
        }
        if (softKeyboardTwo != null && softKeyboardTwo.isShowing()) {
            softKeyboardTwo.hideKeyboard();
        }
        if (softKeyboardThree != null && softKeyboardThree.isShowing()) {
            softKeyboardThree.hideKeyboard();
        }
        softKeyboardOne = null;
        softKeyboardTwo = null;
        softKeyboardThree = null;
        super.onPause();
        // The current UiManager view pauses after super.onPause, while onResume resumes it after
        // super.onResume.
        UiManager.getInstance().getCurrentView().onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = null;
        // Managed dialogs are built once per id and refreshed by onPrepareDialog before each
        // showing. Ids without a case here, such as DIALOG_INDEX_2, get null.
        switch (id) {
            case DIALOG_PROGRESS:

                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载数据,请稍候……");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.setButton("关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.cancel();
                    }
                });
                dialog = progressDialog;
                break;
            case DIALOG_MORE_MENU:
                // A new grid is inflated for each creation and kept in moreGrid.
                moreGrid = (GridView) LayoutInflater.from(this).inflate(R.layout.winner_moremenu, null);
                dialog = createMoreMenuDialog(moreGrid);
                break;
            case DIALOG_CONFIRM:
            // Confirm shows OK and Cancel; confirm-only shows just OK. Each button appears only if
            // its listener getter returns a non-null listener, and the defaults here return null.
            case DIALOG_CONFIRM_ONLY:
                builder = new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(true).setTitle(getConfirmTitleRes())
                        .setMessage(getDialogMessage());
                DialogInterface.OnClickListener okListener = getOkListener();
                if (okListener != null) {
                    builder.setPositiveButton(android.R.string.ok, okListener);
                }
                if (id == DIALOG_CONFIRM) {
                    DialogInterface.OnClickListener cancelListener = getCancelListener();
                    if (cancelListener != null) {
                        builder.setNegativeButton(android.R.string.cancel, cancelListener);
                    }
                }

                dialog = builder.create();
                break;
            case DIALOG_WARNING:
                // The warning dialog cannot be cancelled with back or an outside tap, because
                // setCancelable(false) overrides the earlier true. Its buttons depend on the
                // listener getters.
                builder = new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(true).setTitle(getWarningTitleRes())
                        .setMessage(getDialogMessage());
                builder.setCancelable(false);
                DialogInterface.OnClickListener warningOkListener = getOkListener();
                if (warningOkListener != null) {
                    builder.setPositiveButton(android.R.string.ok,
                            warningOkListener);
                }

                DialogInterface.OnClickListener warningCancelListener = getCancelListener();
                if (warningCancelListener != null) {
                    builder.setNegativeButton(
                            android.R.string.cancel,
                            warningCancelListener);
                }

                dialog = builder.create();
                break;

            case DIALOG_DATE:
                // The start date given here is replaced by onPrepareDialog before the picker
                // shows.
                dialog = new DatePickerDialog(this, createDateSetListener(),
                        2010, 0, 1);
                ((DatePickerDialog) dialog).setButton("确定", (DatePickerDialog) dialog);
                break;

            case DIALOG_TIME:

                // Time picker in 24-hour mode; its start time is replaced by onPrepareDialog.
                dialog = new TimePickerDialog(this, createTimeSetListener(), 9,
                        30, true);
                break;
            case DIALOG_CUSTOM:
                // getDialogButtons must return at least four entries: title, message, positive
                // label and negative label. A null entry leaves that part out.
                String[] strs = getDialogButtons();
                builder = new AlertDialog.Builder(this).setCancelable(true);
                if (strs[0] != null) {// 设置title
                    builder.setTitle(strs[0]);
                }
                if (strs[1] != null) {// 设置提示文字
                    builder.setMessage(strs[1]);
                }
                if (strs[2] != null) {// 设置确定按钮
                    builder.setPositiveButton(strs[2], getPositiveListener());
                }

                if (strs[3] != null) {// 设置取消按钮
                    builder.setNegativeButton(strs[3], getCancelListener());
                }

                dialog = builder.create();
                break;
            default:
                break;
        }
        return dialog;
    }

    public Dialog createMoreMenuDialog(GridView anchor) {

        // The dialog is anchored to the bottom and lifted by the bottom bar height plus 3 px, so
        // it sits just above the bar. Its width is the display width minus 20 px and its height
        // wraps the grid.
        Dialog dialog = new Dialog(this, R.style.menuDialog);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = BottomManager.getInstance().getHeight() + 3;
        window.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout l = new LinearLayout(this);
        l.addView(anchor);

        int w = getWindowManager().getDefaultDisplay().getWidth() - 20;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                w, LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.addContentView(l, params);
        return dialog;
    }

    /**
     * Hooks that return null by default; override them to receive the picked dates and times.
     */
    protected DatePickerDialog.OnDateSetListener createDateSetListener() {
        return null;
    }

    protected TimePickerDialog.OnTimeSetListener createTimeSetListener() {
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        // Refreshes the dialogs that onCreateDialog built only once, so changed messages,
        // listeners or input values show on every showing.
        switch (id) {
            case DIALOG_WARNING:

                AlertDialog alertDialog = ((AlertDialog) dialog);
                alertDialog.setTitle(this.getWarningTitleRes());
                alertDialog.setMessage(this.getDialogMessage());

                DialogInterface.OnClickListener oklistener = getOkListener();
                if (oklistener != null) {
                    alertDialog.setButton(
                            AlertDialog.BUTTON_POSITIVE,
                            getResources().getString(android.R.string.ok), oklistener);
                }
                DialogInterface.OnClickListener canceclistener = getCancelListener();
                if (canceclistener != null) {
                    alertDialog.setButton(
                            AlertDialog.BUTTON_NEGATIVE,
                            getResources().getString(
                                    android.R.string.cancel), canceclistener);
                }
                break;

            case DIALOG_DATE:
                int year = 0;
                int month = 0;
                int day = 0;

                // A tag, when set, wins over the visible text. Only an eight-character value is
                // parsed: characters 0-3 give the year, 4-5 the month (minus one, because the
                // picker counts months from zero) and 6-7 the day.
                if (dateInput != null) {
                    String tempDateString = dateInput.getText().toString();
                    if (dateInput.getTag() != null) {
                        tempDateString = (String) dateInput.getTag();
                    }
                    if (tempDateString.length() == 8) {
                        try {
                            // 年份只在年月日全部解析成功后生效
                            int parsedYear = Integer.parseInt(tempDateString.substring(0,
                                    4));
                            month = Integer.parseInt(tempDateString.substring(
                                    4, 6)) - 1;
                            day = Integer.parseInt(tempDateString.substring(6));
                            year = parsedYear;
                        } catch (Exception e) {

                        }

                    }
                }
                // A year still at 0 falls back to today's date; this covers no input field, a
                // wrong length and a parse failure.
                if (year == 0) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                ((DatePickerDialog) dialog).updateDate(year, month, day);
                break;

            case DIALOG_TIME:
                int hour = 0;
                int minute = 0;

                // Non-blank text is read as hour, then ':', then minute, with spaces trimmed
                // around each part.
                if (dateInput != null) {
                    if (dateInput.getText().toString().trim().length() != 0) {

                        String tempTimeString = dateInput.getText().toString();
                        hour = Integer.parseInt(tempTimeString.split(":")[0]
                                .trim());
                        minute = Integer.parseInt(tempTimeString.split(":")[1]
                                .trim());
                    }

                }
                // An hour of 0 is treated as unset and replaced by the current hour and minute,
                // and that includes an entered midnight.
                if (hour == 0) {
                    Calendar calendar = Calendar.getInstance();
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                }
                ((TimePickerDialog) dialog).updateTime(hour, minute);
                break;
            case DIALOG_CUSTOM:
                // Uses the same four-entry layout as onCreateDialog, applied to the existing
                // dialog.
                String[] strs = getDialogButtons();
                AlertDialog ald = (AlertDialog) dialog;
                if (strs[0] != null) {// 设置title
                    ald.setTitle(strs[0]);
                }
                if (strs[1] != null) {// 设置提示文字
                    ald.setMessage(strs[1]);
                }
                if (strs[2] != null) {// 设置确定按钮
                    ald.setButton(AlertDialog.BUTTON_POSITIVE, strs[2],
                            getPositiveListener());
                }

                if (strs[3] != null) {// 设置取消按钮
                    ald.setButton(AlertDialog.BUTTON_NEGATIVE, strs[3],
                            getCancelListener());
                }
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        // Only posts the show; the runnable checks isShowing again when it runs on the handler's
        // thread.
        if ((progressDialog == null || !progressDialog.isShowing())) {
            handler.post(runnable);
        }
    }

    public boolean isLoadingShowing() {
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    public void showLoadingWithCancel(
            final DialogInterface.OnCancelListener onCancelListener) {
        try {
            // An existing dialog gets the cancel listener at once, even while it is showing.
            if (progressDialog != null) {

                progressDialog
                        .setOnCancelListener(onCancelListener);
            }

            if (progressDialog == null || !progressDialog.isShowing()) {

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(HsMainActivity.this);
                        }

                        progressDialog.setMessage("加载数据,请稍候……");
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(true);
                        // The handler is empty. AlertDialog buttons dismiss the dialog after their
                        // handler runs, and a dismiss does not fire the OnCancelListener, whereas
                        // the back key on this cancelable dialog does.
                        progressDialog.setButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        if (onCancelListener != null) {
                            progressDialog
                                    .setOnCancelListener(onCancelListener);
                        }

                        progressDialog.show();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        // Removing the queued show first means a showLoading whose runnable has not run yet never
        // appears. A dialog already showing is dismissed on the handler's thread.
        handler.removeCallbacks(runnable);
        if (progressDialog != null && progressDialog.isShowing()) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Title and message hooks used by the confirm and warning dialogs in both onCreateDialog and
     * onPrepareDialog.
     */
    public int getConfirmTitleRes() {
        return R.string.confirm_title;
    }

    public int getWarningTitleRes() {
        return R.string.dialog_title_waring_defalut;
    }

    public String getDialogMessage() {
        return defaultMessage;
    }

    /**
     * Returns null here, so DIALOG_CUSTOM needs an override that supplies the four entries.
     */
    protected String[] getDialogButtons() {
        return null;
    }

    protected DialogInterface.OnClickListener getPositiveListener() {
        return null;
    }

    protected DialogInterface.OnClickListener getNeutralListener() {
        return null;
    }

    /**
     * Listener hooks that return null by default; a null listener means the matching button is not
     * added.
     */
    public DialogInterface.OnClickListener getOkListener() {
        return null;
    }

    public DialogInterface.OnClickListener getCancelListener() {
        return null;
    }

    public void handleErrorCode(int status) {
        Tool.showErrorCode(status);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity. A MyStockDownLoadUtil is
        // created, the menu slides shut in -250 px steps, and onResume runs again through
        // callResume. If the menu is already closed, the first step goes past minus the width and
        // the task ends at once at that margin.
        new MyStockDownLoadUtil(this);
        new ShowMenuAsyncTask().execute(-250);
        if (this != null) {
            try {
                if (this instanceof HsMainActivity) {
                    callResume();
                }
            } catch (ClassCastException e) {
            }
        }
    }

    /**
     * Posts the toast through handler so that callers on any thread can use it.
     */
    public void postWarning(final String debugString) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Tool.showToast(debugString);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // While the guide is visible, every key, back included, only shows a toast asking the user
        // to confirm the guide.
        if (contarct.isShown()) {
            Tool.showToast("请点击确定引导内容");
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getRepeatCount() == 0) {

            // Menu key, first press only: opens the more-menu dialog when the layout has
            // context_menu_ll. The key is consumed either way.
            if (findViewById(R.id.context_menu_ll) == null) {

                result = true;
            } else {

                showDialog(DIALOG_MORE_MENU);
                result = true;
            }
        } else {

            // If TopManager reports its panel as hidden, both frames are hidden and TopManager's
            // panel flag is set back to visible.
            if (!TopManager.getInstance().isPanelVisible()) {
                frameTopLayout.setVisibility(View.GONE);

                frameBottomLayout.setVisibility(View.GONE);
                TopManager.getInstance().setPanelVisible(true);
            }
            // Back with any custom keyboard showing closes one keyboard instead of navigating, and
            // a current MyStockView reloads.
            if (keyCode == KeyEvent.KEYCODE_BACK && (
                    (softKeyboardOne != null && softKeyboardOne.isShowing()) ||
                            (softKeyboardTwo != null && softKeyboardTwo.isShowing()) ||
                            (softKeyboardThree != null && softKeyboardThree.isShowing()))) {

                TopManager.getInstance().setExpanded(true);
                dismissSoftKeyboards();
                if (UiManager.getInstance().getCurrentView().getClass() == MyStockView.class) {
                    MyStockView tvs = (MyStockView) UiManager.getInstance().getCurrentView();
                    tvs.reloadOnChange();
                }
                result = true;
            } else {
                // 普通的返回逻辑
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The home view gets the first claim on back; if it returns true, nothing else
                    // runs.
                    if (UiManager.getInstance().getCurrentView().getClass() == CpscHomeView.class
                            && true == UiManager.getInstance().getCurrentView().onKeyDown(keyCode, event)) {
                        return true;
                    }
                    // When TopManager lets back through on view '1-4', a showing keyboard is
                    // closed first, then the double-press rule applies. Presses 1500 ms apart exit
                    // the app; presses 2500 ms apart only show the toast again and restart the
                    // 2000 ms window.
                    if (TopManager.getInstance().handleBack()) {
                        if (UiManager.getInstance().getCurrentView().getId().equals("1-4")) {
                            if ((softKeyboardOne != null && softKeyboardOne.isShowing()) ||
                                    (softKeyboardTwo != null && softKeyboardTwo.isShowing()) ||
                                    (softKeyboardThree != null && softKeyboardThree.isShowing())) {

                                dismissSoftKeyboards();
                                return true;
                            }
                            long time = System.currentTimeMillis();
                            if (time - lastBackTime > 2000) {
                                Toast.makeText(this, "再按一次退出程序",
                                        Toast.LENGTH_SHORT).show();
                                lastBackTime = time;
                                return true;
                            }
                            WinnerApplication.getInstance().exitApp();
                            return true;
                        }
                        // In quote-and-trade-only mode the same double-press exit applies on any
                        // view; otherwise back returns to view '1-4'.
                        if (WinnerApplication.getInstance().getParamConfig().getBoolean("is_only_need_quote_and_trade")) {
                            long time = System.currentTimeMillis();
                            if (time - lastBackTime > 2000) {
                                Toast.makeText(this, "再按一次退出程序",
                                        Toast.LENGTH_SHORT).show();
                                lastBackTime = time;
                                return true;
                            }
                            WinnerApplication.getInstance().exitApp();
                            return true;
                        }
                        UiManager.getInstance().changeView("1-4", null);
                    }
                }
                // Outside the info tab, the message area and the settings button are hidden and
                // search is shown, after any view change above.
                if (!BottomManager.infoTabActive) {
                    TopManager.centerMessageLayout
                            .setVisibility(View.GONE);
                    TopManager.settingButton
                            .setVisibility(View.GONE);
                    TopManager.searchButton
                            .setVisibility(View.VISIBLE);
                }
                // The event then gets the default handling, which for back calls onBackPressed
                // when the key is released.
                result = super.onKeyDown(keyCode, event);
            }

        }
        return result;
    }

    /**
     * Hides at most one keyboard per call: the first showing one, checked in the order one, two,
     * three.
     */
    protected void dismissSoftKeyboards() {
        if (softKeyboardOne != null && softKeyboardOne.isShowing()) {
            softKeyboardOne.hideKeyboard();
        } else if (softKeyboardTwo != null && softKeyboardTwo.isShowing()) {
            softKeyboardTwo.hideKeyboard();
        } else if (softKeyboardThree != null && softKeyboardThree.isShowing()) {
            softKeyboardThree.hideKeyboard();
        }
    }

    public void hideKeyboards() {
        dismissSoftKeyboards();
    }

    public void onEmptyHookOne() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Calls onResume directly, which runs the shortcut handling, the lock checks and the current
     * view's resume again without any lifecycle change.
     */
    public void callResume() {
        onResume();
    }

    public void onEmptyHookTwo() {
    }

    @Override
    protected void onDestroy() {
        // Locks the MyCount timer first; then, if a trade session still exists, restarts it and
        // clears locked.
        MyCount.getInstance().lock();
        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
            MyCount.getInstance().start();
            MyCount.getInstance().locked = false;
        }

        // The back popup is closed before the activity goes away, and registration with
        // WinnerApplication is undone last, before super.
        if (futureTradeBackPopup != null && futureTradeBackPopup.isShowing()) {
            futureTradeBackPopup.dismiss();
        }
        WinnerApplication.getInstance().unregisterActivity(this);
        super.onDestroy();
    }

    public void showSoftKeyBoard() {
        // Builds the first keyboard lazily as type 2 and sets the static dark-theme flag before
        // showing it. An existing keyboard is switched back to type 2 and shown only if it is
        // hidden.
        if (softKeyboardOne == null) {
            softKeyboardOne = new MySoftKeyBoard(this, 2);
            MySoftKeyBoard.isWhiteTheme = false;
            softKeyboardOne.showDefault();
        } else {
            if (!softKeyboardOne.isShowing()) {
                softKeyboardOne.setKeyboardType(2);
                MySoftKeyBoard.isWhiteTheme = false;
                softKeyboardOne.showDefault();
            }
        }
    }

    /**
     * 跳额外的开户页
     */
    public void openAccountOpening() {
        ForwardUtils.toActivityById(WinnerApplication.getAppContext(),
                "1-50-6");
    }

    public void openPersonCentre() {
        Intent intent = new Intent();
        intent.setClass(this, NewPersonCentreActivity.class);
        startActivity(intent);
    }

    public void openMessageCenter() {
        Intent intent = new Intent();
        intent.setClass(this, MessageCenterViewActivity.class);
        startActivity(intent);
    }

    public void openCustomerService() {
        Intent intent = new Intent();
        intent.setClass(this, OnlineCustomerService.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to a current YASJwebview; any other result is dropped, and super is not
        // called.
        if (UiManager.getInstance().getCurrentView() instanceof YASJwebview) {
            YASJwebview webv = (YASJwebview) UiManager.getInstance().getCurrentView();
            webv.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化左滑菜单中的九宫格
     */
    public void initNineCaseGrids() {
        // Builds the drawer item views for the four grids from the lists that loadMenuItems
        // filled, so it must run after loadMenuItems.
        gridOne = (NineCaseGridView) findViewById(R.id.market_main_buttom_one);
        gridTwo = (NineCaseGridView) findViewById(R.id.market_main_buttom_two);
        gridThree = (NineCaseGridView) findViewById(R.id.market_main_buttom_three);
        threeLineLayout = (LinearLayout) findViewById(R.id.three_xianlayout);
        gridFour = (NineCaseGridView) findViewById(R.id.market_main_buttom_four);

        gridOneList.clear();
        gridTwoList.clear();
        gridThreeList.clear();
        gridFourList.clear();
        orderedMenuNameList.clear();

        LinearLayout mll = null;

        // 先统计可见条目个数,用于判断分割线
        int i = 0;
        // Counts the enabled items in the group; shouldShowDivider uses this count to leave the
        // dividers off the last row.
        for (int p = 0; p < menuEnabledList.size(); p++) {
            i = menuEnabledList.get(p) ? i + 1 : i;
        }
        for (int index = 0; index < menuItemsList.size(); index++) {
            String text = menuItemsList.get(index);
            String id = menuIdsList.get(index);
            if (menuEnabledList.get(index).booleanValue()) {
                if (!"补位".equals(text)) {
                    // Each real item takes the next page position in codeIndexHashMap and adds its
                    // name to orderedMenuNameList; '补位' placeholders get neither. The view's
                    // pageflag is the counter after the increment, so the first real item is
                    // stored as 0 but tagged 1.
                    codeIndexHashMap.put(text, menuPageIndex);
                    menuPageIndex++;

                    orderedMenuNameList.add(text);
                }

                // Placeholders still become views so the two-column grid keeps full rows; they
                // carry the current counter value unchanged.
                mll = createDrawerItem(text, id, null, menuPageIndex, shouldShowDivider(index, i));
                if (mll != null) {
                    // These views are kept in static lists so applyThemeColors can recolor them
                    // later. This method clears the lists first and then appends to them.
                    gridOneList.add(mll);
                }

            }
        }

        int j = 0;
        for (int p = 0; p < quoteEnabledList.size(); p++) {
            j = quoteEnabledList.get(p) ? j + 1 : j;
        }
        for (int index = 0; index < quoteItemsList.size(); index++) {
            String text = quoteItemsList.get(index);
            String type = quoteTypesList.get(index);
            String code = quoteCodesList.get(index);
            if (quoteEnabledList.get(index).booleanValue()) {
                if (!"补位".equals(text)) {
                    codeIndexHashMap.put(text, menuPageIndex);
                    menuPageIndex++;

                    orderedMenuNameList.add(text);
                }

                mll = createDrawerItem(text, code, null, menuPageIndex, shouldShowDivider(index, j));
                if (mll != null) {
                    gridTwoList.add(mll);
                }
            }
        }

        int k = 0;
        for (int p = 0; p < outerEnabledList.size(); p++) {
            k = outerEnabledList.get(p) ? k + 1 : k;
        }
        // With no outer items the divider layout above that grid is hidden.
        if (outerItemsList.size() < 1) {
            threeLineLayout.setVisibility(View.GONE);
        }
        for (int index = 0; index < outerItemsList.size(); index++) {
            String text = outerItemsList.get(index);
            if (outerEnabledList.get(index).booleanValue()) {
                if (!"补位".equals(text)) {
                    codeIndexHashMap.put(text, menuPageIndex);
                    menuPageIndex++;
                    orderedMenuNameList.add(text);
                }
                mll = createDrawerItem(text, null, null, menuPageIndex, shouldShowDivider(index, k));
                if (mll != null) {
                    gridThreeList.add(mll);
                }
            }
        }
        int l = 0;
        for (int p = 0; p < shenEnabledList.size(); p++) {
            l = shenEnabledList.get(p) ? l + 1 : l;
        }
        for (int index = 0; index < shenItemsList.size(); index++) {
            String text = shenItemsList.get(index);
            if (shenEnabledList.get(index).booleanValue()) {
                if (!"补位".equals(text)) {
                    codeIndexHashMap.put(text, menuPageIndex);
                    menuPageIndex++;

                    orderedMenuNameList.add(text);
                }
                mll = createDrawerItem(
                        text,
                        null,
                        null,
                        menuPageIndex, shouldShowDivider(index, l));
                if (mll != null) {
                    gridFourList.add(mll);
                }
            }
        }

        // The updated map is stored back on WinnerApplication so other screens see the same
        // positions.
        WinnerApplication.getInstance().setCodeIndexMap(codeIndexHashMap);

        // 每部分的所有view建立好后，给他们设置各自的adapter，显示到ui上
        gridOne.setAdapter(new NinecaseAdapter(this, gridOneList));
        gridTwo.setAdapter(new NinecaseAdapter(this, gridTwoList));
        gridThree.setAdapter(new NinecaseAdapter(this, gridThreeList));
        gridFour.setAdapter(new NinecaseAdapter(this, gridFourList));
    }

    /**
     * 创建左滑菜单中的一个条目
     *
     * @param itemText
     * @param code
     * @param type
     * @param pageflag
     * @param showLine
     */
    protected LinearLayout createDrawerItem(String itemText,
                                            String code, String type, int pageflag, boolean showLine) {
        // Every item gets the list colours and a divider that depends on showLine. Only real items
        // get the Bundle tag and this activity as click listener; placeholders show empty text and
        // stay unclickable, which onClick relies on because it reads the tag without checking for
        // null.
        Bundle b = new Bundle();
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.main_market_drawer_item, null);
        TextView text = (TextView) itemView
                .findViewById(R.id.main_market_drawer_item_tv);
        TextView line = (TextView) itemView
                .findViewById(R.id.main_market_drawer_item_line);
        itemView.setBackgroundColor(ColorUtils.getPanelColor());
        text.setBackgroundColor(ColorUtils.getListBackground());
        text.setTextColor(ColorUtils
                .getListTextColor());
        line.setBackgroundColor(ColorUtils.getDividerBackground());
        if (showLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        if (!"补位".equals(itemText)) {
            text.setText(itemText);
            b.putString("market_pageflag", String.valueOf(pageflag));
            b.putString("market_name", itemText);
            b.putString("market_id", code);
            b.putString("market_type", type);
            itemView.setTag(b);
            itemView.setOnClickListener(this);
        } else {
            text.setText("");
        }

        // The final background is the list colour, replacing the panel colour set above.
        itemView.setBackgroundColor(ColorUtils.getListBackground());

        return itemView;
    }

    /**
     * 左滑菜单中市场条目的点击处理
     */
    @Override
    public void onClick(View v) {
        // Only tagged drawer items reach this handler. The market name picks the MainMarketView
        // page, then handleMenuTap slides the menu according to its margin, closing it when open.
        Bundle bd = (Bundle) v.getTag();
        bd.getString("market_pageflag");
        String type = bd.getString("market_name");
        MainMarketView.selectPage(Tool.getMarketIndex(type));
        handleMenuTap();
    }

    /**
     * 加载菜单选项
     */
    public void loadMenuItems() {
        // Clears every list, then walks the function items of the quote item config. '列表' fills
        // the menu lists; '内盘', '外盘' and '沪深' fill the quote, outer and shen lists. A section that
        // appears twice appends to its lists again.
        infos = getWinnerApp().getQuoteItemConfig().getFunctionItems();
        menuItemsList.clear();
        menuIdsList.clear();
        menuEnabledList.clear();
        quoteItemsList.clear();
        quoteTypesList.clear();
        quoteCodesList.clear();
        quoteEnabledList.clear();
        outerItemsList.clear();
        outerEnabledList.clear();
        outerCodesList.clear();
        shenItemsList.clear();
        shenEnabledList.clear();
        shenCodesList.clear();
        for (int flag = 0; infos.size() > flag; flag++) {
            FunctionItem fun = infos.get(flag);
            if ("列表".equals(fun.getName())) {
                List<MoreItem> listItems = fun.getMoreItems();
                for (int index = 0; listItems.size() > index; index++) {

                    menuItemsList.add(listItems.get(index).getName());
                    // Ids are stored as strings; unlike the other groups, the '列表' group is never
                    // padded.
                    menuIdsList.add(listItems.get(index).getId() + "");
                    menuEnabledList.add(listItems.get(index).isEnabled());
                }

            }
            if ("内盘".equals(fun.getName())) {
                List<MoreItem> listItems = fun.getMoreItems();
                for (int index = 0; listItems.size() > index; index++) {

                    quoteItemsList.add(listItems.get(index).getName());
                    // quoteTypesList gets the code type and quoteCodesList the id, both as
                    // strings.
                    quoteTypesList.add(listItems.get(index).getCodeType() + "");
                    quoteCodesList.add(listItems.get(index).getId() + "");
                    quoteEnabledList.add(listItems.get(index).isEnabled());
                }
                // An odd-sized group gets one enabled '补位' placeholder with '0-0' codes, so the
                // two-column grid has full rows: five items become six.
                if (listItems.size() % 2 != 0) {
                    //补位
                    quoteItemsList.add("补位");
                    quoteTypesList.add("0-0");
                    quoteCodesList.add("0-0");
                    quoteEnabledList.add(true);
                }
            }
            if ("外盘".equals(fun.getName())) {
                List<MoreItem> listItems = fun.getMoreItems();
                for (int index = 0; listItems.size() > index; index++) {
                    outerItemsList.add(listItems.get(index).getName());

                    outerEnabledList.add(listItems.get(index).isEnabled());
                    outerCodesList.add(listItems.get(index).getCodeType() + "");
                }
                if (listItems.size() % 2 != 0) {
                    outerItemsList.add("补位");

                    outerEnabledList.add(true);
                    outerCodesList.add("0-0");
                }
            }
            if ("沪深".equals(fun.getName())) {
                List<MoreItem> listItems = fun.getMoreItems();
                for (int index = 0; listItems.size() > index; index++) {
                    shenItemsList.add(listItems.get(index).getName());
                    shenEnabledList.add(listItems.get(index).isEnabled());
                    // shenCodesList takes getCodeType as it is, while the other groups append an
                    // empty string to turn it into a string.
                    shenCodesList.add(listItems.get(index).getCodeType());
                }
                if (listItems.size() % 2 != 0) {
                    shenItemsList.add("补位");
                    shenEnabledList.add(true);
                    shenCodesList.add("0-0");
                }
            }
        }
    }

    /**
     * 隐藏或显示标题栏
     *
     * @param visibility
     */
    public void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    /**
     * Returns the last instance that ran onCreate, or null if none has.
     */
    public static HsMainActivity getInstance() {
        return instance;
    }

    public static void setInstance(HsMainActivity instance) {
        HsMainActivity.instance = instance;
    }

    /**
     * 最后一行的条目不显示分割线
     *
     * @param a 条目位置
     * @param m 条目总数
     * @return
     */
    public boolean shouldShowDivider(int a, int m) {
        // m is the count of enabled items and a the item position. m of 2 means a single row, so
        // no item gets a line. An even m hides the last two positions: with m=6, positions 0-3
        // show lines and 4-5 do not. An odd m hides only the last position: with m=5, position 4.
        boolean hasDivider = false;

        if (m == 2) {
            hasDivider = false;
        } else {
            if (m % 2 == 0) {
                if (a == m - 1 || a == m - 2) {
                    hasDivider = false;
                } else {
                    hasDivider = true;
                }
            } else {
                if (a == m - 1) {
                    hasDivider = false;
                } else {
                    hasDivider = true;
                }
            }
        }
        return hasDivider;
    }

    public void applyThemeColors() {
        // Recolours the static menu views and every drawer item kept in the grid lists for a theme
        // change. Views built later get their colours from createDrawerItem instead.
        left_menu.setBackgroundColor(ColorUtils.getListBackground());
        left_menu_title.setBackgroundColor(ColorUtils.getTitleBarTint());
        findViewById(R.id.title_layout).setBackgroundColor(ColorUtils.getPanelColor());
        allLayout.setBackgroundColor(ColorUtils.getListBackground());
        findViewById(R.id.specital_line1).setBackgroundColor(ColorUtils.getDividerBackground());
        findViewById(R.id.specital_line2).setBackgroundColor(ColorUtils.getDividerBackground());
        findViewById(R.id.specital_line3).setBackgroundColor(ColorUtils.getDividerBackground());

        for (int m = 0; m < gridOneList.size(); m++) {
            gridOneList.get(m).setBackgroundColor(ColorUtils.getListBackground());
            gridOneList.get(m).findViewById(R.id.main_market_drawer_item_line).setBackgroundColor(ColorUtils.getDividerBackground());
            ((TextView) gridOneList.get(m).findViewById(R.id.main_market_drawer_item_tv)).setBackgroundColor(ColorUtils.getListBackground());
            ((TextView) gridOneList.get(m).findViewById(R.id.main_market_drawer_item_tv)).setTextColor(ColorUtils.getListTextColor());
        }
        for (int m = 0; m < gridTwoList.size(); m++) {
            gridTwoList.get(m).setBackgroundColor(ColorUtils.getListBackground());
            gridTwoList.get(m).findViewById(R.id.main_market_drawer_item_line).setBackgroundColor(ColorUtils.getDividerBackground());
            ((TextView) gridTwoList.get(m).findViewById(R.id.main_market_drawer_item_tv)).setBackgroundColor(ColorUtils.getListBackground());
            ((TextView) gridTwoList.get(m).findViewById(R.id.main_market_drawer_item_tv)).setTextColor(ColorUtils.getListTextColor());
        }
        for (int m = 0; m < gridThreeList.size(); m++) {
            gridThreeList.get(m).setBackgroundColor(ColorUtils.getListBackground());
            gridThreeList.get(m).findViewById(R.id.main_market_drawer_item_line).setBackgroundColor(ColorUtils.getDividerBackground());
            ((TextView) gridThreeList.get(m).findViewById(R.id.main_market_drawer_item_tv)).setBackgroundColor(ColorUtils.getListBackground());
            ((TextView) gridThreeList.get(m).findViewById(R.id.main_market_drawer_item_tv)).setTextColor(ColorUtils.getListTextColor());
        }
        for (int m = 0; m < gridFourList.size(); m++) {
            gridFourList.get(m).setBackgroundColor(ColorUtils.getListBackground());
            gridFourList.get(m).findViewById(R.id.main_market_drawer_item_line).setBackgroundColor(ColorUtils.getDividerBackground());
            ((TextView) gridFourList.get(m).findViewById(R.id.main_market_drawer_item_tv)).setBackgroundColor(ColorUtils.getListBackground());
            ((TextView) gridFourList.get(m).findViewById(R.id.main_market_drawer_item_tv)).setTextColor(ColorUtils.getListTextColor());
        }
    }

    /** 显示或隐藏底部菜单栏(个人中心随滚动位置切换) */
    public void setBottomTab(boolean visible) {
        frameBottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 交易返回浮窗；尚未创建时为 null */
    public FutureTradeBackPopupWIndow getPopup() {
        // May be null; getFutureTradeBackPopup creates the popup on first use.
        return futureTradeBackPopup;
    }

    /** 交易会话移除时关掉交易返回浮窗 */
    public void dismissPopup() {
        // Does nothing when the popup was never created or is not showing.
        if (futureTradeBackPopup != null && futureTradeBackPopup.isShowing()) {
            futureTradeBackPopup.dismiss();
        }
    }

    public FutureTradeBackPopupWIndow getFutureTradeBackPopup() {
        // Created on first request and reused after that, so dismissPopup and onDestroy can close
        // the same popup.
        if (futureTradeBackPopup == null) {
            futureTradeBackPopup = new FutureTradeBackPopupWIndow();
        }
        return futureTradeBackPopup;
    }

    /**
     * 固定字体缩放比例为1
     */
    @Override
    public Resources getResources() {

        // Forces fontScale to 1 on the configuration held by the base resources. From API 17, a
        // configuration context supplies new resources and the original metrics get scaledDensity
        // equal to density, for example 3.0 on a density-3 screen. Older versions update the
        // existing resources in place. A fontScale already at 1 skips all of this.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (resources != null && configuration.fontScale != 1.0f) {

            configuration.fontScale = 1.0f;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                resources = createConfigurationContext(configuration).getResources();
                float scale = metrics.density * configuration.fontScale;
                metrics.scaledDensity = scale;
            } else {
                resources.updateConfiguration(configuration, metrics);
            }
        }

        return resources;
    }

    /**
     * Adapter over prebuilt views. It keeps the list it is given rather than a copy, so changes to
     * that list show on the grid's next refresh.
     */
    static class NinecaseAdapter extends BaseAdapter {
        private ArrayList<View> adapterViewList;

        @Override
        public Object getItem(int position) {
            return getViewAt(position);
        }

        public NinecaseAdapter(Context mContext, ArrayList<View> adapterViewList) {
            this.adapterViewList = adapterViewList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return adapterViewList == null ? 0 : adapterViewList.size();
        }

        public View getViewAt(int index) {
            return adapterViewList == null ? null : adapterViewList.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and the stored view is returned as it is, since each position
            // has exactly one prebuilt view.
            return getViewAt(position);
        }
    }

    /**
     * 逐步移动左滑菜单的动画任务
     */
    public static class ShowMenuAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * On a background thread, steps the menu margin from its current value by params[0] every
         * 30 ms and publishes each intermediate value. Example with an 858 px menu closed at -858
         * and a step of +250: -608, -358 and -108 are published, then the next step reaches 142,
         * which is at least 0, so the task returns 0.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            int temp = leftMenuParams.leftMargin;
            while (true) {
                temp = temp + params[0];
                // 往右展开
                if (params[0] > 0 && temp >= 0) {
                    return 0;
                }
                // 往左收起
                if (params[0] < 0 && temp <= -leftMenuParams.width) {
                    return -leftMenuParams.width;
                }
                publishProgress(temp);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Each intermediate margin is applied on the UI thread as it arrives.
            leftMenuParams.leftMargin = values[0];
            left_menu.setLayoutParams(leftMenuParams);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Snaps the menu to the exact end position, 0 or minus the width, then reapplies the
            // menu, divider and title colours.
            leftMenuParams.leftMargin = result;
            left_menu.setLayoutParams(leftMenuParams);
            left_menu.setBackgroundColor(ColorUtils.getPanelColor());
            left_menu.findViewById(R.id.specital_line1).setBackgroundColor(ColorUtils.getDividerBackground());
            left_menu.findViewById(R.id.specital_line2).setBackgroundColor(ColorUtils.getDividerBackground());
            left_menu.findViewById(R.id.specital_line3).setBackgroundColor(ColorUtils.getDividerBackground());
            left_menu_title.setBackgroundColor(ColorUtils.getTitleBarTint());
        }
    }
}
