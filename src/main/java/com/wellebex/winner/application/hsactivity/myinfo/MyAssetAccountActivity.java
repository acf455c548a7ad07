/*
 * Shows the signed-in user's wealth-account summary and a list of fund holdings, or a
 * bind/open-account prompt when no asset account is present. onWellebexCreate wires the views and
 * picks the prompt layout, and each onResume starts a background thread that posts two CRM HTTP
 * requests. Their callbacks store the results in fields and send message codes 11, 22 or 33 to the
 * shared handler, which updates the views on the main thread. Binary trade packets sent through
 * MacsNetManager come back to the same handler as INetworkEvent objects keyed by function id. A
 * stored "open_or_close" preference masks or reveals the three amounts.
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.hsactivity.trade.futures.BookingOpenAccount;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.friends.FriendListView;
import com.wellebex.winner.application.hsactivity.productstore.LicaiProductDetailActivity;
import com.wellebex.winner.application.hsactivity.productstore.LicaiProductListActivity;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.model.FundProduct;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyAssetAccountActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Runs on the main thread and takes two kinds of message: network events, told apart by
     * function id, and plain what codes (11 for the asset summary, 22 for holdings present, 33 for
     * no holdings), which the HTTP callbacks send from their own threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TablePacket resp;
            // The instanceof check already rejects null, so any non-event message, including the
            // what codes, falls to the else branch.
            if (msg.obj != null && msg.obj instanceof INetworkEvent) {
                INetworkEvent event = (INetworkEvent) msg.obj;
                switch (event.getFunctionId()) {
                    case 301:
                        resp = new TablePacket(event.getMessageBody());
                        // The 301 reply carries a JSON text whose "p_result" array holds one
                        // object per account.
                        String brunch = resp.getString("responseStr");
                        try {
                            JSONArray accountjson = JSONObject.parseObject(brunch).getJSONArray("p_result");
                            if (accountjson == null || accountjson.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < accountjson.size(); i++) {
                                JSONObject obj = accountjson.getJSONObject(i);
                                float assetCurrent = Tool.parseFloat(obj.getString("f_totalasset"), 0f);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 28004:
                        resp = new TablePacket(event.getMessageBody());
                        // A new adapter is bound so the list rebuilds from fundProducts, and the
                        // list height is then recomputed to fit every row.
                        holdAdapter = new HoldAdapter();
                        holdListView.setAdapter(holdAdapter);
                        Tool.setListViewHeightBasedOnChildren(holdListView);
                        // Passes this handler so that quote replies for the stocks list come back
                        // through the same dispatch.
                        H5DataCenter.getInstance().requestStockQuotes(stocks, handler, "");
                        break;
                    case 911:
                        resp = new TablePacket(event.getMessageBody());
                        resp.getString("responseStr");
                        break;
                    case 28380:
                        resp = new TablePacket(event.getMessageBody());
                        // The 28380 reply fills the three amount views straight from the packet
                        // strings, with no scaling and no masking.
                        String futureBalance = resp.getString("total_balance");
                        String enable_balanceStr = resp.getString("enable_balance");
                        String holdMargin = resp.getString("hold_margin");
                        totalMoneyTv.setText(futureBalance);
                        enableMoneyTv.setText(enable_balanceStr);
                        currentProfitTv.setText(holdMargin);
                        break;
                    default:
                        break;
                }

            } else {
                switch (msg.what) {
                    case 11:
                        // Summary values are only shown to a logged-in user; otherwise the views
                        // keep whatever they already hold.
                        if (!Tool.isLoggedIn()) {
                            return;
                        }
                        // With the hide preference set to "close", asterisks replace the amounts
                        // and the fetched values stay in the fields until the user reveals them.
                        if ("close".equals(PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).getString("open_or_close", ""))) {
                            maskAmounts("close");
                            return;
                        }

                        String totalMoneyStr = totalShares;
                        if (Tool.isEmpty(totalMoneyStr)) {
                            totalMoneyTv.setText("--");
                        } else {
                            // totalShares is shown as is, while the next two values are divided by
                            // 10000 first; for example, a totalProfit of 123456 becomes 12.3456
                            // before formatting to two decimals.
                            totalMoneyTv.setText(Tool.formatDecimal(Double.valueOf(totalMoneyStr), 2));
                        }
                        enableMoneyTv.setText(Tool.formatDecimal(totalProfit / 10000.0f, 2));
                        currentProfitTv.setText(Tool.formatDecimal(totalValue / 10000.0f, 2));
                        break;
                    case 22:
                        // Holdings exist, so the title row and the trade link are shown and a
                        // fresh adapter is bound over the list that postShares has just replaced.
                        holdTitleLayout.setVisibility(View.VISIBLE);
                        assetToTradeLayout.setVisibility(View.VISIBLE);
                        holdAdapter = new HoldAdapter();
                        holdListView.setAdapter(holdAdapter);
                        Tool.setListViewHeightBasedOnChildren(holdListView);
                        break;
                    case 33:
                        holdTitleLayout.setVisibility(View.GONE);
                        assetToTradeLayout.setVisibility(View.GONE);
                        // A ViewStub leaves its parent once inflated, and inflating it a second
                        // time throws, so the no-holdings layout is inflated and its button wired
                        // only on the first 33.
                        if (noHoldAccountStub.getParent() != null) {
                            noHoldAccountStub.inflate();
                            noHoldImage = (ImageView) findViewById(R.id.viewsub_asset_imageview);
                            noHoldText = (TextView) findViewById(R.id.viewsub_asset_text);
                            assetTradeBtn = (Button) findViewById(R.id.viewsub_asset_trade_btn);
                            assetTradeBtn.setOnClickListener(MyAssetAccountActivity.this);
                        }
                        break;
                }
            }
        }
    };
    /**
     * Package-private view fields are written in onWellebexCreate and read by the handler and the
     * click listener, which all run on the main thread.
     */
    TextView totalMoneyTv;
    private LinearLayout totalMoneyLayout;
    TextView enableMoneyTv;
    TextView currentProfitTv;
    private ImageView totalMoneyImage;
    private ViewStub noFutureAccountStub;
    private ImageView noAccountImage;
    private TextView noAccountText;
    private Button bindBtn;
    private Button openBtn;
    ViewStub noHoldAccountStub;
    ImageView noHoldImage;
    TextView noHoldText;
    Button assetTradeBtn;
    LinearLayout holdTitleLayout;
    LinearLayout assetToTradeLayout;

    FriendListView holdListView;
    private TablePacket packet;
    private List<String> stringList = new ArrayList<String>();
    /**
     * Set by the loadCustomerAssets callback from its response and read when message 11 arrives or
     * when the amounts are revealed; a null or empty value is shown as "--".
     */
    String totalShares;
    /**
     * Both raw values are shown divided by 10000; they default to 0 when the response value cannot
     * be parsed.
     */
    float totalProfit = 0.0f;
    float totalValue = 0.0f;
    /**
     * Replaced whenever the list is rebound (codes 22 and 28004); postShares notifies whichever
     * instance is current.
     */
    HoldAdapter holdAdapter = new HoldAdapter();
    private float totalBalance = 0.0f;

    /**
     * Holdings backing HoldAdapter and the item click handler; it is only cleared and refilled on
     * the main thread, in postShares.
     */
    ArrayList<FundProduct> fundProducts = new ArrayList<>();

    private ConcurrentHashMap<String, Double> priceCache = new ConcurrentHashMap<>();
    ArrayList<Stock> stocks = new ArrayList<>();
    private boolean enabled = true;
    /**
     * Time of the last accepted list click, used for a one-second guard against repeated taps.
     */
    long lastClickTime = 0L;
    public static final int REQUEST_CODE = 0x03E8;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title views come from AbstractActivity and are restyled here with a red gradient
        // header and a white title.
        titleWidget.setBackgroundResource(R.drawable.head_red_gradient);
        mytitlelayout.setBackgroundResource(R.drawable.head_red_gradient);
        homeBtn.setImageResource(R.drawable.licai_product_back);
        titleTv.setTextColor(Color.WHITE);
    }

    @Override
    @SuppressLint("NewApi")
    public void onWellebexCreate(Bundle savedInstanceState) {
        // Binds the layout, and if the user has no asset account, or one with a null bank name,
        // inflates the no-account stub with bind and open buttons.
        setContentView(R.layout.myinfo_asset_account_layout);
        totalMoneyImage = (ImageView) findViewById(R.id.myinfo_future_total_money_image);
        totalMoneyTv = (TextView) findViewById(R.id.myinfo_future_total_money_tv);
        totalMoneyLayout = (LinearLayout) findViewById(R.id.myinfo_future_total_money_layout);
        enableMoneyTv = (TextView) findViewById(R.id.myinfo_future_enable_money_tv);
        currentProfitTv = (TextView) findViewById(R.id.myinfo_future_current_profit_tv);
        holdListView = (FriendListView) findViewById(R.id.myinf_future_hold_listview);
        noFutureAccountStub = (ViewStub) findViewById(R.id.viewsub_no_future_account);
        noHoldAccountStub = (ViewStub) findViewById(R.id.viewsub_no_hold_account);
        holdTitleLayout = (LinearLayout) findViewById(R.id.asset_hold_title_layout);
        assetToTradeLayout = (LinearLayout) findViewById(R.id.myinfo_asset_to_trade_layout);
        findViewById(R.id.myinfo_future_trade).setOnClickListener(this);
        assetToTradeLayout.setOnClickListener(this);//跳到资产交易
        totalMoneyImage.setOnClickListener(this);
        // With no asset account, a logged-in user sees only the open button, while a logged-out
        // user also gets the bind button.
        if (MyUserInfoYA.assetAccount == null) {
            //未绑定
            noFutureAccountStub.inflate();
            noAccountImage = (ImageView) findViewById(R.id.viewsub_imageview);
            noAccountText = (TextView) findViewById(R.id.viewsub_text);
            bindBtn = (Button) findViewById(R.id.viewsub_bind_btn);
            openBtn = (Button) findViewById(R.id.viewsub_open_btn);
            openBtn.setText("财富预约开户");
            if (Tool.isLoggedIn()) {
                //已登录且未绑定
                noAccountText.setText("您尚未开通财富账户");
                bindBtn.setVisibility(View.GONE);
            }
            bindBtn.setOnClickListener(this);
            openBtn.setOnClickListener(this);

        } else if (MyUserInfoYA.assetAccount.getBankName() == null) {
            noFutureAccountStub.inflate();
            noAccountImage = (ImageView) findViewById(R.id.viewsub_imageview);
            noAccountText = (TextView) findViewById(R.id.viewsub_text);
            bindBtn = (Button) findViewById(R.id.viewsub_bind_btn);
            openBtn = (Button) findViewById(R.id.viewsub_open_btn);
            bindBtn.setVisibility(View.GONE);
            noAccountText.setText("您尚未开通财富账户");
            openBtn.setText("财富预约开户");
            noAccountImage.setImageResource(R.drawable.my_future_no_open);
            bindBtn.setOnClickListener(this);
            openBtn.setOnClickListener(this);
        }
        holdListView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                HsLog.error("---" + scrollX + "--" + scrollY + "--" + oldScrollX + "--" + oldScrollY);
            }
        });
        holdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click is ignored when it comes 1000 ms or less after the last accepted one;
                // lastClickTime is updated only after the assistant check passes, so a refused
                // click does not start the one-second window.
                long curClickTime = Calendar.getInstance().getTimeInMillis();
                if (curClickTime - lastClickTime > 1000) {
                    // The "selected_assistant" runtime value must be exactly "true"; otherwise a
                    // toast is shown and nothing opens.
                    if (!"true".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("selected_assistant"))) {
                        Tool.showToast("您尚未选择财富专员!");
                        return;
                    }
                    lastClickTime = curClickTime;
                    FundProduct product = fundProducts.get(position);
                    // Fields are read back in the order loadCustomShares filled them: category
                    // holds c_fundcode, fundCode holds the c_fundname display name, company holds
                    // is_finish, and establishDate holds c_managercode.
                    String fundCode = product.getCategory();
                    String productName = product.getFundCode();
                    String isFinish = product.getCompany();
                    Intent intent = new Intent(MyAssetAccountActivity.this, LicaiProductDetailActivity.class);
                    intent.putExtra("product_name", productName);
                    intent.putExtra("is_show_netvalue", true);
                    intent.putExtra("fund_code", fundCode);
                    intent.putExtra("isFinish", isFinish);
                    intent.putExtra("c_managercode", product.getEstablishDate());
                    // The fund code is also stored in the runtime config, where other screens can
                    // read it without the intent extras.
                    WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("product_fund_code", fundCode);
                    startActivity(intent);
                }
            }
        });
        // Only "close" masks the amounts when the screen is created; "open" and the empty default
        // both leave them visible.
        String open_or_close = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext()).getString("open_or_close", "");
        if ("open".equals(open_or_close)) {
            totalMoneyImage.setImageResource(R.drawable.myinfo_eye_open);
        } else if ("close".equals(open_or_close)) {
            totalMoneyImage.setImageResource(R.drawable.myinfo_eye_close);
            maskAmounts(open_or_close);
        }
    }

    /**
     * Does nothing unless given "close"; the values behind the mask are restored by the handler's
     * code 11 or by the eye toggle.
     */
    private void maskAmounts(String open_or_close) {
        if ("close".equals(open_or_close)) {
            totalMoneyTv.setText("****");
            enableMoneyTv.setText("****");
            currentProfitTv.setText("****");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the content lay out behind the status bar, which the custom bar from
        // needCustomStarBar appears to need; it runs on each resume because the flags can be reset
        // while the screen is away.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Calling setVisibility on a ViewStub also reaches its inflated layout after inflation,
        // and VISIBLE inflates the stub if it never was, so this works whichever branch
        // onWellebexCreate took.
        if (Tool.isLoggedIn() && MyUserInfoYA.assetAccount != null) {
            noFutureAccountStub.setVisibility(View.GONE);
            holdListView.setVisibility(View.VISIBLE);
            findViewById(R.id.my_future_hold_layout).setVisibility(View.VISIBLE);
            holdListView.setVisibility(View.VISIBLE);

        } else {
            noFutureAccountStub.setVisibility(View.VISIBLE);
            holdListView.setVisibility(View.GONE);
            findViewById(R.id.my_future_hold_layout).setVisibility(View.GONE);
            holdListView.setVisibility(View.GONE);
        }
        // Both loaders are started from a background thread, and each sends its results back
        // through the handler, so views are never touched off the main thread; they run again on
        // every resume and so refresh the data.
        if (MyUserInfoYA.assetAccount != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadCustomerAssets();
                    loadCustomShares();
                }
            }).start();
        }
        totalMoneyTv.requestFocus();
        totalMoneyTv.setFocusableInTouchMode(true);
    }

    /**
     * Posts the encoded phone number with an empty JSON body to the CRM selectCustomShares
     * endpoint. A body containing "errorCode" is treated as an error object: its error_info is
     * shown and the empty-holdings state (33) is posted. Any other body is parsed as an array of
     * holdings.
     */
    final void loadCustomShares() {
        Map<String, String> urlMap = new HashMap<String, String>();
        Map<String, String> paramsMap = new HashMap<String, String>();
        String mobil_tel = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
        mobil_tel = Tool.encodeMobile(mobil_tel);
        paramsMap.put("mobile_tel", mobil_tel);
        JSONObject reqParams = new JSONObject();
        OkHttpUtils.postJson(WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address") + "/CustomerInfoController/selectCustomShares", urlMap, paramsMap, reqParams.toJSONString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseText = response.body().string();
                    // The empty branch lets a body that is empty or has no "errorCode" fall
                    // through to the array parsing below.
                    if (Tool.isEmpty(responseText) || !responseText.contains("errorCode")) {
                    } else {
                        JSONObject retu = JSONObject.parseObject(responseText);
                        Tool.showToast(retu.getString("error_info"));
                        handler.sendEmptyMessage(33);
                        return;
                    }
                    JSONArray assetsaccountJson = JSONArray.parseArray(responseText);
                    // Rows are collected into a new list that replaces the holdings on the main
                    // thread, so a reload does not append to them.
                    final ArrayList<FundProduct> loaded = new ArrayList<>();
                    if (assetsaccountJson != null && assetsaccountJson.size() > 0) {
                        for (int i = 0; i < assetsaccountJson.size(); i++) {
                            JSONObject obj = assetsaccountJson.getJSONObject(i);
                            FundProduct product = new FundProduct();
                            // The JSON keys do not match the setter names: c_fundname goes into
                            // fundCode, c_fundvalue into fundName, c_fundprofit into riskLevel and
                            // f_lastshares into remark, and HoldAdapter reads these same setters
                            // back to fill each row.
                            product.setFundCode(obj.getString("c_fundname"));
                            product.setFundName(obj.getString("c_fundvalue"));
                            product.setNetValue(obj.getString("f_netvalue"));
                            product.setDailyGrowth(obj.getString("f_realshares"));
                            product.setRiskLevel(obj.getString("c_fundprofit"));
                            product.setCategory(obj.getString("c_fundcode"));
                            product.setCompany(obj.getString("is_finish"));
                            product.setRemark(obj.getString("f_lastshares"));
                            product.setEstablishDate(obj.getString("c_managercode"));
                            product.setFavorite(obj.getBoolean("is_show_netvalue"));
                            loaded.add(product);
                        }
                        // A non-empty array shows the holdings (22), while a null or empty one
                        // clears the list and shows the no-holdings stub (33).
                        postShares(loaded, 22);
                    } else {
                        postShares(loaded, 33);
                    }
                }
                response.close();
            }
        });
    }

    /**
     * handler.post and sendEmptyMessage queue to the same main looper in order, so the list has
     * been replaced before message 22 binds a new adapter over it or message 33 hides the list.
     */
    private void postShares(final ArrayList<FundProduct> loaded, int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fundProducts.clear();
                fundProducts.addAll(loaded);
                holdAdapter.notifyDataSetChanged();
            }
        });
        handler.sendEmptyMessage(what);
    }

    @Override
    public boolean needCustomStarBar() {
        return true;
    }

    ////////////////////////////////////网络请求部分//////////////////////////

    //一账通子账户的查询
    private void queryCustomAccount(BindAccountModel bindAccountModel) {
        // Function 911 sends a paged JSON text in "requestStr"; the account value from getBankName
        // is pasted in without quotes, so a value of 12345 yields "p_acco":12345.
        TablePacket ta = new TablePacket(125, 911);
        ta.setFunctionId(911);
        String extra = bindAccountModel.getBankName(); //拿到查询的字段
        extra = "{\"p_currpage\":\"1\",\"p_pagerow\":\"22\",\"p_accotype\":\"1\",\"p_acco\":" + extra + "}";
        ta.putString("requestStr", extra);
        // The reply comes back to the handler as function 911.
        MacsNetManager.sendTradePacket(ta, handler, false);
    }

    //我的财富查询
    private void queryFutureBalance(BindAccountModel bindAccountModel) {
        // The "operator_no_password" parameter must hold the operator number and password
        // separated by a comma; with no comma, strs[1] throws ArrayIndexOutOfBoundsException.
        String operator_nos = WinnerApplication.getInstance().getParamConfig().getValue("operator_no_password");
        final String[] strs = operator_nos.split(",");
        String operator_no = strs[0];
        String op_password = strs[1];
        // Function 28380 asks the futures trade server for the balances of the account's fund
        // account; the handler's 28380 case puts total, enable and margin into the three amount
        // views.
        TablePacket entrust = new TablePacket(111, 28380);
        entrust.putString("operator_no", operator_no);
        entrust.putString("user_type", "1");
        entrust.putString("op_password", op_password);
        // The user's phone number is sent as the operator station.
        entrust.putString("op_station", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
        entrust.putString("fund_account", bindAccountModel.getBankAccount());
        RequestAPI.fillCommonParams(entrust);
        entrust.putString("trade_server", "trade_futures_default");
        entrust.putString("op_branch_no", "8888");
        entrust.putString("branch_no", "8888");
        MacsNetManager.sendBizPacket(entrust, handler);
    }

    //持仓查询
    private void auditFundAccount(BindAccountModel bindAccountModel) {
        String operator_nos = WinnerApplication.getInstance().getParamConfig().getValue("operator_no_password");
        final String[] strs = operator_nos.split(",");
        String operator_no = strs[0];
        String op_password = strs[1];
        // Function 28004 queries holdings for the same fund account; the handler's 28004 case
        // rebinds the list and then requests quotes for the stocks list.
        TablePacket entrust = new TablePacket(111, 28004);
        entrust.putString("operator_no", operator_no); //柜员号
        entrust.putString("user_type", "1");
        entrust.putString("op_password", op_password);
        entrust.putString("audit_action", "0");
        entrust.putString("fund_account", bindAccountModel.getBankAccount()); //资金账号
        RequestAPI.fillCommonParams(entrust);
        entrust.putString("trade_server", "trade_futures_default");
        entrust.putString("op_branch_no", "8888");
        entrust.putString("branch_no", "8888");
        MacsNetManager.sendBizPacket(entrust, handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewsub_bind_btn: {//到绑定页面
                // Routes to a screen by its menu id string through ForwardUtils rather than
                // through a class.
                ForwardUtils.toActivityById(this, "1-50-1-1-1");
            }
            break;
            case R.id.viewsub_open_btn: {//开户
                startActivity(new Intent(this, BookingOpenAccount.class));
            }
            break;
            case R.id.myinfo_future_trade:
                ForwardUtils.toActivityById(this, "1-50-1-1-6");
                break;//到交易
            case R.id.viewsub_asset_trade_btn: //跳到资产交易
            // Both the stub's trade button and the trade link open the product list, but only for
            // a logged-in user with "selected_assistant" set to "true"; each check that fails
            // shows its own toast.
            case R.id.myinfo_asset_to_trade_layout: {
                if (!Tool.isLoggedIn()) {
                    Tool.showToast("您尚未绑定!");
                    return;
                }
                String corpName = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("prof_flag");
                String corpRiskLevel = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("corp_risk_level");
                if (!"true".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("selected_assistant"))) {
                    Tool.showToast("您尚未选择财富专员!");
                    return;
                }
                startActivity(new Intent(this, LicaiProductListActivity.class));
            }
            break;
            case R.id.myinfo_future_total_money_image:
                // Cycles the stored preference, where empty or "open" becomes "close" and "close"
                // becomes "open"; commit writes it synchronously, so handler code 11 and the next
                // onWellebexCreate read the new value.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext());
                String open_or_close = defaultSharedPreferences.getString("open_or_close", "");
                //null 之前还没有设置,默认是open, open之后是close， close之后是open
                if (Tool.isEmpty(open_or_close)) {
                    totalMoneyImage.setImageResource(R.drawable.myinfo_eye_close);
                    defaultSharedPreferences.edit().putString("open_or_close", "close").commit();
                    maskAmounts("close");
                } else if ("open".equals(open_or_close)) {
                    totalMoneyImage.setImageResource(R.drawable.myinfo_eye_close);
                    defaultSharedPreferences.edit().putString("open_or_close", "close").commit();
                    maskAmounts("close");
                } else if ("close".equals(open_or_close)) {
                    totalMoneyImage.setImageResource(R.drawable.myinfo_eye_open);
                    defaultSharedPreferences.edit().putString("open_or_close", "open").commit();
                    // Revealing rebuilds the text from the cached fields instead of fetching
                    // again, using the same scaling as handler code 11.
                    if (Tool.isEmpty(totalShares)) {
                        totalMoneyTv.setText("--");
                    } else {
                        totalMoneyTv.setText(Tool.formatDecimal(Double.valueOf(totalShares), 2));
                    }
                    // Without an asset account the two scaled amounts have no data behind them and
                    // show "--".
                    if (MyUserInfoYA.assetAccount == null) {
                        enableMoneyTv.setText("--");
                        currentProfitTv.setText("--");
                    } else {
                        enableMoneyTv.setText(Tool.formatDecimal(totalProfit / 10000.0f, 2));
                        currentProfitTv.setText(Tool.formatDecimal(totalValue / 10000.0f, 2));
                    }

                }
                break;
        }
    }

    //资产概要
    final void loadCustomerAssets() {
        // Posts the encoded phone number to the CRM selectCustomerAssetsForApp endpoint and
        // expects a single JSON object. A "return_code" of "errorCode" shows error_info and leaves
        // the fields unchanged. Otherwise the three summary fields are stored and message 11 asks
        // the handler to display them.
        Map<String, String> urlMap = new HashMap<String, String>();
        Map<String, String> paramsMap = new HashMap<String, String>();
        String mobil_tel = WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone();
        mobil_tel = Tool.encodeMobile(mobil_tel);
        paramsMap.put("mobile_tel", mobil_tel);


        JSONObject reqParams = new JSONObject();
        OkHttpUtils.postJson(WinnerApplication.getInstance().getParamConfig()
                .getValue("yalc_crm_http_address") + "/CustomerInfoController/selectCustomerAssetsForApp", urlMap, paramsMap, reqParams.toJSONString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseText = response.body().string();
                    JSONObject retu = JSON.parseObject(responseText);
                    // A body that parses to null stops here without any view update.
                    if (retu == null) {
                        return;
                    }
                    if ("errorCode".equals(retu.getString("return_code"))) {
                        //其他错误
                        Tool.showToast(retu.getString("error_info"));
                        return;
                    }
                    // The fields are written on the OkHttp callback thread, and the handler reads
                    // them only after message 11 is delivered on the main thread.
                    totalShares = retu.getString("f_totalshares");
                    totalProfit = Tool.parseFloat(retu.getString("f_totalprofit"), 0f);
                    totalValue = Tool.parseFloat(retu.getString("f_totalvalue"), 0f);
                    handler.sendEmptyMessage(11);
                }
                response.close();
            }
        });
    }

    /**
     * Renders one row per entry in fundProducts, reusing the row views through a ListItemView
     * holder kept in the view tag so findViewById runs only once per row view.
     */
    class HoldAdapter extends BaseAdapter {
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ListItemView item = null;
            if (convertView == null) {
                item = new ListItemView();
                convertView = LayoutInflater.from(MyAssetAccountActivity.this).inflate(R.layout.myinfo_asset_hold_listview_item, null);
                item.fundName = (TextView) convertView.findViewById(R.id.asset_fund_name);
                item.realShare = (TextView) convertView.findViewById(R.id.fund_real_share);
                item.netValue = (TextView) convertView.findViewById(R.id.fund_net_value);
                item.profit = (TextView) convertView.findViewById(R.id.fund_profit);
                item.lastShareValue = (TextView) convertView.findViewById(R.id.fund_lastshare_value);
                convertView.setTag(item);
            } else {
                item = (ListItemView) convertView.getTag();
            }
            // pos indexes fundProducts directly, so the list must not change between getCount and
            // getView; postShares replaces it only on the main thread and then notifies the
            // adapter.
            FundProduct product = fundProducts.get(pos);
            item.fundName.setText(product.getFundCode());
            item.realShare.setText(product.getNetValue());
            item.lastShareValue.setText(product.getRemark());
            // The values stored from c_fundvalue and c_fundprofit are divided by 10000 before
            // formatting; Float.parseFloat throws on a null or non-numeric value, so each holding
            // needs both as numbers.
            item.netValue.setText(Tool.formatDecimal(2, "" + Float.parseFloat(product.getFundName()) / 10000));
            item.profit.setText(Tool.formatDecimal(2, "" + Float.parseFloat(product.getRiskLevel()) / 10000));
            // Profit colour follows the sign of the scaled value: for example c_fundprofit
            // "-25000" gives -2.5 and green, "0" gives grey, and anything above zero gives red.
            float profits = Float.parseFloat(product.getRiskLevel()) / 10000;
            if (profits > 0) {
                item.profit.setTextColor(0xffeb3349); // 红色
            } else if (profits == 0) {
                item.profit.setTextColor(0xff898989); // 灰色
            } else {
                item.profit.setTextColor(0xff02ae65); //绿色
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return fundProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Holds the five TextViews of one inflated row so getView can refill a recycled row without
     * looking its children up again.
     */
    static class ListItemView {
        public TextView fundName;
        public TextView realShare;
        public TextView netValue;
        public TextView profit;
        public TextView lastShareValue;
    }
}
