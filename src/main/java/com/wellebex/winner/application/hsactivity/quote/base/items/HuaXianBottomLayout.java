/*
 * Shows a bottom popup over a FenshiView chart where the user picks a futures action (buy-open,
 * sell-open, close or reverse), types a quantity on a custom MySoftKeyBoard and submits the order.
 * Button clicks go through applyAction, which sets entrustDirection, futuresDirection, bullOrBear
 * and fenshiView.tradeAction. Clicking the quantity field resolves the contract's market and
 * queries the openable amount; requestHandler turns the reply into keyboard tips. The OK button
 * makes submitOrder build a request map from these fields plus fenshiView.priceText and send it
 * through DrawLineTradeUtils. Callers must supply the stock, the long and short position strings
 * and the detail activity before the matching buttons are used.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustPriceQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetialActivity;
import com.wellebex.winner.application.hsactivity.quote.trend.FenshiView;
import com.wellebex.winner.application.hsactivity.trade.hsmdb.DrawLineTradeUtils;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;
import com.wellebex.winner.utils.MobclickAgentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The popup is itself the click listener for nine buttons: the four main actions, OK, and the two
 * close and two reverse sub-choices. The quantity field has its own listener.
 */
public class HuaXianBottomLayout extends PopupWindow implements View.OnClickListener {

    private static final int STYLE_INPUT_METHOD = android.R.style.Animation_InputMethod;
    public static final int STYLE_DIALOG = android.R.style.Animation_Dialog;

    private MyStockDetialActivity stockDetailActivity;
    private MyStockDetail53Activity stockDetail53Activity;
    FenshiView fenshiView;

    Stock stock;
    private View contentView;
    Activity activity;
    public MySoftKeyBoard softKeyBoard;
    /**
     * Openable quantity from the last successful entrust-price reply. It is set to 0 when the
     * reply has no enable amount. A failed reply re-sends the previous value to the keyboard tips.
     */
    int openAmount = 0;

    /**
     * Order quantity field: it is bound to softKeyBoard, handed to fenshiView in initView, and
     * read by submitOrder.
     */
    EditText quantityEdit;

    // 键盘的高度
    int keyboardHeight;

    /**
     * Callback fired on every text change of the quantity field, with that field as the argument.
     */
    public interface OnEditTextTansferListener {
        void onEditTextTransfer(EditText editText);
    }

    OnEditTextTansferListener transferListener;

    public void setTransferListener(OnEditTextTansferListener listener) {
        this.transferListener = listener;
    }

    private LinearLayout popLayout;
    private Button buyButton, sellButton, pingButton, fanButton;
    private Button okButton;
    private Button pingDuoButton, pingKongButton;
    private Button fanDuoButton, fanKongButton;
    public LinearLayout pingLayout, fanLayout;

    private String longPrice, shortPrice;
    /**
     * Uses the dialog animation when the OS release string starts with "1." and the input-method
     * animation otherwise.
     */
    private int animationStyle = Build.VERSION.RELEASE.startsWith("1.") ?
            android.R.style.Animation_Dialog : android.R.style.Animation_InputMethod;
    // 委托价格
    private String orderPrice = "";
    /**
     * Sent unchanged as price_mode1 in every order. priceType and expiryDays below are likewise
     * sent as price_type and expiry_days.
     */
    private int priceMode = 2;

    // 标签
    private String actionLabel = ""; // 买开，卖开，平多，平空

    // 委托买卖类
    int entrustDirection = 1;  // 1- 买入, 2-卖出
    // 期货买卖类
    int futuresDirection = 1; // 1 买开，卖开, 2-平多，平空
    /**
     * Added to the order as bull_or_bear only when nonzero. The buy, sell, close and reverse main
     * buttons all reset it to 0.
     */
    private int bullOrBear = 0; // 1-反空, 2-反多
    private int expiryDays = 1; // 到期天数

