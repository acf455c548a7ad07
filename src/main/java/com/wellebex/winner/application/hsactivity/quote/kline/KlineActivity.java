/*
 * Shows a K-line chart for one stock with a quote header above it, and lets the user switch chart
 * period, page back through history and jump to a date. onWellebexCreate builds the layout, the
 * period toggles and the listeners once. onResume and onAttachedToWindow then send the chart
 * request through RequestAPI, and every reply comes back to the shared handler. The handler routes
 * each message by its code or function id to the header view, the chart view or the stock object,
 * and uses requestId to drop combo replies to older requests. The period, the previous close and
 * the history flags are fields shared between these steps.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleXR;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.hk.QuoteSimpleXRHK;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.hsinterface.KlineHistroyListener;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * K线图
 */
public class KlineActivity extends AbstractStockActivity {

    /** 当前请求ID */
    int requestId;

    /** 昨收价格 */
    double prevClosePrice;

    /** 当前周期 */
    short period = 16;

    /** 历史请求的标志位，用于判断是否请求历史数据 */
    boolean isHistoryRequest = false;

    /** 能否获取历史数据的标志位 */
    boolean canLoadHistory = true;

    /** 是否自动更新实时行情 */
    boolean autoUpdateEnabled = true;

    /**
     * Chart view that receives every K-line, field, adjustment-factor and history-trend reply.
     * setupKline finds it in the layout, so it is null until onWellebexCreate has run.
     */
    KlineView klineView;

    /**
     * Quote header. setupKline binds it to the stock and the page changer, and the handler passes
     * it fields and real-time prices only while autoUpdateEnabled is true.
     */
    ColligateHeadView headView;

    /**
     * Visibility is the only state these keys carry. A period change and message 9998 show the
     * cancel key and hide the reload key, and 9997 does the reverse.
     */
    Button reloadButton;
    Button cancelButton;

    /**
     * The period toggle drawn as checked with black text. createPeriodButton sets it for the
     * button matching the start period, and each click replaces it, so it stays null when the
     * start period matches no button.
     */
    ToggleButton selectedButton;

    /** k线图请求的字段 */
    private List<Byte> requestBytes;

    /**
     * Container for the period toggles. It is cleared before they are added and is also handed to
     * the chart view.
     */
    private LinearLayout functionButtons;

    /**
     * Set at the end of onAttachedToWindow. Until then onResume leaves the chart request to
     * onAttachedToWindow, so the first display sends one chart request rather than two.
     */
    private boolean attached;

    /**
     * 创建时的屏幕方向
     */
    private int initialOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Both directions open the chart for the stock they are given, so the base class's previous
     * and next paging both end in ForwardUtils.openKline.
     */
    private ColligateHeadView.PageChanger pageChanger = new ColligateHeadView.PageChanger() {

        @Override
        public void showNext(Stock stock) {
            ForwardUtils.openKline(KlineActivity.this, stock);
        }

        @Override
        public void showPrevious(Stock stock) {
            ForwardUtils.openKline(KlineActivity.this, stock);
        }
    };

