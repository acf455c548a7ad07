/*
 * Popup where the user sets or edits a cloud price alert for one contract, with four optional
 * bounds: upper and lower price, and upper and lower percentage change. checkAndSubmit turns the
 * fields into string values with "1"/"0" enable flags, checks them against the latest price and
 * change, and starts a token request on a background thread. Each server call first gets an access
 * token, and the token callback then posts the save, update, delete or query. editMode 1 edits an
 * existing record, identified by alertId and filled in by bindRecord; any other mode creates an
 * alert, and mode 0 queries existing records at construction.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Stock.YuJingManagerActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.receiver.YuJingEntiryCopy;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.trade.views.MyStockSoftkeyboard;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class FutureWarningWindow extends PopupWindow {

    private static String queuePriceLabel = "排队价";
    private static String counterPriceLabel = "对手价";
    private static String marketPriceLabel = "市价";
    private static String lastPriceLabel = "最新价";
    private static String overPriceLabel = "超价";

    private String[] priceLabels = {queuePriceLabel, counterPriceLabel, marketPriceLabel, lastPriceLabel, overPriceLabel};

    Stock stock;
    Activity activity;

    private View layoutView;
    private static final int inputMethodAnimStyle = android.R.style.Animation_InputMethod;
    public static final int dialogAnimStyle = android.R.style.Animation_Dialog;
    private int animationStyle;
    /**
     * Each URL field starts empty; loadConfig fills them by appending an endpoint name to baseUrl.
     */
    private String saveUrl = "";
    private String tokenUrl = "";
    private String alertChannel = "";
    private String updateUrl = "";
    private String deleteUrl = "";
    private String baseUrl = "";

    /**
     * The values and their enable flags are sent to the server as strings. checkAndSubmit sets
     * each pair together, so a disabled bound carries the value "0".
     */
    private String upPriceEnabled = "0";
    private String downPriceEnabled = "0";
    private String upRangeEnabled = "0";
    private String downRangeEnabled = "0";
    private String upPrice = "0";
    private String downPrice = "0";
    private String upRange = "0";
    private String downRange = "0";

    /**
     * Cleared when the no-condition tip is shown. While it is false, a submit that passes every
     * check starts no request, and the end of checkAndSubmit sets it back to true.
     */
    private boolean submitReady = true;

    /**
     * Last raw body of a token reply, written by TokenResponseCallback on its callback thread.
     */
    String responseBody;

    /**
     * Token from the latest token reply. deleteRemind reads it from here, while the save, update
     * and query calls receive it as an argument.
     */
    String accessToken;
    boolean tokenRetried;
    String pendingText;

    /**
     * Static, so it is shared by all instances; together with submitReady it gates submission.
     */
    private static boolean submitEnabled = true;

    /**
     * Record set by bindRecord; a delete sends its yjId.
     */
    YuJingEntiryCopy.DataBean currentRecord;
    YuJingEntiryCopy entryCopy;

    TextView upPriceInput;
    TextView downPriceInput;

    View.OnLongClickListener longClickListener = new ValueLongClickListener(this);

    /**
     * Reads the four fields, derives the values and flags, and stops at the first rule that fails.
     * The failure is shown as a tip on the shared FutureTradeDialog, with a listener for its
     * button. Only input that passes every check reaches the token request.
     */
    public void checkAndSubmit() {
        String priceUp = upPriceInput.getText().toString();
        String priceDown = downPriceInput.getText().toString();
        String priceUpRatio = upRangeInput.getText().toString();
        String priceDownRatio = downRangeInput.getText().toString();

        // Normalize empty inputs
        if (!"".equals(priceUp)) {
            upPrice = priceUp;
            upPriceEnabled = "1";
        } else {
            upPriceEnabled = "0";
            upPrice = "0";
        }

        if (!"".equals(priceDown)) {
            downPrice = priceDown;
            downPriceEnabled = "1";
        } else {
            downPriceEnabled = "0";
            downPrice = "0";
        }

        if (!"".equals(priceUpRatio)) {
            upRange = priceUpRatio;
            upRangeEnabled = "1";
        } else {
            upRangeEnabled = "0";
            upRange = "0";
        }

        if (!"".equals(priceDownRatio)) {
            downRange = priceDownRatio;
            downRangeEnabled = "1";
        } else {
            downRangeEnabled = "0";
            downRange = "0";
        }

        // With every field empty there is nothing to save. In edit mode the record is deleted
        // through a token request with action 2; otherwise a tip asks for at least one condition.
        if ("".equals(priceUp) && "".equals(priceDown) && "".equals(priceUpRatio) && "".equals(priceDownRatio)) {
            if (editMode == 1) {
                requestAccessToken(2);
            } else {
                FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "至少使用一个预警条件");
                FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new MinConditionDialogListener(this));
                submitReady = false;
                FutureTradeDialog.getInstance().show();
            }
            // Both branches return here, so an empty form never reaches the threshold checks.
            return;
        }

        // Rejects a value ending in a decimal point, such as "12." or "-.", and a lone minus left
        // in a change field, before the parse below can fail on them. All four fields are then
        // cleared, not only the one at fault.
        boolean hasInvalidChar = (!"".equals(priceUp) && upPriceInput.getText().toString().endsWith("."))
                || (!"".equals(priceDown) && downPriceInput.getText().toString().endsWith("."))
                || (!"".equals(priceUpRatio) && (upRangeInput.getText().toString().endsWith(".") || "-".equals(priceUpRatio)))
                || (!"".equals(priceDownRatio) && (downRangeInput.getText().toString().endsWith(".") || "-".equals(priceDownRatio)));

        if (hasInvalidChar) {
            upRangeInput.setText("");
            downRangeInput.setText("");
            downPriceInput.setText("");
            upPriceInput.setText("");
            showInvalidCharDialog();
            return;
        }

        // A threshold already reached would fire at once, so it is refused. Example: with a latest
        // price of 3500, an upper price of 3500 is rejected and 3501 passes. The parse runs before
        // the flag test, which relies on the normalization and the character check above.
        if (Float.parseFloat(upPrice) <= latestPrice && "1".equals(upPriceEnabled)) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "当前价格已到达设置的价格上限！");
            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new UpPriceReachedListener(this));
            FutureTradeDialog.getInstance().show();
            return;
        }

        // Mirror rule for the lower price. Example: with a latest price of 3500, a lower bound of
        // 3500 is rejected and 3499 passes.
        if (Float.parseFloat(downPrice) >= latestPrice && "1".equals(downPriceEnabled)) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "当前价格已到达设置的价格下限！");
            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new DownPriceReachedListener(this));
            FutureTradeDialog.getInstance().show();
            return;
        }

        // latestRange holds the change parsed from the stock's getAnyPersent string. Example: at
        // 1.5, an upper change of 1.5 is rejected and 2 passes.
        if (Float.parseFloat(upRange) <= latestRange && "1".equals(upRangeEnabled)) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "当前涨幅已到达设置的涨幅上限！");
            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new UpRangeReachedListener(this));
            FutureTradeDialog.getInstance().show();
            return;
        }

        // Example: at latestRange -0.8, a lower change of -0.5 is rejected because it is not below
        // the current change, while -1 passes.
        if (Float.parseFloat(downRange) >= latestRange && "1".equals(downRangeEnabled)) {
            FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "当前涨幅已到达设置的涨幅下限！");
            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new DownRangeReachedListener(this));
            FutureTradeDialog.getInstance().show();
            return;
        }

        if (!submitEnabled) {
            // no-op
        }

        // The token request runs on a new thread. Its callback, built with action 1, then saves or
        // updates according to editMode.
        if (submitEnabled && submitReady) {
            new Thread(new SaveTokenRunnable(this)).start();
        }
        // The reset runs on every path that gets this far, so a submit skipped once does not block
        // later ones.
        submitReady = true;
    }

    TextView upRangeInput;
    TextView downRangeInput;
    RelativeLayout upPriceRow;
    RelativeLayout downPriceRow;
    RelativeLayout upRangeRow;
    RelativeLayout downRangeRow;

    ImageView upPriceClear;
    ImageView downPriceClear;
    ImageView upRangeClear;
    ImageView downRangeClear;

    private Button cancelButton;
    private Button confirmButton;
    private TextView stockNameView;
    TextView topText;

    /**
     * Code-type value string sent with each record request, set by loadConfig.
     */
    String marketType;
    String contractCode;
    String contractName;
    /**
     * Push registration id. It is sent as userId in each request built here and is part of the MAC
     * input.
     */
    String pushRegId;
    MyStockSoftkeyboard keyboard;

    /**
     * Reference price rounded to two decimals by loadReferencePrice.
     */
    float referencePrice = 0;
    int editMode;
    /**
     * Record id sent as yjId on update. It is empty until setAlertId is called.
     */
    String alertId = "";

    /**
     * These are the values each bound is checked against. They come from the stock at construction
     * and from updateLatestPrice afterwards.
     */
    double latestPrice = 0;
    float latestRange = 0;

    /**
     * Shows the illegal-character tip; the button listener only hides the dialog again.
     */
    public void showInvalidCharDialog() {
        FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "不能有非法字符！");
        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new IllegalCharDialogListener(this));
        FutureTradeDialog.getInstance().show();
    }

    View.OnClickListener clickListener = new ValueClickListener(this);

    /**
     * Target of the messages that HTTP callbacks send, such as the save reply with what 2.
     */
    Handler messageHandler = new ResponseHandler(this);

    /**
     * Passed as the target of the realtime quote request made in edit mode.
     */
    private Handler quoteHandler = new QuoteHandler(this);

    /**
     * Order matters. loadConfig needs stock and activity, initView needs editMode and stock, and
     * bindListeners needs the views that initView finds. The activity window is dimmed to alpha
     * 0.4 until closeWindow restores it.
     */
    public FutureWarningWindow(Activity activity, Stock stock, int editMode) {
        this.stock = stock;
        this.activity = activity;
        this.editMode = editMode;

        // Release strings that begin with "1." get the dialog animation; all others get the
        // input-method animation.
        animationStyle = Build.VERSION.RELEASE.startsWith("1.") ? dialogAnimStyle : inputMethodAnimStyle;

        loadConfig();
        initView();

        setAnimationStyle(animationStyle);
        setContentView(layoutView);

        WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        this.activity.getWindow().setAttributes(layoutParams);

        loadReferencePrice();
        bindListeners();

        if (editMode == 1) {
            CodeInfo codeInfo = this.stock.getCodeInfo();
            QuoteFieldsPacket getQuoteFields = new QuoteFieldsPacket();
            getQuoteFields.addCode(codeInfo);
            getQuoteFields.addField((byte) 1);
            getQuoteFields.addField((byte) 49);
            getQuoteFields.addField((byte) 2);
            getQuoteFields.addField((byte) 77);
            // Requests realtime quotes for the stock, delivered to quoteHandler.
            H5DataCenter.getInstance().requestRealtime(this.stock, quoteHandler, null);
        }

        // The checks start from the stock's own price and change. A missing or "--" change counts
        // as 0.
        latestPrice = this.stock.getNewPrice();
        if (!Tool.isEmpty(this.stock.getAnyPersent()) && !"--".equals(this.stock.getAnyPersent())) {
            latestRange = Float.parseFloat(this.stock.getAnyPersent());
        } else {
            latestRange = 0;
        }

        // A new alert first queries existing records: action 0 falls through to queryRecords in
        // the token callback.
        if (editMode == 0) {
            requestAccessToken(0);
        }

        keyboard = new MyStockSoftkeyboard(this.activity, 1);
    }

    /**
     * Reads the endpoints, the channel and the push registration id. The id is taken from saved
     * preferences first, and from the push SDK only when none is stored.
     */
    private void loadConfig() {
        tokenUrl = WinnerApplication.getInstance().getParamConfig().getValue("warning_token_url");
        baseUrl = WinnerApplication.getInstance().getParamConfig().getValue("warning_base_url");

        saveUrl = baseUrl + "saveRemindInfo";
        alertChannel = Tool.getChannel();

        updateUrl = baseUrl + "updateRemindInfo";
        deleteUrl = baseUrl + "deleteRemindInfo";

        SharedPreferences preferences = activity.getSharedPreferences("cn.jpush.android.REGISTRATION_ID", Context.MODE_PRIVATE);
        pushRegId = preferences.getString("regId", "");

        if (Tool.isEmpty(pushRegId)) {
            pushRegId = JPushInterface.getRegistrationID(WinnerApplication.getAppContext());
        }

        // marketType holds the numeric code type only for the log line and is then replaced by
        // Tool.getCodeTypeValue.
        codeType = stock.getCodeInfo().getCodeType();
        marketType = String.valueOf(codeType);
        HsLog.info("codeType", marketType);
        marketType = Tool.getCodeTypeValue(stock.getStockTypeCode());
        contractCode = stock.getCode();
        contractName = stock.getStockName();

        // For special code types, the name sent to the server becomes the upper-cased code.
        if (Tool.isSpecialCodeType(stock.getCodeType())) {
            contractName = stock.getCode().toUpperCase();
        }
    }

    private int codeType;

    private void loadReferencePrice() {
        CodeMessage codeMessage = Tool.getCodeMessage(stock.getCode());
        // With no CodeMessage for the code, referencePrice stays 0.
        if (codeMessage != null) {
            referencePrice = codeMessage.getPrice();
            // Round-trips the price through Tool.formatDecimal, rounding it to two
            // decimals.
            referencePrice = Float.parseFloat(Tool.formatDecimal(2, "" + referencePrice));
        }
    }

    /**
     * The inputs, clear icons and both buttons share clickListener, and the inputs also share
     * longClickListener. Only the four inputs get the "num" tag.
     */
    private void bindListeners() {
        upPriceInput.setTag("num");
        downPriceInput.setTag("num");
        upRangeInput.setTag("num");
        downRangeInput.setTag("num");

        upPriceClear.setOnClickListener(clickListener);
        downPriceClear.setOnClickListener(clickListener);
        downRangeClear.setOnClickListener(clickListener);
        upRangeClear.setOnClickListener(clickListener);

        upPriceInput.setOnClickListener(clickListener);
        downPriceInput.setOnClickListener(clickListener);
        upRangeInput.setOnClickListener(clickListener);
        downRangeInput.setOnClickListener(clickListener);

        upPriceInput.setOnLongClickListener(longClickListener);
        downPriceInput.setOnLongClickListener(longClickListener);
        upRangeInput.setOnLongClickListener(longClickListener);
        downRangeInput.setOnLongClickListener(longClickListener);

        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        // Each field gets its own watcher, all built with the same 10 and -1 arguments.
        upPriceInput.addTextChangedListener(new UpPriceTextWatcher(this, 10, -1));
        downPriceInput.addTextChangedListener(new LowPriceTextWatcher(this, 10, -1));
        upRangeInput.addTextChangedListener(new UpRangeTextWatcher(this, 10, -1));
        downRangeInput.addTextChangedListener(new LowRangeTextWatcher(this, 10, -1));
    }

    /**
     * Uses the day layout for skin 1 or when hosted by YuJingManagerActivity, and the night layout
     * for skin 2. Every view reference below is looked up in that layout.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance());
        int skinType = prefs.getInt("SKIN_TYPE", 1);
        if (skinType == 1 || activity instanceof YuJingManagerActivity) {
            layoutView = LayoutInflater.from(activity).inflate(R.layout.warning_dialog_day, null);
        } else if (skinType == 2) {
            layoutView = LayoutInflater.from(activity).inflate(R.layout.warning_dialog_night, null);
        }

        this.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        topText = (TextView) layoutView.findViewById(R.id.top_text);
        stockNameView = (TextView) layoutView.findViewById(R.id.warning_stock_name);
        upPriceInput = (TextView) layoutView.findViewById(R.id.edit_priceupest);
        downPriceInput = (TextView) layoutView.findViewById(R.id.edit_price_lowest);
        upRangeInput = (TextView) layoutView.findViewById(R.id.edit_upest);
        downRangeInput = (TextView) layoutView.findViewById(R.id.edit_lowest);

        upPriceClear = (ImageView) layoutView.findViewById(R.id.image_settting);
        downPriceClear = (ImageView) layoutView.findViewById(R.id.image_settting2);
        upRangeClear = (ImageView) layoutView.findViewById(R.id.image_settting3);
        downRangeClear = (ImageView) layoutView.findViewById(R.id.image_settting4);

        upPriceRow = (RelativeLayout) layoutView.findViewById(R.id.price_upest);
        downPriceRow = (RelativeLayout) layoutView.findViewById(R.id.price_lowest);
        upRangeRow = (RelativeLayout) layoutView.findViewById(R.id.upest);
        downRangeRow = (RelativeLayout) layoutView.findViewById(R.id.lowest);

        cancelButton = (Button) layoutView.findViewById(R.id.warning_cancle);
        confirmButton = (Button) layoutView.findViewById(R.id.warning_true);

        // The title reads as modifying the alert in edit mode and as setting it otherwise.
        if (editMode == 1) {
            topText.setText("修改云端价格预警-");
        } else {
            topText.setText("设置云端价格预警-");
        }

        // Code-named types show the code in place of the stock name.
        if (Tool.isCodeNamedType(stock.getStockTypeCode())) {
            stockNameView.setText(stock.getCode());
        } else {
            stockNameView.setText(stock.getStockName());
        }
    }

    /**
     * Shows the popup at top center, 30 px down, or dismisses it if it is already showing.
     * Dismissing here does not restore the activity's alpha, which closeWindow does.
     */
    public void toggleWindow() {
        if (!isShowing()) {
            showAtLocation(layoutView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 30);
            setFocusable(true);
        } else {
            dismiss();
        }
    }

    /**
     * Undoes the constructor's setup: it restores full alpha and hides the soft keyboard if it is
     * showing.
     */
    public void closeWindow() {
        dismiss();
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1f;
        activity.getWindow().setAttributes(layoutParams);
        if (keyboard.isShowing()) {
            keyboard.dismiss();
        }
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    /**
     * Refreshes the values the bounds are checked against, and the stock's price too. A "--" or
     * empty change keeps the previous latestRange, while the price always updates.
     */
    public void updateLatestPrice(double price, String changePercent) {
        latestPrice = price;
        if (!"--".equals(changePercent) && !Tool.isEmpty(changePercent)) {
            latestRange = Float.parseFloat(changePercent);
        }
        stock.setNewPrice(price);
    }

    // callbackType: 1 saves or updates, 2 deletes, anything else queries the records
    public String requestAccessToken(int callbackType) {
        // The MAC is a digest of "userId=R&alertChannel=C&timestamp=T&mackey=K", with the fields
        // in exactly this order. The mackey itself is never posted. The method always returns
        // null, and the token arrives in TokenResponseCallback.
        String timestamp = String.valueOf(new Date().getTime());
        String mackey = WinnerApplication.getInstance().getParamConfig().getValue("warning_mackey");
        String params = "userId=" + pushRegId + "&alertChannel=" + alertChannel + "&timestamp=" + timestamp;
        String macCode = Tool.digest(params + "&mackey=" + mackey);

        // A TreeMap sends the form fields sorted by key.
        Map<String, String> formData = new TreeMap<>();
        formData.put("userId", pushRegId);
        formData.put("alertChannel", alertChannel);
        formData.put("timestamp", timestamp);
        formData.put("macCode", macCode);

        OkHttpUtils.post(tokenUrl, formData, new TokenResponseCallback(this, callbackType));
        return null;
    }

    /**
     * Reads the values and flags that checkAndSubmit last wrote; before any submit they are all
     * "0". The reply goes to SaveResponseCallback.
     */
    public void postSaveRemind(String productName, String productCode, String userId, String marketType, String accessToken) {
        Map<String, String> params = new HashMap<>(20);
        params.put("userId", userId);
        params.put("contractCode", productCode);
        params.put("contractName", productName);
        params.put("yjStatus", "1");
        params.put("strategyId", "1");
        params.put("marketType", marketType);
        params.put("upPrice", upPrice);
        params.put("useUpPrice", upPriceEnabled);
        params.put("downPrice", downPrice);
        params.put("useDownPrice", downPriceEnabled);
        params.put("upRange", upRange);
        params.put("useUpRange", upRangeEnabled);
        params.put("downRange", downRange);
        params.put("useDownRange", downRangeEnabled);
        params.put("alertChannel", alertChannel);

        params.put("accessToken", accessToken);
        params.put("specialWkqh", "new");

        // Builds a query string only for the log. HashMap iteration order is unspecified, so key
        // order in the log can vary.
        StringBuilder buffer = new StringBuilder();
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // the access token is kept out of the log
            String value = "accessToken".equals(key) ? "***" : params.get(key);
            if ("".equals(buffer.toString())) {
                buffer.append(key + "=" + value);
            } else {
                buffer.append("&" + key + "=" + value);
            }
        }
        HsLog.info("sysp", saveUrl + "?" + buffer.toString());

        OkHttpUtils.post(saveUrl, params, new SaveResponseCallback(this));
    }

    /**
     * Deletes the record set by bindRecord, by its yjId, using the stored accessToken. The reply
     * goes to DeleteResponseCallback, and the method always returns null.
     */
    public String deleteRemind(YuJingEntiryCopy.DataBean dataBean) {
        Map<String, String> params = new HashMap<>(5);
        params.put("userId", pushRegId);
        params.put("yjId", dataBean.getYjId() + "");
        params.put("alertChannel", alertChannel);
        params.put("accessToken", accessToken);
        OkHttpUtils.post(deleteUrl, params, new DeleteResponseCallback(this));
        return null;
    }

    /**
     * Queries the active records for this contract; the reply goes to QueryResponseCallback.
     */
    public void queryRecords(String productName, String productCode, String userId, String marketType, String accessToken) {
        String url = baseUrl + "queryRecordsByCode";
        Map<String, String> params = new HashMap<>(10);
        HsLog.info("sysp", "path_url=" + url);
        params.put("userId", userId);
        params.put("contractCode", productCode);
        params.put("contractName", productName);
        params.put("yjStatus", "1");
        params.put("marketType", marketType);
        params.put("alertChannel", alertChannel);
        params.put("accessToken", accessToken);

        OkHttpUtils.post(url, params, new QueryResponseCallback(this));
    }

    String queryResponse;

    /**
     * Sends the same fields as postSaveRemind, plus yjId taken from alertId, to the update
     * endpoint.
     */
    public void postUpdateRemind(String productName, String productCode, String userId, String marketType, String accessToken) {
        Map<String, String> params = new HashMap<>(20);
        params.put("userId", userId);
        params.put("contractCode", productCode);
        params.put("contractName", productName);
        params.put("yjId", alertId + "");
        params.put("yjStatus", "1");
        params.put("strategyId", "1");
        params.put("marketType", marketType);
        params.put("upPrice", upPrice);
        params.put("useUpPrice", upPriceEnabled);
        params.put("downPrice", downPrice);
        params.put("useDownPrice", downPriceEnabled);
        params.put("upRange", upRange);
        params.put("useUpRange", upRangeEnabled);
        params.put("downRange", downRange);
        params.put("useDownRange", downRangeEnabled);
        params.put("alertChannel", alertChannel);
        params.put("accessToken", accessToken);
        params.put("specialWkqh", "new");
        HsLog.info("sysp", "path_url=" + updateUrl);

        OkHttpUtils.post(updateUrl, params, new UpdateResponseCallback(this));
    }

    /**
     * Fills in only the enabled bounds of a record and shows their clear icons. Prices are
     * formatted to the contract's decimal places, while changes are shown as stored. Fields of
     * disabled bounds are left unchanged.
     */
    public void bindRecord(YuJingEntiryCopy.DataBean dataBean) {
        currentRecord = dataBean;
        int decimalPlaces = Tool.getPriceDecimals(dataBean.getContractCode());

        if ("1".equals(dataBean.getUseUpPrice())) {
            upPriceInput.setText(Tool.formatDecimal(decimalPlaces, dataBean.getUpPrice()));
            upPriceClear.setVisibility(View.VISIBLE);
        }
        if ("1".equals(dataBean.getUseDownPrice())) {
            downPriceInput.setText(Tool.formatDecimal(decimalPlaces, dataBean.getDownPrice()));
            downPriceClear.setVisibility(View.VISIBLE);
        }
        if ("1".equals(dataBean.getUseUpRange())) {
            upRangeInput.setText(dataBean.getUpRange());
            upRangeClear.setVisibility(View.VISIBLE);
        }
        if ("1".equals(dataBean.getUseDownRange())) {
            downRangeInput.setText(dataBean.getDownRange());
            downRangeClear.setVisibility(View.VISIBLE);
        }
    }
}
