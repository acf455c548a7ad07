/*
 * Shows an account page for a futures-trading section in one of two modes, bound or unbound, and
 * runs the lookups that choose between them. onResume reads the stored client ids, operator
 * credentials and phone, sets the static viewState and, when a client id is stored, sends asset
 * query 869902 through MacsNetManager. networkHandler takes the reply, writes client_id,
 * fund_account and the joined asset_prop values back to the runtime config, and switches the
 * layout to bound through updateStateView. Tile clicks open screens by id, the trade view, or an
 * account-opening app or URL; the asset tiles can wait for a fresh asset query before choosing. A
 * background Runnable fetches the head image, crops it round and passes it to uiHandler for
 * display.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for every tappable layout in init, so all tap routing
 * goes through the single onClick switch on view ids.
 */
public class UnifiedAccountView extends BaseView implements
        View.OnClickListener {

    /**
     * Client number sent in the bind and asset requests; it is filled from the stored client_id in
     * queryAccountInfo or from a 730912 reply.
     */
    String clientId;
    private String userPhone;
    private Button accountChangeButton;
    private LinearLayout openAccountLayout;
    private LinearLayout bindCheckLayout;
    private LinearLayout riskEntryLayout;
    ImageView riskIcon;//风险评测的图标
    TextView riskTestText;//风险评测的文字描述
    TextView licaiText;
    TextView tradeText;
    ImageView licaiIcon;//理财的图标
    ImageView tradeIcon;//期货的图标
    LinearLayout dialogContentLayout;
    LinearLayout bottomLayout;//底部的布局
    public TextView accountValueText;
    public TextView lastLoginText;
    LinearLayout accountRow;
    UnifiedAccountMiddleView middleView;
    LinearLayout unbindingView;
    private LinearLayout tradeLayout;
    LinearLayout assetLayout;
    LinearLayout unbindingBriefView;
    private LinearLayout riskLayout;
    LinearLayout declarationLayout;
    TextView declarationText;
    ImageView declarationIcon;
    ImageView userImage;
    private LinearLayout headLayout;
    private TextView tipText;
    protected ImageButton settingButton;
    private TextView titleText;
    /**
     * The two values below are what viewState holds and what updateStateView switches on; the
     * number 0 marks a bound account and 1 an unbound one.
     */
    public static final int STATE_BOUND = 0;// 已绑定
    public static final int STATE_UNBOUND = 1;// 未绑定
    private String userPassword;
    /**
     * Filled by splitting the comma-separated future_level_operator parameter; queryClientAssets
     * and requestAccountBind read indices 0, 1 and 2, so three entries are needed before either
     * request is sent.
     */
    private List<String> operatorInfo;// 操作员编号、操作员密码、营业部编号
    private String savedClientId;
    String fundAccount;
    private String userId;
    private String secondClientId;
    private String tempAccount;
    private boolean pendingFlag;
    /**
     * Static, so every instance and the other views that read it share one state; it starts bound
     * and is rewritten on each refreshAccountState and on each successful asset reply.
     */
    public static int viewState = STATE_BOUND;// 初始化
    /**
     * Extra key put into the Intent, with the value "true", when the declaration tile is tapped in
     * the bound state.
     */
    public static String bindExtraKey = "isbind";
    /**
     * Set when an asset tile is tapped and no decision can be made yet; every later reply, error
     * or success, re-clicks assetLayout while it is set, and onClick clears it once a target
     * screen is chosen.
     */
    boolean waitingForAsset = false;
    /**
     * Static one-shot flag: onResume clears it and reloads client_id from the runtime config, then
     * re-runs the asset query.
     */
    public static boolean needsRefresh = false;
    /**
     * With value 1 middleView is shown in the bound layout; any other value hides it.
     */
    int middleViewMode = 1;
    /**
     * Starts as "1" so that the first real head-image address read in onResume differs from it and
     * triggers a download.
     */
    private String lastHeadImageUrl = "1"; // 记录上次下载的地址
    /**
     * Written by headImageLoader on its worker thread and read by uiHandler after the message
     * arrives, so the bitmap is set before the UI touches it.
     */
    public Bitmap headBitmap;
    /**
     * Created with the no-argument Handler constructor during field setup, so it is bound to the
     * looper of the thread that constructs this view; the message carries no data and only signals
     * that headBitmap is ready.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With a bitmap ready, both the user image and the settings button get it; in the
            // bound state the settings button is refreshed a second time below.
            if (headBitmap != null) {

                userImage.setImageBitmap(headBitmap);

                updateSettingButton(View.VISIBLE, headBitmap);
            }
            // Keeps the settings button visible while bound, even when the download produced no
            // bitmap; updateSettingButton then falls back to the default icon if no head image was
            // ever applied.
            if (viewState == STATE_BOUND)
                updateSettingButton(View.VISIBLE, headBitmap);
        }
    };

    /**
     * init is called here explicitly after the BaseView constructor, so all view lookups and click
     * listeners exist before onResume can run.
     */
    public UnifiedAccountView(Context context, String type, Bundle bl) {
        super(context, type, bl);
        init();

    }

    @Override
    protected void initViews() {

    }

    /**
     * Inflates the layout into rootView first, because every findViewById call after it searches
     * inside that tree.
     */
    @Override
    protected void init() {
        rootView = (RelativeLayout) this.inflater.inflate(
                R.layout.unified_account_layout, null);
        accountRow = (LinearLayout) findViewById(R.id.account_row);
        middleView = (UnifiedAccountMiddleView) findViewById(R.id.account_middle_view);//中间大的部分
        unbindingView = (LinearLayout) findViewById(R.id.unbinding_view);//未绑定的显示的view
        tradeLayout = (LinearLayout) findViewById(R.id.linear_layout1);
        assetLayout = (LinearLayout) findViewById(R.id.linear_layout2);

        bottomLayout = (LinearLayout) findViewById(R.id.unified_bottom_layout);//底部的控件
        dialogContentLayout = (LinearLayout) findViewById(R.id.dialog_contentlayout);
        openAccountLayout = (LinearLayout) findViewById(R.id.linearlayout_one);//期货在线开户
        bindCheckLayout = (LinearLayout) findViewById(R.id.linearlayout_two);
        riskEntryLayout = (LinearLayout) findViewById(R.id.linearlayout_three);
        settingButton = (ImageButton) findViewById(R.id.set_right_button);//设置
        // The tag starts as "false" so updateSettingButton draws the default icon until a real
        // head bitmap marks it "true".
        settingButton.setTag("false");
        openAccountLayout.setOnClickListener(this);
        bindCheckLayout.setOnClickListener(this);
        riskEntryLayout.setOnClickListener(this);
        settingButton.setOnClickListener(this);


        userImage = (ImageView) findViewById(R.id.user_image);
        headLayout = (LinearLayout) findViewById(R.id.linear_layout3);
        accountChangeButton = (Button) findViewById(R.id.account_row_accountChangeBtn);
        titleText = (TextView) findViewById(R.id.tx1);
        accountValueText = (TextView) findViewById(R.id.account_row_accountValue);
        lastLoginText = (TextView) findViewById(R.id.account_row_lastLoginDate);

        tradeIcon = (ImageView) findViewById(R.id.trade_icon);
        licaiIcon = (ImageView) findViewById(R.id.licai_icon);
        tradeText = (TextView) findViewById(R.id.trade_text);
        licaiText = (TextView) findViewById(R.id.licai_text);
        riskTestText = (TextView) findViewById(R.id.pingce_text);
        riskLayout = (LinearLayout) findViewById(R.id.linear_layout4);
        riskLayout.setOnClickListener(this);
        unbindingBriefView = (LinearLayout) findViewById(R.id.unbinding_brief_view);
        riskIcon = (ImageView) findViewById(R.id.pince_icon);
        tipText = (TextView) findViewById(R.id.tx5);
        declarationLayout = (LinearLayout) findViewById(R.id.linear_layout5);
        declarationText = (TextView) findViewById(R.id.shengming_text_two);
        declarationIcon = (ImageView) findViewById(R.id.shengming_img);

        userImage.setOnClickListener(this);
        declarationLayout.setOnClickListener(this);
        tradeLayout.setOnClickListener(this);
        assetLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        accountRow.setOnClickListener(this);

    }

    /**
     * Receives the network replies for the requests sent by queryClientAssets and
     * requestAccountBind and dispatches on the reply's function id.
     */
    HsHandler networkHandler = new HsHandler() {
        @Override
        public void hsHandleMessage(Message msg) {

            INetworkEvent info = (INetworkEvent) msg.obj;
            // A reply counts as failed when its error number is not "0" or its return code is
            // negative; if an asset tile is waiting, the re-click lets onClick pick a screen
            // without fresh data.
            if (!"0".equals(info.getErrorNo()) || info.getReturnCode() < 0) {
                if (waitingForAsset) {
                    assetLayout.performClick();
                }
                return;
            }
            TablePacket table;
            switch (info.getFunctionId()) {
                // Stores the client id from the reply and then sends the bind request, which in
                // turn leads to the asset query on success.
                case 730912:// 取得客户号后再去绑定
                    table = new TablePacket(info.getMessageBody());
                    clientId = table.getString("client_id");
                    requestAccountBind();
                    break;
                // A successful bind reply does not update state by itself; the asset query that
                // follows does.
                case 869901:// 绑定之后查询资产账户
                    queryClientAssets();
                    break;
                // Walks the result rows, taking fund_account from the row whose asset_prop is "9"
                // and joining every asset_prop value; rows with values "0" and "9" give "09",
                // which onClick later searches for "8".
                case 869902:// 汇总资产属性，记下资金账号
                    table = new TablePacket(info.getMessageBody());
                    table.moveFirst();
                    String assetProp = "";
                    while (table.moveToNext()) {
                        String asset = table.getString("asset_prop");
                        if ("9".equals(asset)) {
                            fundAccount = table
                                    .getString("fund_account");
                        }
                        assetProp += asset;
                    }
                    // These config values are what the asset tiles in onClick and the next
                    // refreshAccountState read, so they must be written before the re-click below.
                    WinnerApplication.getInstance().getRuntimeConfig()
                            .setConfigValue("client_id", clientId);
                    WinnerApplication.getInstance().getRuntimeConfig()
                            .setConfigValue("fund_account", fundAccount);
                    WinnerApplication.getInstance().getRuntimeConfig()
                            .setConfigValue("asset_prop", assetProp);

                    // The re-click runs onClick with the asset_prop value just stored, so the
                    // pending tile tap resolves to a target screen.
                    if (waitingForAsset) {
                        assetLayout.performClick();
                    }
                    // updateStateView posts its UI work, so viewState is already STATE_BOUND by
                    // the time the posted Runnable runs.
                    updateStateView(STATE_BOUND);
                    onQueryDone();
                    viewState = STATE_BOUND;
                    // The parameter key is written exactly as spelled here; any reader must use
                    // the same key.
                    WinnerApplication.getInstance().getParamConfig().setValue("danger_levle", "false");
                    break;
                // Same step as the 869901 reply: go on to the asset query.
                case 730913:
                    queryClientAssets();
                    break;
                // Handles the reply the same way as 869902: joins asset_prop values, stores
                // client_id, fund_account and asset_prop, then switches to bound.
                case 730914:
                    table = new TablePacket(info.getMessageBody());
                    table.moveFirst();
                    String assetProp1 = "";
                    while (table.moveToNext()) {
                        String asset = table.getString("asset_prop");
                        if ("9".equals(asset)) {
                            fundAccount = table
                                    .getString("fund_account");
                        }
                        assetProp1 += asset;
                    }

                    WinnerApplication.getInstance().getRuntimeConfig()
                            .setConfigValue("client_id", clientId);
                    WinnerApplication.getInstance().getRuntimeConfig()
                            .setConfigValue("fund_account", fundAccount);
                    WinnerApplication.getInstance().getRuntimeConfig()
                            .setConfigValue("asset_prop", assetProp1);

                    if (waitingForAsset) {
                        assetLayout.performClick();
                    }
                    updateStateView(STATE_BOUND);
                    onQueryDone();
                    viewState = STATE_BOUND;
                    WinnerApplication.getInstance().getParamConfig().setValue("danger_levle", "false");


                    break;

            }
        }

        // On a transport-level error the only recovery is releasing a waiting asset tile through
        // the same re-click.
        @Override
        public void errorResult() {
            if (waitingForAsset) {
                assetLayout.performClick();
            }
        }
    };

    /**
     * Rebuilds all state from the stored configuration on each onResume and picks the layout
     * before any network call is made.
     */
    private void refreshAccountState() {
        userId = WinnerApplication.getInstance().getRuntimeConfig()
                .getConfigValue("user_id");

        // 判断本地有没有绑定账户
        savedClientId = WinnerApplication.getInstance()
                .getRuntimeConfig().getConfigValue("client_id");

        String future_level_operator = WinnerApplication.getInstance()
                .getParamConfig()
                .getValue("future_level_operator");
        // A new list each time, so operator credentials never pile up across resumes; an empty
        // parameter leaves it empty.
        operatorInfo = new ArrayList<>();
        if (future_level_operator.length() > 0) {
            String[] infos = future_level_operator.split(",");
            for (String info : infos) {
                operatorInfo.add(info);
            }
        }

        userPhone = WinnerApplication.getInstance()
                .getRuntimeConfig().getConfigValue("user_telephone");//取手机号
        userPassword = DBUtils.getInstance(WinnerApplication.getAppContext()).getValue(
                "user_password");//密码
        secondClientId = WinnerApplication.getInstance()
                .getRuntimeConfig().getConfigValue("client_id2");
        middleView.setUnifiedAccontView(this);//统一的显示在中间的view
        // Both client_id and client_id2 must be non-empty for the bound layout; with client_id set
        // but client_id2 empty the page shows unbound, yet queryAccountInfo below still sends the
        // asset query, and a successful reply switches it to bound.
        if ((savedClientId == null || savedClientId.length() == 0)
                || (secondClientId == null || secondClientId.length() == 0)) {
            viewState = STATE_UNBOUND;
            updateStateView(viewState);
        } else {
            viewState = STATE_BOUND;
            unbindingView.setVisibility(View.GONE);//未绑定
            unbindingBriefView.setVisibility(View.GONE);

            middleView.setVisibility(middleViewMode == 1 ? View.VISIBLE
                    : View.GONE);
            accountRow.setVisibility(View.VISIBLE);
            tradeIcon
                    .setImageDrawable(WinnerApplication.getAppContext().getResources().getDrawable(
                            R.drawable.jiaoyi_qihuo));//交易图标的显示
            licaiIcon
                    .setImageDrawable(WinnerApplication.getAppContext().getResources().getDrawable(
                            R.drawable.jiaoyi_licai));

            riskIcon.setImageDrawable(WinnerApplication.getAppContext().getResources()
                    .getDrawable(R.drawable.pull_right11));
            // When isdanger is absent only the declaration icon is shown; when any value is stored
            // the text is shown, the icon hidden and the tile disabled.
            if (WinnerApplication.getInstance().getRuntimeConfig()
                    .getConfigValue("isdanger") == null) {
                declarationIcon.setVisibility(View.VISIBLE);
            } else {
                declarationText.setVisibility(View.VISIBLE);
                declarationIcon.setVisibility(View.INVISIBLE);
                declarationLayout.setEnabled(false);
            }

            tradeText.setText("期货交易");
            licaiText.setText("基金详情");
            riskTestText.setText("风险测评");

            updateSettingButton(View.VISIBLE, headBitmap);
            bottomLayout.setVisibility(View.VISIBLE);
            dialogContentLayout.setVisibility(View.GONE);
        }
        // Sends the asset query only when a client id is stored, whatever layout was chosen above.
        queryAccountInfo();
    }

    /**
     * Copies the stored client id into clientId, because queryClientAssets sends that field and
     * not savedClientId.
     */
    private void queryAccountInfo() {
        if (savedClientId != null && savedClientId.length() != 0) {
            clientId = savedClientId;
            queryClientAssets();

        }
    }

    /**
     * Wraps all view changes in runOnUiThread so callers on any thread, such as the network
     * callback, can switch layouts.
     */
    private void updateStateView(final int state) {
        ((Activity) (WinnerApplication.getAppContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case STATE_BOUND:
                        // Asks middleView to load its own data each time the bound layout is
                        // applied.
                        refreshMiddle();
                        unbindingView.setVisibility(View.GONE);
                        unbindingBriefView.setVisibility(View.GONE);
                        middleView.setVisibility(middleViewMode == 1 ? View.VISIBLE
                                : View.GONE);
                        accountRow.setVisibility(View.VISIBLE);
                        tradeIcon
                                .setImageDrawable(WinnerApplication.getAppContext().getResources().getDrawable(
                                        R.drawable.jiaoyi_qihuo));//交易图标的显示
                        licaiIcon
                                .setImageDrawable(WinnerApplication.getAppContext().getResources().getDrawable(
                                        R.drawable.jiaoyi_licai));

                        riskIcon.setImageDrawable(WinnerApplication.getAppContext().getResources()
                                .getDrawable(R.drawable.pull_right11));
                        if (WinnerApplication.getInstance().getRuntimeConfig()
                                .getConfigValue("isdanger") == null) {
                            declarationIcon.setVisibility(View.VISIBLE);
                        } else {
                            declarationText.setVisibility(View.VISIBLE);
                            declarationIcon.setVisibility(View.INVISIBLE);
                            declarationLayout.setEnabled(false);
                        }

                        tradeText.setText("期货交易");
                        licaiText.setText("基金详情");
                        riskTestText.setText("风险测评");

                        updateSettingButton(View.VISIBLE, headBitmap);
                        bottomLayout.setVisibility(View.VISIBLE);
                        dialogContentLayout.setVisibility(View.GONE);
                        rootView.postInvalidate();
                        break;
                    // The unbound layout reuses the same three tiles with other icons and labels;
                    // the third tile becomes the bind entry.
                    case STATE_UNBOUND:
                        unbindingView.setVisibility(View.VISIBLE);//期货账户未绑定
                        middleView.setVisibility(View.GONE);//资产查询被隐藏
                        accountRow.setVisibility(View.GONE);

                        tradeIcon
                                .setImageDrawable(WinnerApplication.getAppContext().getResources().getDrawable(
                                        R.drawable.kaihu_icon_small));
                        tradeText.setText("期货在线开户");

                        licaiIcon.setImageDrawable(WinnerApplication.getAppContext().getResources()
                                .getDrawable(R.drawable.fund_icon_small));
                        licaiText.setText("理财预约开户");

                        riskIcon.setImageDrawable(WinnerApplication.getAppContext().getResources()
                                .getDrawable(R.drawable.jiaoyi_qihuo));
                        riskTestText.setText("绑定");

                        bottomLayout.setVisibility(View.GONE);
                        dialogContentLayout.setVisibility(View.VISIBLE);
                        // A null bitmap here means only the visibility changes, unless the default
                        // icon has not been applied yet.
                        updateSettingButton(View.GONE, null);//设置按钮隐藏
                        rootView.postInvalidate();
                        break;
                }
            }
        });
    }

    /**
     * Kept as a separate step so the bound layout always reloads the middle section through it.
     */
    final void refreshMiddle() {
        middleView.requestData();
    }

    /**
     * Left empty here; it runs right after the bound layout is requested on each successful asset
     * reply.
     */
    final void onQueryDone() {
    }

    /**
     * Sends request 869902 with the client id and operator credentials; networkHandler handles the
     * reply, so clientId and operatorInfo must be filled first.
     */
    final void queryClientAssets() {

        TablePacket table = new TablePacket(27,
                869902);

        table.putString("client_id", clientId);
        table.putString("op_station", WinnerApplication.getInstance()
                .getParamConfig().getValue("future_level_mac"));
        // Positions 0, 1 and 2 of the split parameter map to operator number, operator password
        // and branch number in that order.
        table.putString("operator_no", operatorInfo.get(0));
        table.putString("op_password", operatorInfo.get(1));
        table.putString("op_branch_no", operatorInfo.get(2));

        // The send goes through MacsNetManager and returns without waiting; the result only comes
        // back through networkHandler.
        MacsNetManager.sendBizPacket(table, networkHandler);
    }

    /**
     * 请求账户绑定信息
     */
    final void requestAccountBind() {
        // Sends request 869901 with the client id plus the user's phone and stored password; a
        // successful reply triggers queryClientAssets.
        TablePacket table = new TablePacket(27,
                869901);

        table.putString("client_id", clientId);
        table.putString("mobile_tel", userPhone);
        table.putString("auth_password", userPassword);
        table.putString("op_station", WinnerApplication.getInstance()
                .getParamConfig().getValue("future_level_mac"));
        table.putString("operator_no", operatorInfo.get(0));
        table.putString("op_password", operatorInfo.get(1));
        table.putString("op_branch_no", operatorInfo.get(2));

        MacsNetManager.sendBizPacket(table, networkHandler);

    }

    /**
     * Runs on every return to this page and rebuilds account state, the head image and the
     * settings button.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared so a stale fund account from an earlier account is not written back before a new
        // asset reply fills it.
        fundAccount = null;
        refreshAccountState();
        // Null, empty or the placeholder address string all mean no custom head image, so the
        // bundled default is shown and no download starts.
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image") == null || "".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image"))
                || "默认头像地址".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image"))) {
            userImage.setImageResource(R.drawable.am_grzx_icon_03);
        } else if (!WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image").equals(lastHeadImageUrl)) {
            // 当前地址与上次不同才去下载
            lastHeadImageUrl = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_head_image");
            // Runs the download on a new thread; headImageLoader reports back through uiHandler.
            new Thread(headImageLoader).start();
        }
        // Re-applies the bound layout on resume, which also reloads middleView through
        // refreshMiddle.
        if (viewState == STATE_BOUND) {
            updateSettingButton(View.VISIBLE, null);
            onUpdate();
            updateStateView(viewState);
        }

        // Consumes the flag before querying so one request from elsewhere causes only one extra
        // asset query.
        if (needsRefresh) {
            needsRefresh = false;
            savedClientId = WinnerApplication.getInstance()
                    .getRuntimeConfig().getConfigValue("client_id");
            queryAccountInfo();
        }

    }

    public void onUpdate() {
    }

    public void onHide() {
    }

    @Override
    public void onPause() {
        onHide();
        updateSettingButton(View.VISIBLE, null);
    }

    /**
     * Every tappable layout registered in init lands here; some branches depend on viewState and
     * on the stored asset_prop.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_layout1:
                // 期货交易 或开户
                if (viewState == STATE_BOUND) {
                    // With a current trading session the page switches in place to the trade view;
                    // without one it opens screen 1-21-1.
                    if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                        UiManager.getInstance().changeView("trade", null);
                    } else {
                        ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-21-1");
                    }

                } else if (viewState == STATE_UNBOUND) {
                    // App type "trade" reads the third-party opening URL parameter; every other
                    // type reads the normal one.
                    String url;
                    if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("trade")) {
                        url = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_third");
                    } else {
                        url = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_normal");//获取交易开户的url
                    }

                    // An empty URL falls back to screen 2-16; otherwise openTradeUrl may prefer an
                    // installed app over the URL.
                    if (Tool.isEmpty((CharSequence) url)) {
                        ForwardUtils.toActivityById(context, "2-16");

                    } else {
                        openTradeUrl(url);

                    }

                }
                break;

            case R.id.linear_layout2:

                // A missing asset_prop is treated as empty, so it contains no "8" and the tap
                // takes the waiting or unbound path.
                String assetProp = WinnerApplication.getInstance()
                        .getRuntimeConfig().getConfigValue("asset_prop");
                if (assetProp == null) {
                    assetProp = "";
                }
                // Three outcomes: bound with "8" in asset_prop opens 2-7-5; a pending wait without
                // "8", or the unbound state, opens 2-7-4; otherwise the tap waits for a fresh
                // asset query.
                if (viewState == STATE_BOUND && assetProp.contains("8")) {
                    waitingForAsset = false;
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-7-5");
                    break;
                } else if ((waitingForAsset && !assetProp.contains("8")) || viewState == STATE_UNBOUND) {
                    waitingForAsset = false;
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-7-4");
                    break;
                } else {
                    // Marks the tap as pending; when the reply or error comes, networkHandler
                    // re-clicks assetLayout, and with the flag set the checks above always pick
                    // 2-7-5 or 2-7-4.
                    waitingForAsset = true;

                    userId = WinnerApplication
                            .getInstance().getRuntimeConfig().getConfigValue("user_id");
                    userPhone = WinnerApplication
                            .getInstance().getRuntimeConfig()
                            .getConfigValue("user_telephone");
                    userPassword = DBUtils.getInstance(WinnerApplication.getAppContext())
                            .getValue("user_password");
                    // Re-reads user details and queries again with the stored client id, so the
                    // re-click sees the latest asset_prop.
                    queryAccountInfo();
                }

                break;
            // Bound users go to screen 1-50-3 and unbound users to screen 1-49.
            case R.id.linear_layout4:
                if (viewState == STATE_BOUND) {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-3");//风险评测的界面
                } else if (viewState == STATE_UNBOUND) {
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-49");//未绑定前的风险测评
                }
                break;
            case R.id.user_image:
                ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-6");
                break;
            // Only the bound state acts, opening screen 1-50-1 with the isbind extra set to
            // "true"; unbound taps do nothing.
            case R.id.linear_layout5:
                if (viewState == STATE_BOUND) {
                    Intent intent = new Intent();
                    intent.putExtra(bindExtraKey, "true");
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-1", intent);
                } else if (viewState == STATE_UNBOUND) {
                }
                break;
            // Same URL choice and fallback to screen 2-16 as the unbound trade tile.
            case R.id.linearlayout_one:
                String url;
                if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("trade")) {
                    url = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_third");
                } else {
                    url = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_normal");//获取交易开户的url
                }

                if (Tool.isEmpty((CharSequence) url)) {
                    ForwardUtils.toActivityById(context, "2-16");

                } else {
                    openTradeUrl(url);

                }
                break;
            case R.id.linearlayout_three:
                ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-49");
                break;
            case R.id.set_right_button:
                ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-50-6");
                break;
            // Same three-way choice as the asset tile; a deferred reply re-clicks assetLayout, so
            // the pending tap resolves through the linear_layout2 case.
            case R.id.linearlayout_two:
                String assetProp1 = WinnerApplication.getInstance()
                        .getRuntimeConfig().getConfigValue("asset_prop");
                if (assetProp1 == null) {
                    assetProp1 = "";
                }
                if (viewState == STATE_BOUND && assetProp1.contains("8")) {
                    waitingForAsset = false;
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-7-5");
                    break;
                } else if ((waitingForAsset && !assetProp1.contains("8")) || viewState == STATE_UNBOUND) {
                    waitingForAsset = false;
                    ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-7-4");
                    break;
                } else {
                    waitingForAsset = true;

                    userId = WinnerApplication
                            .getInstance().getRuntimeConfig().getConfigValue("user_id");
                    userPhone = WinnerApplication
                            .getInstance().getRuntimeConfig()
                            .getConfigValue("user_telephone");
                    userPassword = DBUtils.getInstance(WinnerApplication.getAppContext())
                            .getValue("user_password");
                    queryAccountInfo();
                }
                break;


        }
    }

    /**
     * If the app with the fixed package name is installed it is launched and the URL is not used;
     * otherwise the URL opens in whatever handles the VIEW action.
     */
    private void openTradeUrl(String url) {
        if (hasTradeApp()) {
            launchPackage("com.cfmmc.app.sjkh");
        } else {
            Intent actionView = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is needed because this context may
            // not be an Activity.
            actionView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(actionView);
        }
    }

    /**
     * Linear scan of every installed package; returns true as soon as one matches the fixed
     * package name.
     */
    public Boolean hasTradeApp() {
        List<String> appPackage = new ArrayList<String>();
        List<PackageInfo> installedPackageInfoList = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < installedPackageInfoList.size(); i++) {
            PackageInfo packageInfo = installedPackageInfoList.get(i);
            String item = packageInfo.applicationInfo.packageName;
            if ("com.cfmmc.app.sjkh".equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the package, finds its launcher activity and starts it by explicit component; if
     * the package is missing the lookup error is printed and nothing starts.
     */
    private void launchPackage(String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 asks only for basic package info, which is enough to confirm the package and
            // read its name.
            pi = packageManager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            // Matches MAIN and LAUNCHER activities inside that package only, so the query returns
            // that app's entry points.
            Intent resolveIntent = new Intent("android.intent.action.MAIN", null);
            resolveIntent.addCategory("android.intent.category.LAUNCHER");
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = context.getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);
            // The first matching launcher activity is used.
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                context.startActivity(intent);
            }
        }
    }


    /**
     * 返回圆角图片的方法
     */
    public static Bitmap downloadRoundBitmap(String path) {
        // Returns null when the path is not a valid URL, when the connection or read fails, or
        // when the bytes do not decode to an image; otherwise returns the rounded crop.
        URL url = null;
        Bitmap bitmap = null;
        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return null;
        }
        try {
            HttpURLConnection httpConn = (HttpURLConnection) url
                    .openConnection();
            // A connect timeout of 0 is treated by HttpURLConnection as no timeout, so this call
            // can block its thread until the connection settles; headImageLoader runs it off the
            // UI thread.
            httpConn.setConnectTimeout(0);
            httpConn.setDoInput(true);
            httpConn.connect();
            InputStream is = httpConn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing to round when decoding failed.
        if (bitmap == null) {
            return null;
        }
        return toRoundBitmap(bitmap);
    }

    /**
     * Crops the centre square of the bitmap and masks it with a rounded rectangle inset 15 pixels
     * from each edge, so the result is square with transparent corners and borders.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // Portrait or square input keeps the top width-by-width square; for 200x300 the output is
        // 200x200 from source rect (0,0,200,200), and roundPx is 200/2-5 = 95.
        if (width <= height) {
            roundPx = width / 2 - 5;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            // Landscape input keeps the centred height-by-height square; for 300x200 the margin is
            // (300-200)/2 = 50, so source (50,0,250,200) goes into a 200x200 output and roundPx is
            // 95.
            roundPx = height / 2 - 5;
            // Integer division happens before the float conversion, so an odd difference rounds
            // down; for 301x200 the source is 201 pixels wide and is scaled into the 200-pixel
            // square.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        // Output size is the square side from above; ARGB_8888 keeps an alpha channel for the
        // transparent corners.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right,
                (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top,
                (int) dst_right, (int) dst_bottom);
        // Inset by 15 on each side, so a 200-pixel square gets a 170x170 mask from 15 to 185.
        final RectF rectF = new RectF(dst_left + 15,
                dst_top + 15, dst_right - 15, dst_bottom - 15);

        paint.setAntiAlias(true);// 设置画笔无锯齿

        // Clears the canvas to fully transparent, so anything outside the mask stays transparent.
        canvas.drawARGB(0, 0, 0, 0);// 填充整个Canvas
        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。

        // SRC_IN keeps source pixels only where the grey mask was drawn, so the bitmap shows
        // through the rounded shape alone.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两图相交显示
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }

    /**
     * 更新设置按钮的可见性与头像
     */

    public void updateSettingButton(int visibility, Bitmap head) {

        if (settingButton != null) {

            settingButton.setVisibility(visibility);
            // The icon size is 80 percent of the account row height, for example 100 pixels giving
            // 80; before layout the height is 0, and the image is then used unrounded and
            // unscaled.
            int radius = (int) (accountRow.getHeight() * 0.8);  //头像的直径

            // Applying a real head bitmap sets the tag to "true", which stops the default icon
            // below from replacing it on later calls.
            if (head != null) {
                Bitmap temp = head;
                if (radius != 0) {

                    Bitmap roundBitmap = toRoundBitmap(head);
                    temp = scaleBitmap(roundBitmap, radius, radius);

                }
                settingButton.setImageBitmap(temp);
                settingButton.setTag("true");
                settingButton.setBackgroundResource(0);


            }
            // Draws the bundled default icon, rounded and sized the same way, only while no head
            // bitmap has been applied.
            if (settingButton.getTag() != null && !"true".equals(settingButton.getTag())) {
                Bitmap defalutTheme = BitmapFactory.decodeResource(context.getResources(), R.drawable.am_grzx_icon_03);
                if (radius != 0) {
                    Bitmap roundBitmap = toRoundBitmap(defalutTheme);
                    defalutTheme = scaleBitmap(roundBitmap, radius, radius);

                }
                settingButton.setImageBitmap(defalutTheme);
                settingButton.setBackgroundResource(0);
            }

        }
        // Whatever visibility was requested, the button is forced visible while the current view
        // is a FutureTradeView.
        if (UiManager.getInstance().getCurrentView() instanceof FutureTradeView) {
            settingButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales each side by its own factor, so a 200x200 bitmap scaled to 80x80 uses 0.4 on both
     * axes; a non-square target stretches the image.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Float division keeps fractional factors; integer division would give 0 for any shrink.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap scalebitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return scalebitmap;
    }

    /**
     * Runs on the thread started in onResume and only sets headBitmap and sends a message; all
     * view updates happen in uiHandler.
     */
    Runnable headImageLoader = new Runnable() {

        @Override
        public void run() {
            // When the application already holds a logo bitmap it is used and the URL is not
            // fetched, so a changed address is only downloaded while that cache is empty.
            if (WinnerApplication.getInstance().getLogoBitmap() != null) {
                headBitmap = WinnerApplication.getInstance().getLogoBitmap();
            } else {
                String path = WinnerApplication.getInstance()
                        .getRuntimeConfig().getConfigValue("user_head_image");
                headBitmap = downloadRoundBitmap(path);
                WinnerApplication.getInstance().setLogoBitmap(headBitmap);
            }
            // Sent even when the download returned null, so uiHandler still refreshes the settings
            // button in the bound state.
            Message msg = new Message();
            uiHandler.sendMessage(msg);

        }
    };
}