    /**
     * 切换周期按钮的监听
     */
    private View.OnClickListener periodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A ToggleButton flips its own checked state on click, so a second click on the
            // selected period would uncheck it, and the else branch checks it again. A click on
            // another period unchecks the old button and turns its text white. The period is
            // requested again either way, even when it is unchanged.
            ToggleButton temButton = (ToggleButton)v;
            if (selectedButton != null) {
                if (selectedButton.getId() != v.getId()) {
                    selectedButton.setChecked(false);
                    selectedButton.setTextColor(Color.WHITE);
                }
                else {
                    temButton.setChecked(true);
                }
            }
            selectedButton = temButton;
            selectedButton.setTextColor(Color.BLACK);
            onPeriodSelected(v.getId());
        }
    };

    /**
     * True only while a history K-line reply is handed to the chart view. The view gets the same
     * value through setDrawLock and is set back to false before the redraw is posted.
     */
    boolean drawLock = false;
    /**
     * 创建动态布局
     */
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // 原始屏幕方向
        initialOrientation = getResources().getConfiguration().orientation;
        // Read before the base create runs, so it records the orientation the activity starts in,
        // which onDestroy compares against.
        super.onWellebexCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 16, the day period. It must be set before setupKline, because
        // addPeriodButtons uses it to choose which toggle starts checked.
        period = intent.getShortExtra("k_period", (short) 16);
        setupKline(intent, false);
    }

    /**
     * Adds the full-screen window flag in landscape and clears it otherwise, returning whether
     * landscape is active. Both callers ignore the result.
     */
    private boolean buildActivityIds() {
        Configuration config = getResources().getConfiguration();
        enableF10Swipe();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return true;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return false;
        }
    }

    private void updateOrientationLayout(Configuration newConfig) {

        // In landscape the parent of the screen view and the switch_point view are hidden, and in
        // portrait both are shown again. The header's show mode is set here only for landscape.
        View switchPointView = (View) findViewById(R.id.screen).getParent();
        View layout = findViewById(R.id.switch_point);
        int visibility = View.VISIBLE;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility = View.GONE;
            headView.setShowMode(newConfig.orientation);
        }
        switchPointView.setVisibility(visibility);
        layout.setVisibility(visibility);
    }

    @Override
    protected void loadPreviousStock(Stock stock) {
        pageChanger.showPrevious(stock);
    }

    @Override
    protected void loadNextStock(Stock stock) {
        pageChanger.showNext(stock);
    }

    /**
     * 更新头部视图
     */

    private void updateHeadFromMessage(Message message) {
        // The header is updated from the message bundle for the current stock. A missing bundle
        // leaves it unchanged.
        int i = message.what;
        if (i == 9999) {
            Bundle bundle = message.getData();
            if (bundle != null) {
                headView.updateFromBundle(stock, bundle);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Window flags are set first, then the layout. Here headView is checked for null before
        // its show mode is set for either orientation.
        buildActivityIds();

        if (newConfig != null) {
            updateOrientationLayout(newConfig);
            if(headView!=null)
            headView.setShowMode(newConfig.orientation);
        }
    }

    /**
     * 创建周期切换按钮
     */
    private Button createPeriodButton(int id, View.OnClickListener clickListener, boolean checked) {
        // The string resource id serves as the button text, its on and off text and its view id,
        // so onPeriodSelected can switch on the view id directly.
        ToggleButton button = new ToggleButton(this);
        button.setText(id);
        String text = getResources().getString(id);
        button.setTextOn(text);
        button.setTextOff(text);
        button.setId(id);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        button.setBackgroundResource(R.drawable.kline_toggle_btn_background);

        // A button created checked becomes selectedButton with black text, while unchecked ones
        // keep white text. Weight 1 below spreads the buttons evenly across the row.
        button.setChecked(checked);
        if (checked) {
            selectedButton = button;
            selectedButton.setTextColor(Color.BLACK);
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.weight = 1f;
        param.gravity = Gravity.CENTER;

        button.setLayoutParams(param);
        button.setPadding(2, 2, 2, 2);
        button.setOnClickListener(clickListener);
        return button;
    }

    private void onPeriodSelected(int id) {
        // Maps the clicked button's resource id to the period code sent with the request. For
        // example, the five-minute button sets 48 and the month button sets 144. An unknown id
        // falls back to 64, the same value as fifteen minutes.
        switch (id) {
            case R.string.Period1Minute: // 一分钟
                period = 192;
                break;
            case R.string.Period5Minute: // 五分钟
                period = 48;
                break;
            case R.string.Period15Minute: // 十五分钟
                period = 64;
                break;
            case R.string.Period30Minute: // 三十分钟
                period = 80;
                break;
            case R.string.Period60Minute: // 六十分钟
                period = 96;
                break;
            case R.string.PeriodDay: // 日线
                period = 16;
                break;
            case R.string.PeriodWeek: // 周线
                period = 128;
                break;
            case R.string.PeriodMonth: // 月线
                period = 144;
                break;
            default:
                period = 64;
                break;
        }

        // 选择周期数据需要重新设置
        klineView.selectedIndex = 0;
        klineView.setPeriod(period);
        // A fresh request with flag 0 and backend true replaces the chart for the new period. The
        // cancel key is then shown and the reload key hidden.
        this.requestKlineData(0, true);
        cancelButton.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto update is switched back on at each resume, so field and real-time replies reach the
        // header until a header that is not stale turns it off below.
        autoUpdateEnabled = true;
        updateOrientationLayout(getResources().getConfiguration());
        // Each resume starts a new field list and passes it with the stock to the header's
        // updateTrend. requestKlineData then sends this same list.
        resetRequestBytes();

        // 请求简单复权字段
        requestSimpleXR();

        // 根据是否onAttachToWindow来决定能否调用
        if (attached) {
            // When the header is not stale it is redrawn at once and auto update is turned off, so
            // reply fields do not overwrite it. Either way the chart itself is requested again.
            if (!isColligateHeadStale()) {
                headView.refreshView();
                refreshTitle();
                autoUpdateEnabled = false;
            }
            this.requestKlineData(0, true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Same steps as in onResume. Setting attached afterwards lets later resumes send the chart
        // request themselves.
        if (!isColligateHeadStale()) {
            headView.refreshView();
            refreshTitle();
            autoUpdateEnabled = false;
        }
        this.requestKlineData(0, true);
        attached = true;
    }

    /**
     * 重置k线图请求字段
     */
    private void resetRequestBytes() {
        requestBytes = new ArrayList<Byte>();
        if (headView != null) {
            headView.updateTrend(stock, requestBytes);
        }
    }

    /**
     * @param flag 向前、向后取K线数据的标志
     */
    private void requestKlineData(final int flag, boolean backend) {
        // The progress dialog shown here is dismissed by the handler when replies arrive. flag is
        // the history position from the chart view, or 0 for a fresh load, and any value above 0
        // marks the next K-line reply as history. requestId keeps only the newest request, so
        // combo replies to older ones are dropped.
        this.showProgressDialog();
        isHistoryRequest = flag > 0;
        requestId = RequestAPI
                .requestKline(flag, stock.getCodeInfo(), requestBytes, period, null, handler, backend);
    }

    private void requestSimpleXR() {
        // Adjustment factors are requested only when the chart view holds neither kind yet. Hong
        // Kong codes use the HK packet and all others the plain one. This overwrites requestId,
        // and the chart request that follows in onResume or onAttachedToWindow overwrites it
        // again.
        if (!klineView.hasXRData() && !klineView.hasXRHKData()) {
            if (Tool.isHkStock(stock.getCodeInfo().getCodeType())) {
                QuoteSimpleXRHK requestPacket = new QuoteSimpleXRHK();
                requestPacket.addCode(stock.getCodeInfo());
                requestId = MacsNetManager.sendBizPacket(requestPacket, handler);
            } else {
                QuoteSimpleXR requestPacket = new QuoteSimpleXR();
                requestPacket.requestCode(stock.getCodeInfo());
                requestId = MacsNetManager.sendBizPacket(requestPacket, handler);
            }
        }
    }
    /**
     * 添加周期切换按钮
     */
    private void addPeriodButtons(LinearLayout layout) {

        // Each button starts checked when its code equals the current period, so with the default
        // 16 only the day button is checked. Market 16384 gets no month button.
        layout.addView(createPeriodButton(R.string.PeriodDay, periodClickListener,
                16 == period));

        layout.addView(createPeriodButton(R.string.PeriodWeek, periodClickListener,
                128 == period));

        if (16384 != stock.getCodeInfo().getMarket()) {
            layout.addView(createPeriodButton(R.string.PeriodMonth, periodClickListener,
                    144 == period));
        }
        layout.addView(createPeriodButton(R.string.Period1Minute, periodClickListener,
                192 == period));

        layout.addView(createPeriodButton(R.string.Period5Minute, periodClickListener,
                48 == period));

        layout.addView(createPeriodButton(R.string.Period15Minute, periodClickListener,
                64 == period));

        layout.addView(createPeriodButton(R.string.Period30Minute, periodClickListener,
                80 == period));

        layout.addView(createPeriodButton(R.string.Period60Minute, periodClickListener,
                96 == period));
    }

    private void handleKlinePacket(QuoteKlinePacket klinePacket) {
        // A null packet, or one without an answer, returns without dismissing the progress dialog.
        // A NumberFormatException while loading the chart is printed and also skips the dismissal.
        if (klinePacket == null || klinePacket.getAnswer() == null) {
            return;
        }

        try {
            // isHistoryRequest tells the chart view whether this reply is history for the position
            // it asked for or a fresh load.
            klineView.setQuotePacket(klinePacket, handler, isHistoryRequest);
            klineView.setStock(stock);
            this.dismissProgressDialog();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // 消息处理
    public Handler handler = new Handler() {
        // 保存上一次实时行情packet
        private QuoteRealTimePacket realTimePacket;

        // Codes 9994 to 9999 act on views directly. Any other message is treated as a network
        // reply carried in msg.obj.
        public void handleMessage(Message msg) {

            // 更新头部
            if (msg.what == 9999) {
                updateHeadFromMessage(msg);
            } else if (msg.what == 9998) {
                cancelButton.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.GONE);
                // Re-applies the last real-time packet this handler stored, together with the
                // previous close kept from the first fields reply. Until a real-time packet has
                // arrived, nothing is updated.
                if (realTimePacket != null && realTimePacket.selectCode(stock.getCodeInfo())) {
                    stock.setNewPrice(realTimePacket.getLastPrice());
                    stock.setPrevClosePrice(prevClosePrice);
                    if (Tool.isFuturesMarket(stock.getCodeType())) {
                        stock.setPrevSettlementPrice(realTimePacket.getPreSettlement());
                    }
                    stock.setAnyPersent(null);
                    headView.updateRealTime(stock, realTimePacket);
                }
            } else if (msg.what == 9997) {
                cancelButton.setVisibility(View.GONE);
                reloadButton.setVisibility(View.VISIBLE);
            } else if (msg.what == 9996) {
                // arg1 carries the scroll type applied to the chart in the current period. Message
                // 9995 passes both args on to applyIndicatorOp.
                int type = msg.arg1;
                klineView.scrollTrend(period, type);
            } else if (msg.what == 9995) {
                klineView.applyIndicatorOp(msg.arg1, msg.arg2);
            }  else if (msg.what == 9994) {
                klineView.loadIndicatorConfig();
                klineView.postInvalidate();
            } else {
                // 行情请求返回 时，为其分配响应数据
                if (msg.obj == null) {
                    return;
                }
                if (msg.obj instanceof INetworkEvent) {
                    INetworkEvent e = (INetworkEvent) msg.obj;
                    // A non-zero return code dismisses the dialog, shows the error text if there
                    // is any, and returns before super.handleMessage.
                    if (e.getReturnCode() != 0) {
                        dismissProgressDialog();
                        String error = e.getErrorInfo();
                        if (error != null && error.length() > 0) {
                            Tool.showToast(error);
                        }
                        return;
                    } else if (e.getFunctionId() == 36862) {
                        // 只处理自己请求对应的响应
                        if (requestId != e.getEventId()) {
                            return;
                        }
                        // The combo holds several sub-packets. The factory turns each one into a
                        // typed packet, and each type is handled by its own branch below.
                        QuoteComboPacket packet = new QuoteComboPacket(e.getMessageBody());
                        if (packet != null && packet.getAnswer() != null) {
                            int count = packet.getCount();
                            for (int i = 0; i < count; i++) {
                                QuotePacket qPacket = QuoteReponsePacketFactory.createPacket(packet
                                        .getPacket(i));
                                // 普通字段
                                if (qPacket instanceof QuoteFieldsPacket) {
                                    QuoteFieldsPacket fp = (QuoteFieldsPacket) qPacket;
                                    if (fp.getAnswer() != null) {
                                        fp.selectCode(stock.getCodeInfo());
                                        stock.setStockName(fp.getName());
                                        // prevClosePrice is taken only while it is still zero, so
                                        // the first non-zero value stays for later 9998 messages.
                                        // The stock's own previous close follows every fields
                                        // reply.
                                        if (Tool.isZero(prevClosePrice)) {
                                            prevClosePrice = fp.getPreClosePrice();
                                        }
                                        stock.setPrevClosePrice(fp.getPreClosePrice());
                                        refreshTitle();
                                    }
                                    // The header update is gated on autoUpdateEnabled, but the
                                    // chart view always gets the fields.
                                    if (autoUpdateEnabled) {
                                        headView.updateFields(stock, fp);
                                    }

                                    klineView.updateFields(stock, fp);
                                } else if (qPacket instanceof QuoteKlinePacket) {
                                    // k线图
                                    drawLock = isHistoryRequest;
                                    // Handled the same way as a standalone K-line reply: locked
                                    // while it is history, then unlocked and redrawn.
                                    klineView.setDrawLock(drawLock);
                                    QuoteKlinePacket kPacket = (QuoteKlinePacket) qPacket;
                                    handleKlinePacket(kPacket);
                                    drawLock = false;
                                    klineView.setDrawLock(drawLock);
                                    klineView.postInvalidate();
                                } else if (qPacket instanceof QuoteRealTimeExtPacket) {
                                    // 实时行情
                                    realTimePacket = (QuoteRealTimeExtPacket) qPacket;
                                    // The extended packet is tested before the plain one. Since it
                                    // can be assigned to a QuoteRealTimePacket field it is a
                                    // subtype, so the reverse order would send it down the plain
                                    // branch and skip the futures settlement price.
                                    if (realTimePacket.getAnswer() == null) {
                                        continue;
                                    }
                                    if (realTimePacket.selectCode(stock.getCodeInfo())) {
                                        stock.setNewPrice(realTimePacket.getLastPrice());
                                        if (Tool.isFuturesMarket(stock.getCodeType())) {
                                            stock.setPrevSettlementPrice(realTimePacket
                                                    .getPreSettlement());
                                        }
                                        stock.setAnyPersent(null);
                                        if (autoUpdateEnabled) {
                                            headView.updateRealTime(stock, realTimePacket);
                                        }
                                    }
                                } else if (qPacket instanceof QuoteRealTimePacket) {
                                    // 实时行情
                                    realTimePacket = (QuoteRealTimePacket) qPacket;
                                    // A plain packet updates only the latest price, without the
                                    // futures settlement price.
                                    if (realTimePacket.getAnswer() == null) {
                                        continue;
                                    }
                                    if (realTimePacket.selectCode(stock.getCodeInfo())) {
                                        stock.setNewPrice(realTimePacket.getLastPrice());
                                        stock.setAnyPersent(null);
                                        if (autoUpdateEnabled) {
                                            headView.updateRealTime(stock, realTimePacket);
                                        }
                                    }
                                } else if (e.getFunctionId() == 518) {
                                    // 不再请求历史数据
                                    canLoadHistory = false;
                                }
                            }
                        }
                        // Dismissed once, after all sub-packets of the combo have been handled.
                        dismissProgressDialog();
                    } else if (e.getFunctionId() == 1026) { // K线请求的响应报文
                        // 是否允许绘制图表的标志
                        drawLock = isHistoryRequest;
                        // Unlike combo replies, standalone K-line replies are not checked against
                        // requestId.
                        klineView.setDrawLock(drawLock);
                        QuoteKlinePacket kPacket = new QuoteKlinePacket(e.getMessageBody());
                        handleKlinePacket(kPacket);
                        drawLock = false;
                        klineView.setDrawLock(drawLock);
                        klineView.postInvalidate();
                    } else if (e.getFunctionId() == QuoteHisTrendPacket.FUNCTION_ID) {// 历史分时
                        // History trend replies are used only while the chart cursor is shown, and
                        // only when they hold the current code. With the cursor hidden the reply
                        // is ignored and the dialog stays open.
                        if (klineView.isCursorShown()) {
                            QuoteHisTrendPacket packet = new QuoteHisTrendPacket(e.getMessageBody());
                            if (packet.selectCode(stock.getCodeInfo())) {
                                klineView.setHistroyTrendData(packet);
                            }
                            dismissProgressDialog();
                        }
                    } else if (e.getFunctionId() == QuoteSimpleXR.FUNCTION_ID) {// 简单复权因子
                        QuoteSimpleXR quote = new QuoteSimpleXR(e.getMessageBody());
                        // The factors go straight to the chart view. On later resumes,
                        // requestSimpleXR checks for them and skips the repeat request.
                        klineView.setXRData(quote);
                        dismissProgressDialog();
                    } else if (e.getFunctionId() == QuoteSimpleXRHK.FUNCTION_ID) {// 港股简单复权因子
                        QuoteSimpleXRHK quote = new QuoteSimpleXRHK(e.getMessageBody());
                        klineView.setXRHKData(quote);
                        dismissProgressDialog();
                    }
                }
            }
            // Reached by every message except error replies, a null obj and dropped combo replies,
            // all of which return earlier.
            super.handleMessage(msg);
        }// handleMessage
    };

    private KlineView.CursorShowListener cursorListener = new KlineView.CursorShowListener() {
        @Override
        public void onCursorChange(boolean isShow) {
            // While the chart cursor is shown, the header stops taking automatic data, and
            // supportsStockSwitch blocks paging to another stock.
            if(isShow){
                headView.setReceiveAutoData(false);
            }else{
                headView.setReceiveAutoData(true);
            }
        }
    };

    private View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();

        }

    };

    KlineHistroyListener histroyListener = new KlineHistroyListener() {
        @Override
        public void onHistoryRequested(int position) {
            // History pages are requested with the chart's position as flag and backend false.
            // setupKline sets canLoadHistory back to true for each new intent.
            if (canLoadHistory) {
                requestKlineData(position, false);
            }
        }

        @Override
        public void onTimeRangeChanged(long start, long end){
        }
    };

    /**
     * 获取标题
     *
     * @return 标题
     */
    @Override
    public CharSequence getCustomeTitle() {
        return this.getResources().getString(R.string.custom_cm_kline_text);
    }

    private void setupKline(Intent intent, boolean isFresh) {
        // The previous close is copied from the stock only when it is non-zero. Otherwise the
        // field keeps its value until a fields reply supplies one.
        if (stock != null && !Tool.isZero(stock.getPrevClosePrice())) {
            prevClosePrice = stock.getPrevClosePrice();
        }
        if (!isFresh) {
            // The layout and listeners are built only on first create. A new intent reruns only
            // the previous-close step above and the history reset below.
            buildActivityIds();
            this.setContentView(R.layout.quote_kline_activity);
            functionButtons = (LinearLayout) this.findViewById(R.id.function_buttons);
            functionButtons.removeAllViews();
            requestBytes = new ArrayList<Byte>();
            addPeriodButtons(functionButtons);
            klineView = (KlineView) this.findViewById(R.id.kline_view);
            headView = (ColligateHeadView) findViewById(R.id.quote_colligate_head_view);
            headView.setStock(stock);
            headView.setPageChanger(pageChanger);
            // The layout holds no reload or cancel key, so both stand alone here for the 9997
            // and 9998 messages to switch.
            reloadButton = new Button(this);
            cancelButton = new Button(this);
            reloadButton.setOnClickListener(switchClickListener);
            cancelButton.setOnClickListener(switchClickListener);
            klineView.setPeriodLinearLayout(functionButtons);
            klineView.setHistroyListener(histroyListener);
            klineView.setCursorShowListener(cursorListener);
        }
        canLoadHistory = true;
    }

    /**
     * 获取时间选择器的监听器
     *
     * @return 时间选择器的监听器
     */
    @Override
    protected DatePickerDialog.OnDateSetListener getDateSetListener() {
        return new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear from the picker is zero-based, so one is added. Packing year * 10000
                // + month * 100 + day gives a yyyymmdd integer; for example, month index 2 and day
                // 7 add 307.
                int date = year * 10000 + (monthOfYear + 1) * 100 + dayOfMonth;
                int _index = klineView.findDateIndex(date);
                // A non-negative index opens the trend dialog for that bar. The values -1, -2 and
                // -3 each show their own toast, and any other negative value shows nothing.
                if (_index >= 0) {
                    klineView.showTrendDialog(_index);
                } else if (_index == -1) {
                    showToast("您选择的时间不在当前历史K线");
                } else if (_index == -2) {
                    showToast("您选择的时间超过当前历史K线");
                } else if (_index == -3) {
                    showToast("您选择的时间为休假日");
                }
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The header is cleared and bound to the stock before setupKline runs with isFresh true,
        // which keeps the existing views.
        headView.showNoData();
        headView.setStock(stock);
        setupKline(intent, true);
    }

    @Override
    protected boolean supportsStockSwitch() {
        // Paging to another stock is refused while the chart cursor is shown.
        return !klineView.isCursorShown();
    }

    @Override
    protected void onDestroy() {
        getIntent().putExtra("k_period", period);
        Configuration newConfig = getResources().getConfiguration();
        // period is always written back as "k_period", which onWellebexCreate reads on the next
        // create. The stock goes in under "stock_key" only when the orientation differs from the
        // one at creation.
        if (initialOrientation != newConfig.orientation) {
            getIntent().putExtra("stock_key", stock);
        }
        super.onDestroy();

    }

}