    // 默认动作
    private String defaultAction = "";

    // 记录合约的股票类型代码(StockTypeCode)
    private String stockTypeCode = "";

    // 市场代码
    private String marketType = "";

    // 价格类型
    private int priceType = 4;

    /**
     * fenshiView must be non-null because initView registers this popup and the quantity field on
     * it. blankCodes is a one-element array that every later setOpenPriceTips call reuses.
     */
    public HuaXianBottomLayout(Activity activity, FenshiView fenshiView) {
        this.activity = activity;
        this.fenshiView = fenshiView;
        blankCodes = new String[] { "" };
        initView();
    }

    /**
     * Starts true before the popup is ever shown; togglePopup flips it on each show and hide.
     */
    public boolean popupShown = true;

    /**
     * 按买卖方向刷新按钮状态
     */
    public Handler directionHandler = new Handler(){
        // Handles the what==1 message posted by setDirection. It first fills the quantity with
        // fenshiView.tradeUnit when that text is non-empty, then re-highlights the buttons: (1,1)
        // gives buy, (2,1) gives sell, and any futuresDirection of 2 goes down the close path.
        // Other pairs change nothing.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 1:
                    if(quantityEdit!=null&&!Tool.isEmpty(fenshiView.tradeUnit)){
                        quantityEdit.setText(fenshiView.tradeUnit);
                    }
                    if (entrustDirection == 1 && futuresDirection == 1) {
                        applyAction(1);
                    } else if (entrustDirection == 2 && futuresDirection == 1) {
                        applyAction(2);
                    } else if (futuresDirection == 2) {
                        applyAction(3);
                    }
                    break;
            }
        }
    };

    /**
     * Receives replies to requestFutsEntrustPrice. errorResult and hsHandleMessage are left empty;
     * all the work happens in handleMessage.
     */
    @SuppressLint("HandlerLeak")
    public HsHandler requestHandler = new HsHandler() {
        @Override
        public void errorResult() {
        }

        @Override
        public void hsHandleMessage(Message msg) {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            INetworkEvent event = (INetworkEvent) msg.obj;
            // On a failed reply, the error is toasted except for function 1003. Either way the
            // tips are refreshed with the current openAmount, so the keyboard still shows a value.
            if (event.getReturnCode() != 0) {
                int msgNo = event.getFunctionId();
                if (msgNo != 1003) {
                    Toast.makeText(activity, event.getErrorInfo(), Toast.LENGTH_SHORT).show();
                }
                softKeyBoard.setOpenPriceTips("open", blankCodes, openAmount, 0, 0, openAmount);
            } else {
                int no = event.getFunctionId();
                byte[] data = event.getMessageBody();
                // A successful reply with no body is ignored and leaves openAmount as it was.
                if (data != null) {
                    switch (no) {
                        case 1003:
                            FutsEntrustPriceQuery entrustPriceQuery = new FutsEntrustPriceQuery(data);
                            if (Tool.isEmpty(entrustPriceQuery.getEnableAmount())) {
                                openAmount = 0;
                            } else {
                                // The enable amount is parsed as a float and truncated, so "12.0"
                                // becomes 12 and "12.8" also becomes 12.
                                openAmount = (int) Float.parseFloat(entrustPriceQuery.getEnableAmount());
                            }
                            softKeyBoard.setOpenPriceTips("open", blankCodes, openAmount, 0, 0, openAmount);
                            break;
                    }
                }
            }
        }
    };

    public void setStockDetail53Activity(MyStockDetail53Activity myStockDetail53Activity) {
        this.stockDetail53Activity = myStockDetail53Activity;
    }

    /**
     * Skin type 1 inflates the day layout; any other value inflates the night layout.
     */
    protected void initView() {

        if (ColorUtils.reloadSkinType() == 1) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.quote_huaxianxiadan_layout, null);
        } else {
            contentView = LayoutInflater.from(activity).inflate(R.layout.quote_huaxianxiadan_layout_night, null);
        }

        // The window layout mode overrides the fixed 300x200 size set below, so the popup spans
        // the width and wraps its content.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(animationStyle);
        setHeight(200);
        setWidth(300);
        setContentView(contentView);
        // Not focusable and not outside-touchable, so touches outside the popup neither dismiss it
        // nor pull focus away from the chart.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);

        popLayout = (LinearLayout) contentView.findViewById(R.id.huaxian_poplayout);
        pingLayout = (LinearLayout) contentView.findViewById(R.id.hx_ping_layout);
        fanLayout = (LinearLayout) contentView.findViewById(R.id.hx_fan_layout);

        buyButton = (Button) contentView.findViewById(R.id.hx_buy);
        buyButton.setTextColor(ColorUtils.getStrongQuoteColor());
        buyButton.setOnClickListener(this);
        sellButton = (Button) contentView.findViewById(R.id.hx_sell);
        sellButton.setTextColor(ColorUtils.getStrongQuoteColor());
        sellButton.setOnClickListener(this);
        pingButton = (Button) contentView.findViewById(R.id.hx_ping);
        pingButton.setTextColor(ColorUtils.getStrongQuoteColor());
        pingButton.setOnClickListener(this);
        fanButton = (Button) contentView.findViewById(R.id.hx_fan);
        fanButton.setTextColor(ColorUtils.getStrongQuoteColor());
        fanButton.setOnClickListener(this);
        okButton = (Button) contentView.findViewById(R.id.hx_ok);
        okButton.setOnClickListener(this);

        pingDuoButton = (Button) contentView.findViewById(R.id.hx_pingduo);
        pingDuoButton.setOnClickListener(this);
        pingKongButton = (Button) contentView.findViewById(R.id.hx_pingkong);
        pingKongButton.setOnClickListener(this);
        fanDuoButton = (Button) contentView.findViewById(R.id.fanduo);
        fanDuoButton.setOnClickListener(this);
        fanKongButton = (Button) contentView.findViewById(R.id.hx_fankong);
        fanKongButton.setOnClickListener(this);
        // Needs all four main buttons to be found first, since it recolours each of them.
        resetButtonColors();
        quantityEdit = (EditText) contentView.findViewById(R.id.hx_shoushu);
        softKeyBoard = new MySoftKeyBoard(activity, 4);

        softKeyBoard.setHuaXianLayout(HuaXianBottomLayout.this);
        softKeyBoard.setKeyboardType(4);
        quantityEdit.setTextColor(ColorUtils.getDimTextColor());
        quantityEdit.setTag("pire");

        softKeyBoard.bindEditText(quantityEdit);
        // Lifts popLayout by the keyboard height while the keyboard shows and drops it back to 0
        // when it hides, keeping the buttons above the keyboard.
        softKeyBoard.setStatusListener(new MySoftKeyBoard.KeyBoardStatus() {
            @Override
            public void onStatusChanged(boolean isShow) {
                if (isShow) {
                    setBottomMargin(softKeyBoard.keyboardHeight);
                } else {
                    setBottomMargin(0);
                }
            }
        });

        quantityEdit.addTextChangedListener(new TextViewWatcher(10, TextViewWatcher.NO_POSITION) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Caches the keyboard height so the click handler can lift the layout before the
                // keyboard reports itself shown. The cached value stays 0 until the first edit.
                keyboardHeight = softKeyBoard.keyboardHeight;
                if (transferListener != null) {
                    transferListener.onEditTextTransfer(quantityEdit);
                }
                // Redraws the chart on every quantity change so it reflects the new amount.
                fenshiView.refresh();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 只输入一个 0 时清空
                CharSequence cs = s.toString();
                String first = cs.toString();
                // Only a lone "0" is cleared, which empties the field. "05" and "10" are kept as
                // typed.
                if(s.toString().length() == 1){
                    if("0".equals(first)){
                        s.clear();
                    }
                }
            }
        });
        // Rebinds the keyboard and resolves marketType from the stock first, because
        // requestEntrustPrice skips its query while marketType is empty. The openable amount is
        // queried only in open mode (futuresDirection 1).
        quantityEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                softKeyBoard.bindEditText(quantityEdit);
                if (stock != null) {
                    loadStockInfo(stock);
                }
                if (futuresDirection == 1) {
                    requestEntrustPrice();
                }
                // When the keyboard is not showing yet, the layout is pre-lifted by the cached
                // keyboardHeight.
                if (!softKeyBoard.isShowing()) {
                    setBottomMargin(keyboardHeight);
                }
            }
        });

        // Starts with no bottom margin so the popup sits at the screen bottom until the keyboard
        // appears.
        setBottomMargin(0);
        fenshiView.setHXEdittext(quantityEdit);
        fenshiView.setHuaxian(this);
    }

    public void setStockDetailActivity(MyStockDetialActivity stockDetailActivity) {
        this.stockDetailActivity = stockDetailActivity;
    }

    /**
     * Sets the label before posting the message, because applyAction(3), which runs later on the
     * handler, decides between close-long and close-short from actionLabel.
     */
    public void setDirection(int entrustDirection, int futuresDirection) {
        this.entrustDirection = entrustDirection;
        this.futuresDirection = futuresDirection;
        /* 标签 */
        updateDirectionLabel(this.entrustDirection, this.futuresDirection);
        Message msg = new Message();
        msg.what = 1;
        directionHandler.sendMessage(msg);

    }

    /**
     * 拼接划线交易标识，各部分以分号分隔。
     *
     * @return 划线交易标识。
     */
    private String buildSessionKey() {
        // Returns openId, funcNo, session number and branchNo joined by semicolons, in that order.
        String funcNo = WinnerApplication.getInstance().getRuntimeConfig().getFuncNo();
        String sessionId = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSessionNo();
        String field = WinnerApplication.getInstance().getRuntimeConfig().getOpenId() + ";"
                + funcNo + ";" + sessionId
                + ";" + WinnerApplication.getInstance().getRuntimeConfig().getBranchNo();
        return field;
    }

    /**
     * 根据买卖方向确定标签。
     *
     * @param entrustDirection
     * @param futuresDirection
     */
    public void updateDirectionLabel(int entrustDirection, int futuresDirection) {
        // entrustDirection：1，futuresDirection:1，展示：买开
        // entrustDirection：2，futuresDirection:1，展示：卖开
        // entrustDirection：2，futuresDirection：2，展示：平多
        // entrustDirection：1，futuresDirection：2，展示：平空

        if (entrustDirection == 1 && futuresDirection == 1) {
            // Any pair outside these four, such as the 0 set by the close button, leaves
            // actionLabel unchanged.
            actionLabel = "买开";
        } else if (entrustDirection == 2 && futuresDirection == 1) {
            actionLabel = "卖开";
        } else if (entrustDirection == 2 && futuresDirection == 2) {
            actionLabel = "平多";
        } else if (entrustDirection == 1 && futuresDirection == 2) {
            actionLabel = "平空";
        }
    }

    /**
     * Seat ids for the current market type; requestEntrustPrice uses the first one as the futures
     * account.
     */
    private List<String> marketCodes;

    /**
     * The stock must be set before the quantity field is clicked or an order is submitted, because
     * both read its code.
     */
    public void setStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * longPrice and shortPrice are parsed with Integer.parseInt when close or reverse tips are
     * shown, so they must hold whole-number text.
     */
    public void setLongPrice(String longPrice) {
        this.longPrice = longPrice;
    }

    public void setShortPrice(String shortPrice) {
        this.shortPrice = shortPrice;
    }

    /**
     * Seeds actionLabel at the start of every click. The values "无持仓", "锁仓平", "平多" and "平空" decide
     * how the close and reverse buttons behave.
     */
    public void setDefaultAction(String action) {
        this.defaultAction = action;
    }

    private String getDefaultAction() {
        return defaultAction;
    }

    String[] blankCodes;

    @Override
    public void onClick(View view) {
        // Overwrites any label set through setDirection, so the close and reverse branches of
        // applyAction always see defaultAction.
        actionLabel = getDefaultAction();
        switch (view.getId()) {
            case R.id.hx_buy:
                applyAction(1);

                fenshiView.refresh();
                // Resets the close button text to the plain "平". Otherwise a later close click
                // would keep an earlier 平多 or 平空 and skip the zeroing below.
                pingButton.setText("平");
                bullOrBear = 0;
                // Opening orders refresh the openable-amount tips; the close and reverse paths
                // show position tips instead.
                requestEntrustPrice();
                break;
            case R.id.hx_sell:
                applyAction(2);
                fenshiView.refresh();
                pingButton.setText("平");
                bullOrBear = 0;
                requestEntrustPrice();
                break;
            case R.id.hx_ping:
                // With no position, only a toast appears and no state changes.
                if (actionLabel.equals("无持仓")) {
                    Tool.showToast("您无此合约持仓");
                    return;
                }
                // While the button still reads "平", entrustDirection is zeroed. For 平多 or 平空,
                // applyAction(3) then sets it again. Under "锁仓平" it stays 0 until a sub-button is
                // picked, and pressing OK in that state only shows the choose-direction prompt.
                if (pingButton.getText().toString().equals("平")) {
                    entrustDirection = 0;
                }
                applyAction(3);

                fenshiView.refresh();
                bullOrBear = 0;
                break;
            case R.id.hx_fan:
                // After applyAction(4), entrustDirection is forced to 2 whatever that method
                // chose.
                applyAction(4);
                entrustDirection = 2;
                fenshiView.refresh();
                bullOrBear = 0;

                break;
            // The close-long sub-choice hides its sub-layout and shows longPrice as both the float
            // and the integer tip values.
            case R.id.hx_pingduo:
                fenshiView.tradeAction = "平多";
                pingButton.setText("平多");
                entrustDirection = 2;
                bullOrBear = 0;
                futuresDirection = 2;
                pingLayout.setVisibility(View.INVISIBLE);

                fenshiView.refresh();
                softKeyBoard.setOpenPriceTips("ping", blankCodes, Float.parseFloat(longPrice), 0, 0, Integer.parseInt(longPrice));

                break;
            case R.id.hx_pingkong:
                fenshiView.tradeAction = "平空";
                entrustDirection = 1;
                pingButton.setText("平空");
                bullOrBear = 0;
                futuresDirection = 2;
                pingLayout.setVisibility(View.INVISIBLE);

                fenshiView.refresh();
                softKeyBoard.setOpenPriceTips("ping", blankCodes, Float.parseFloat(shortPrice), 0, 0, Integer.parseInt(shortPrice));

                break;
            // The reverse-long sub-choice sends bull_or_bear 2 with entrust_bs 1. Its tips pass
            // 0.0F as the float value and longPrice as the integer.
            case R.id.fanduo:
                fanButton.setText("反多");
                fenshiView.tradeAction = "反多";
                bullOrBear = 2;
                futuresDirection = 2;
                entrustDirection = 1;
                fanLayout.setVisibility(View.INVISIBLE);

                fenshiView.refresh();
                softKeyBoard.setOpenPriceTips("ping", blankCodes, 0.0F, 0, 0, Integer.parseInt(longPrice));

                break;
            // The reverse-short sub-choice sends bull_or_bear 1 with entrust_bs 2, and its tips
            // show shortPrice.
            case R.id.hx_fankong:
                fenshiView.tradeAction = "反空";
                fanButton.setText("反空");
                bullOrBear = 1;
                entrustDirection = 2;
                futuresDirection = 2;
                fanLayout.setVisibility(View.INVISIBLE);

                fenshiView.refresh();
                softKeyBoard.setOpenPriceTips("ping", blankCodes, Float.parseFloat(shortPrice), 0, 0, Integer.parseInt(shortPrice));
                break;
            // The keyboard and popup are closed before submitting. The activity buttons and K-line
            // are reset afterwards whether or not submission throws, so setStockDetail53Activity
            // must have been called.
            case R.id.hx_ok:
                // 交易统计
                MobclickAgentUtils.trackEvent(activity, "quote_crossed");
                softKeyBoard.hideKeyboard();
                hidePopup();
                WinnerApplication.getInstance().setLoggingIn(false);
                // 提交订单
                try {
                    // The submission is wrapped so that an exception from building or sending the
                    // order is only printed, and the cleanup below still runs.
                    submitOrder(orderPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stockDetail53Activity.resetTradeButtonImage();
                stockDetail53Activity.refreshKline();
                fenshiView.setIshx(false);
                fenshiView.setIshxOk(false);
                break;
        }
    }

    /**
     * Builds the order request. Both price1 and fixed_price come from fenshiView.priceText, and an
     * empty quantity becomes "1". For example, buy with "3" sends entrust_bs 1, futures_direction
     * 1 and amount 3, with no bull_or_bear.
     */
    public void submitOrder(String entrustPrice) {

        Map<String, String> reqMap = new HashMap<String, String>();

        reqMap.put("contract_code", stock.getCode());
        reqMap.put("price_mode1", "" + priceMode);
        // 委托价格
        reqMap.put("price1", this.fenshiView.priceText);
        // 价格类型
        reqMap.put("price_type", "" + priceType);
        reqMap.put("fixed_price", this.fenshiView.priceText);
        // 默认到期天数
        reqMap.put("expiry_days", "" + expiryDays);
        // 委托数量
        if (Tool.isEmpty(quantityEdit.getText().toString())) {
            reqMap.put("amount", "1");
        } else {
            reqMap.put("amount", quantityEdit.getText().toString());
        }
        // 期货交易方向
        reqMap.put("futures_direction", "" + futuresDirection);
        // A zero direction means the user never picked a side, so a prompt is posted and nothing
        // is sent.
        if (entrustDirection == 0) {
            tradeDialogHandler.sendEmptyMessage(1);

        } else {
            // 委托买卖类型
            reqMap.put("entrust_bs", "" + entrustDirection);
            if (bullOrBear != 0) {
                reqMap.put("bull_or_bear", "" + bullOrBear);
            }
            // 提交
            DrawLineTradeUtils.submitEntrust(reqMap);
        }
    }

    /**
     * Shows a tip dialog on the application context asking the user to choose a trade direction;
     * only what==1 is handled.
     */
    private Handler tradeDialogHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "请选择买卖方向");
                    FutureTradeDialog.getInstance().show();
                    break;
            }
        }
    };


    /**
     * 设置底部边距
     *
     * @param margin
     */
    public void setBottomMargin(int margin) {
        // Assumes popLayout's layout params are LinearLayout params. Only the bottom margin can be
        // nonzero; the left, top and right margins are always reset to 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) popLayout.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        // 底部按钮要随着键盘的高度一起动态变化
        popLayout.setLayoutParams(params);
    }

    /**
     * 根据popWindow的状态，显示或关闭
     */
    public void togglePopup() {
        // Showing the popup anchors it bottom-centre and puts the chart in line-drawing mode, not
        // yet confirmed. Hiding it also clears the margin and the keyboard before dismissing.
        if (!this.isShowing()) {
            this.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            fenshiView.setIshx(true);
            fenshiView.setIshxOk(false);
            fenshiView.refresh();
            popupShown = true;
        } else {
            popupShown = false;
            fenshiView.setIshx(false);
            fenshiView.setIshxOk(false);
            fenshiView.refresh();
            setBottomMargin(0);
            softKeyBoard.hideKeyboard();
            dismiss();
        }
    }

    /**
     * 隐藏弹窗
     */
    public void hidePopup() {
        // Dismisses only; popupShown and the chart flags are left alone, and the OK branch in
        // onClick resets those flags itself.
        dismiss();

    }

    /**
     * 根据动作类型更新按钮状态
     */
    public void applyAction(int actionType) {
        // Colours are reset first so only the chosen button stays highlighted. Action types 1 to 4
        // mean buy, sell, close and reverse; any other value just resets the colours.
        resetButtonColors();
        switch (actionType) {
            case 1:
                // 买入
                buyButton.setBackgroundColor(0xFFEB3349);
                buyButton.setTextColor(0xFFFFFFFF);
                pingLayout.setVisibility(View.INVISIBLE);
                fanLayout.setVisibility(View.INVISIBLE);
                fenshiView.tradeAction = "买";
                entrustDirection = 1;
                futuresDirection = 1;
                break;
            case 2:
                // 卖出
                this.sellButton.setBackgroundColor(0xFF01B48D);
                this.sellButton.setTextColor(0xFFFFFFFF);
                pingLayout.setVisibility(View.INVISIBLE);
                fanLayout.setVisibility(View.INVISIBLE);
                fenshiView.tradeAction = "卖";
                futuresDirection = 1;
                entrustDirection = 2;
                break;
            case 3: // 平
                // The close branch whitens the button text before checking actionLabel. With "锁仓平"
                // it only reveals the long and short sub-buttons and leaves the directions
                // unchanged.
                fanLayout.setVisibility(View.INVISIBLE);
                pingButton.setTextColor(0xFFFFFFFF);
                HsLog.info(actionLabel);
                if (actionLabel.equals("锁仓平")) {
                    pingLayout.setVisibility(View.VISIBLE);
                    pingButton.setBackgroundColor(0xFF55A2F5);
                } else if (actionLabel.equals("平多")) {
                    fenshiView.tradeAction = "平多";
                    pingButton.setText("平多");
                    entrustDirection = 2;
                    futuresDirection = 2;
                    pingButton.setBackgroundColor(0xFF55A2F5);
                    // Closing a long position sells (entrust 2); closing a short buys (entrust 1).
                    // Both use futuresDirection 2, and their tips show the matching position
                    // string.
                    softKeyBoard.setOpenPriceTips("ping", blankCodes, Float.parseFloat(longPrice), 0, 0, Integer.parseInt(longPrice));
                } else if (actionLabel.equals("平空")) {
                    fenshiView.tradeAction = "平空";
                    pingButton.setText("平空");
                    entrustDirection = 1;
                    futuresDirection = 2;
                    pingButton.setBackgroundColor(0xFF55A2F5);
                    softKeyBoard.setOpenPriceTips("ping", blankCodes, Float.parseFloat(shortPrice), 0, 0, Integer.parseInt(shortPrice));
                }
                break;
            case 4:// 反
                fanButton.setTextColor(0xFFFFFFFF);
                pingLayout.setVisibility(View.INVISIBLE);
                // The reverse branch mirrors the close branch: "锁仓平" reveals the sub-buttons, and
                // 平多 or 平空 set bullOrBear to 2 or 1 directly.
                if ("锁仓平".equals(actionLabel)) {
                    fanLayout.setVisibility(View.VISIBLE);
                    fanButton.setBackgroundColor(0xFF55A2F5);
                } else if ("平多".equals(actionLabel)) {
                    // 反多
                    fenshiView.tradeAction = "反多";
                    fanButton.setText("反多");
                    bullOrBear = 2;
                    entrustDirection = 2;
                    futuresDirection = 2;
                    fanButton.setBackgroundColor(0xFF55A2F5);
                    softKeyBoard.setOpenPriceTips("ping", blankCodes, Float.parseFloat(longPrice), 0, 0, Integer.parseInt(longPrice));
                } else if ("平空".equals(actionLabel)) {
                    // 反空
                    fenshiView.tradeAction = "反空";
                    fanButton.setText("反空");
                    bullOrBear = 1;
                    entrustDirection = 1;
                    futuresDirection = 2;
                    fanButton.setBackgroundColor(0xFF55A2F5);
                    softKeyBoard.setOpenPriceTips("ping", blankCodes, Float.parseFloat(shortPrice), 0, 0, Integer.parseInt(shortPrice));
                }
                break;
        }
    }

    /**
     * 查询当前最大可开仓位
     */
    final void requestEntrustPrice() {
        // Does nothing until loadStockInfo has set a non-empty marketType. When the session has no
        // seat list for that market, account data is requested instead and the method returns
        // without querying.
        FutsEntrustPriceQuery request = new FutsEntrustPriceQuery();
        if (marketType != null && !marketType.equals("") && marketType.length() > 0) {
            request.setFutuExchType(marketType);

            marketCodes = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey().get(marketType);
            if (marketCodes == null) {
                TradeAccountUtils.requestAccounts(null);
                return;
            }
            request.setFuturesAccount(marketCodes.get(0));

            // The contract code is the looked-up name when one is found. Otherwise the raw code is
            // lowercased for F3, F2 and F5 and uppercased for any other market.
            CodeMessage codeMessage = Tool.getCodeMessage(stock.getCode());
            if (codeMessage != null) {
                request.setContractCode(codeMessage.getName());
            } else {
                if ("F3".equals(marketType)
                        || "F2".equals(marketType)
                        || "F5".equals(marketType)){
                    request.setContractCode(stock.getCode().toLowerCase());
                } else {
                    request.setContractCode(stock.getCode().toUpperCase());
                }
            }
            // 买卖类型
            request.setEntrustBs("1");
            // 期货交易方向
            request.setFuturesDirection("1");
            // 套保属性
            request.setHedgeType("1");
            // 价格
            request.setFutuEntrustPrice(stock.getNewPriceStr() + "");
            RequestAPI.requestFutsEntrustPrice(requestHandler, request);
        }
    }

    // 解析合约所属市场及股票类型代码
    private void loadStockInfo(Stock stock) {
        // The code is normalized before the lookup. If the lookup fails, the previous marketType
        // is passed through getExchangeType again.
        String stockCode = Tool.normalizeContractCode(stock.getCode());
        HsLog.error(stockCode);
        CodeMessage codeMessage = Tool.getCodeMessage(stockCode);
        if (codeMessage != null) {
            marketType = codeMessage.getCode();
        }
        marketType = Tool.getExchangeType(marketType);
        stockTypeCode = stock.getmCodeInfoNew().getStockTypeCode();
        // Keeps only the text before the first dot, so "AB.C" becomes "AB".
        stockTypeCode = stockTypeCode.split("[.]")[0];

    }

    /**
     * 重置按钮背景色和文字颜色。
     */
    private void resetButtonColors(){
        // Covers only the four main buttons; the close and reverse sub-buttons keep their layout
        // colours.
        buyButton.setBackgroundColor(ColorUtils.getWhiteTextColorAlt());
        buyButton.setTextColor(ColorUtils.getDimTextColor());
        sellButton.setBackgroundColor(ColorUtils.getWhiteTextColorAlt());
        sellButton.setTextColor(ColorUtils.getDimTextColor());
        pingButton.setBackgroundColor(ColorUtils.getWhiteTextColorAlt());
        pingButton.setTextColor(ColorUtils.getDimTextColor());
        fanButton.setBackgroundColor(ColorUtils.getWhiteTextColorAlt());
        fanButton.setTextColor(ColorUtils.getDimTextColor());
    }
}
