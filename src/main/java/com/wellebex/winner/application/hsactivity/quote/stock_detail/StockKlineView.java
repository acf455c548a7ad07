/*
 * Shows a K-line chart and a quote head for one Stock, and fetches bar data when the period
 * changes or the chart asks for more history. A period label or string resource becomes a code
 * held in the period field. requestKlineData maps that code to a base period plus the static
 * KlineView.defaultStyle merge count, then sends the request over HTTP to a cloud quote address or
 * through H5DataCenter with the handler attached. Results reach the chart through the handler's
 * message cases and the HTTP callback, while outside callers feed realtime data to the head. The
 * static dataLoaded flag, shared by every instance, gates requests: setKlineData,
 * updateHeadRealtime and setStock(…, true) open it, and setQuoteRealTimePacket and
 * setQuoteKlinePacket close it. setStock must run before history callbacks can arrive, because it
 * attaches the chart's listener.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleXR;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.hk.QuoteSimpleXRHK;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.hsinterface.KlineHistroyListener;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineBSModel;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * K线详情页
 */
public class StockKlineView extends LinearLayout {
    /**
     * Passed as the count argument of requestKlineData, MINUTE_COUNT when isMinuteMode is set and
     * FULL_COUNT otherwise; requestKlineData computes the request size itself.
     */
    private static final short MINUTE_COUNT = 240;
    private static final short FULL_COUNT = 1000;
    /**
     * Both history-listener callbacks do nothing while this is false.
     */
    boolean canRequest = true;
    /**
     * Handed unchanged to klineView.setData and klineView.setQuotePacket.
     */
    private boolean preloaded = false;
    /**
     * Period code from setPeriodByResId (1–9 and 11–16, with 6 for day as fallback).
     * requestKlineData turns it into the base period actually sent, and handler case 9996 passes
     * it to applyIndicatorOp.
     */
    public short period = 6;
    boolean isMinuteMode = false;
    /**
     * Offset for the first request after a period change; setPeriodByResId resets it to 0 before
     * requesting.
     */
    private int requestOffset = 0;
    /**
     * When true, the next 6002 result is appended with setAdd53UpdateData instead of replacing the
     * bars. The handler clears it after one use, and setPeriodByResId and resetAddingData also
     * clear it.
     */
    boolean isAddingData = false;
    /**
     * The handler sets this to true after every 6002 result; callers read and change it through
     * the getter and setter.
     */
    boolean isReqKlineData = true;
    /**
     * Index into the runtime config's kline date list of a period label to apply once the current
     * 6002 result arrives; -1, or any value outside the list, means nothing is pending.
     */
    int nextKlineIndex = -1;
    Stock stock;
    /**
     * Static, so one flag is shared by every StockKlineView; requestKlineData sends nothing while
     * it is false.
     */
    public static boolean dataLoaded = false;
    KlineView klineView;
    /**
     * Read once in the constructor, where 0 hides the head view; refreshSettings re-reads the
     * config without updating this field.
     */
    private int headVisibleFlag;
    public StockDetialView detailView;
    public ColligateHeadView headView;
    Realtime realtime;
    ArrayList<StockKline.Item> klineItems;
    private KlineBSModel bsModel;
    private Activity activity;
    private QuoteRealTimePacket realTimePacket;

    /**
     * Attached to the chart in setStock.
     */
    private KlineHistroyListener histroyListener = new KlineHistroyListener() {

        // The offset is sent as the request offset, with requestMode 0.
        @Override
        public void onHistoryRequested(int offset) {
            HsLog.error("==========Kline canRequest: " + canRequest);
            if (canRequest) {
                if (isMinuteMode) {
                    requestKlineData(offset, 0, MINUTE_COUNT);
                } else {
                    requestKlineData(offset, 0, FULL_COUNT);
                }
            }
        }

        // startTime goes in as the offset and endTime as the requestMode argument. isAddingData is
        // raised after the call even when requestKlineData sent nothing because dataLoaded was
        // false.
        @Override
        public void onTimeRangeChanged(long startTime, long endTime) {
            HsLog.error("==========Kline canRequest: " + canRequest);
            if (canRequest) {
                if (isMinuteMode) {
                    requestKlineData(startTime, endTime, MINUTE_COUNT);
                } else {
                    requestKlineData(startTime, endTime, FULL_COUNT);
                }
                isAddingData = true;
            }
        }

    };

    /**
     * The head-visibility flag must be read before initView, which consults it. The activity field
     * is still unset here, so initView hands headView a null activity; setActivity later updates
     * only this view's field.
     */
    public StockKlineView(Context context, Stock stock) {
        super(context);
        this.stock = stock;
        headVisibleFlag = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("tubiaobaojia");
        initView();
    }

    /**
     * Inflates the layout into this view and wires the chart and head to the current stock.
     * initBSModel runs last because the model is built on klineView.
     */
    public void initView() {
        inflate(getContext(), R.layout.stock_kline_view, this);
        klineView = (KlineView) findViewById(R.id.kline_view);
        // the chart knows its contract before the buy/sell model below reads it (deal answers may come first)
        klineView.setStock(stock);
        headView = (ColligateHeadView) findViewById(R.id.quote_colligate_head_view);
        headView.setStock(stock);
        headView.setCurrentActivity(activity);
        headView.setCurrentPrice(stock);
        if (headVisibleFlag == 0) {
            headView.setVisibility(View.GONE);
        }
        initBSModel();
    }

    /**
     * The buy/sell point model is built only when "market_bs_point_data_url" is configured, and
     * only once. It observes the deals of the current trade session, when one is logged in.
     */
    public void initBSModel() {
        String url = WinnerApplication.getInstance().getParamConfig().getValue("market_bs_point_data_url");
        // With no URL configured, bsModel stays null and setStock skips the buy/sell query.
        if (!TextUtils.isEmpty(url)) {
            if (bsModel == null) {
                bsModel = new KlineBSModel(klineView);
            }
            if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().addObserver(bsModel);
            }
        }
    }

    /**
     * Stops observing the current trade session's deals, matching the add in initBSModel.
     */
    public void releaseBSModel() {
        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
            WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().removeObserver(bsModel);
        }
    }

    /**
     * Switches the chart to a new stock, attaches the history listener and sets the shared
     * dataLoaded flag from isLoadedData, which decides whether later requestKlineData calls go
     * out. Buy/sell records for the new code are queried only when initBSModel built a model.
     */
    public void setStock(Stock stock, boolean isLoadedData) {
        this.stock = stock;
        klineView.setStock(stock);
        klineView.setHistroyListener(histroyListener);
        dataLoaded = isLoadedData;
        if (bsModel != null) {
            bsModel.queryBsRecords(this.stock.getCode());
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setMarkPrice(float price, String content) {
        klineView.setMarkPrice(price, content);
    }

    /**
     * Cancels a pending append, so the next 6002 result replaces the bars.
     */
    public void resetAddingData() {
        this.isAddingData = false;
    }


    /**
     * Sends one bar request for the current period code, but only when stock and klineView exist
     * and dataLoaded is true. The local period shadows the field and becomes the base period sent.
     * The static KlineView.defaultStyle, shared by every KlineView, says how many base bars the
     * chart merges into one.
     */
    private void requestKlineData(long offset, long requestMode, short count) {
        // Base period kept when a case does not overwrite it: the special-market branches of codes
        // 11 and 12 keep 1, the code setPeriodByResId assigns to one minute.
        int period = 1;
        if (stock != null && klineView != null && dataLoaded == true) {
            // defaultStyle 为合并的K线根数，period 为请求的基础周期
            switch (this.period) {
                case 1:
                    KlineView.defaultStyle = 1;
                    period = 1;
                    break;
                case 2:
                    KlineView.defaultStyle = 1;
                    period = 2;
                    break;
                case 3:
                    KlineView.defaultStyle = 1;
                    period = 3;
                    break;
                case 4:
                    KlineView.defaultStyle = 1;
                    period = 4;
                    break;
                case 5:
                    KlineView.defaultStyle = 1;
                    period = 5;
                    break;
                case 6:
                    KlineView.defaultStyle = 1;
                    period = 6;
                    break;
                case 7:
                    KlineView.defaultStyle = 1;
                    period = 7;
                    break;
                case 8:
                    KlineView.defaultStyle = 1;
                    period = 8;
                    break;
                case 9:
                    KlineView.defaultStyle = 1;
                    period = 9;
                    break;
                // Code 11 (three minutes): special types or markets request base 1 merged by 3;
                // others request code 11 directly with no merging.
                case 11:
                    if (Tool.isSpecialKlineType(stock.getStockTypeCode()) || Tool
                            .isSpecialKlineMarket(stock.getStockTypeCode())) {
                        KlineView.defaultStyle = 3;
                    } else {
                        KlineView.defaultStyle = 1;
                        period = 11;
                    }
                    break;
                // Code 12 (ten minutes): special types or markets request base 1 merged by 10;
                // others request base 2, the five-minute code, merged by 2.
                case 12:
                    KlineView.defaultStyle = 2;
                    if (Tool.isSpecialKlineType(stock.getStockTypeCode()) || Tool
                            .isSpecialKlineMarket(stock.getStockTypeCode())) {
                        KlineView.defaultStyle = 10;
                    } else {
                        period = 2;
                    }
                    break;
                // Codes 13, 14 and 16 (two, four and three hours) request base 5, the sixty-minute
                // code, merged by 2, 4 and 3. The special-market test does not change the outcome
                // for 13 and 14.
                case 13:
                    KlineView.defaultStyle = 2;
                    if (Tool.isSpecialKlineType(stock.getStockTypeCode()) || Tool
                            .isSpecialKlineMarket(stock.getStockTypeCode())) {
                        KlineView.defaultStyle = 2;
                        period = 5;
                    } else {
                        period = 5;
                    }
                    break;
                case 14:
                    KlineView.defaultStyle = 4;
                    if (Tool.isSpecialKlineType(stock.getStockTypeCode()) || Tool
                            .isSpecialKlineMarket(stock.getStockTypeCode())) {
                        KlineView.defaultStyle = 4;
                        period = 5;
                    } else {
                        period = 5;
                    }
                    break;
                case 15:
                    KlineView.defaultStyle = 1;
                    period = 15;
                    break;
                case 16:
                    KlineView.defaultStyle = 3;
                    period = 5;
                    break;
                // Unknown codes fall back to day (6) but leave defaultStyle at whatever the
                // previous request set.
                default:
                    period = 6;
                    break;
            }
            // The chart receives the base period, not the field's code.
            klineView.setPeriod((short) period);
            if (stock != null) {
                // Cloud quote types go over HTTP, which ignores offset and requestMode and always
                // asks for 1000 bars.
                if (Tool.isCloudQuoteType(stock.getmCodeInfoNew().stockTypeCode)) {
                    requestCloudKline(stock.getCode(), period);
                } else {
                    int count1 = 1000;
                    int styleCount = KlineView.defaultStyle;
                    // Rounds 1000 down to a multiple of the merge count, so only whole merged bars
                    // are requested: style 3 gives 1000 / 3 * 3 = 999, while style 2 or 10 keeps
                    // 1000.
                    count1 = 1000 / styleCount * styleCount;
                    H5DataCenter.getInstance().requestKline(stock, offset, requestMode, period, count1, handler, null);
                }
            }
        }
    }


    /**
     * 更新K线和头部的行情信息
     */
    public void setQuoteFieldPacket(QuoteFieldsPacket packet) {
        // selectCode picks this stock's record from the packet before any field is read. The name
        // and previous close are copied into stock before the head view reads it.
        packet.selectCode(stock.getCodeInfo());
        klineView.updateFields(stock, packet);
        stock.setStockName(packet.getName());
        stock.setPrevClosePrice(packet.getPreClosePrice());
        headView.updateFields(stock, packet);
    }

    /**
     * 保存实时行情包
     */
    public void setQuoteRealTimePacket(QuoteRealTimePacket packet) {
        // Clears the shared dataLoaded flag, so requestKlineData sends nothing until the flag is
        // set again, as setKlineData, updateHeadRealtime and setStock(…, true) do.
        this.realTimePacket = packet;
        dataLoaded = false;
    }

    /**
     * 更新K线
     */
    public void setKlineData(Stock s, Realtime rt, ArrayList<StockKline.Item> its) {
        // Keeps realtime and the items so setKlineItems can redraw with them later. The draw lock
        // brackets setData and setStock so the chart is not drawn mid-update, and postInvalidate
        // schedules the redraw from any thread. The chart uses the stock field, while the head
        // gets the s parameter.
        if (stock != null && klineView != null) {
            realtime = rt;
            klineItems = its;
            dataLoaded = true;
            klineView.setDrawLock(true);
            klineView.setData(rt, its, handler, preloaded);
            klineView.setStock(stock);
            klineView.setDrawLock(false);
            klineView.postInvalidate();
            headView.setStockAndRealtime(s, rt);
        }
    }

    /**
     * 更新K线头部
     */
    public void updateHeadRealtime(Stock s, Realtime rt) {
        // Also sets dataLoaded, so requests are allowed again even though no bars were delivered.
        realtime = rt;
        dataLoaded = true;
        headView.setStockAndRealtime(s, rt);
    }

    /**
     * 更新K线
     */
    public void setKlineItems(ArrayList<StockKline.Item> its) {
        // Redraws with the realtime kept by the last setKlineData or updateHeadRealtime, which is
        // null if neither has run.
        klineItems = its;
        klineView.setDrawLock(true);
        klineView.setData(realtime, its, handler, preloaded);
        klineView.setStock(stock);
        klineView.setDrawLock(false);
        klineView.postInvalidate();
    }

    /**
     * 更新K线
     */
    public void setQuoteKlinePacket(QuoteKlinePacket packet) {
        // packet is null when the handler could not parse a combo sub-packet. Clears dataLoaded,
        // so requests stop until the flag is set again.
        if (stock != null && klineView != null) {
            dataLoaded = false;
            klineView.setDrawLock(true);
            klineView.setQuotePacket(packet, handler, preloaded);
            klineView.setStock(stock);
            klineView.setDrawLock(false);
            klineView.postInvalidate();
        }
    }


    /**
     * Maps a period label to its string resource. Minute and hour labels are ignored for cloud
     * quote types, day and longer labels always apply, and an unmatched label does nothing. Each
     * applied label starts a new request through setPeriodByResId.
     */
    public void setPeriodByLabel(String label) {
        switch (label) {
            case "1分钟": {
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period1Minute);
                }
            }
            break;
            case "5分钟": {
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period5Minute);
                }
            }
            break;
            case "3分钟": {
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period3Minute);
                }
            }
            break;
            case "10分钟": {
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period10Minute);
                }
            }
            break;
            case "15分钟": {
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period15Minute);
                }
            }
            break;
            case "30分钟": {
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period30Minute);
                }
            }
            break;
            case "1小时":
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period60Minute);
                }
                break;
            case "2小时":
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period120Minute);
                }
                break;
            case "3小时":
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period180Minute);
                }
                break;
            case "4小时":
                if (!Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {
                    setPeriodByResId(R.string.Period240Minute);
                }
                break;
            case "1日":
                setPeriodByResId(R.string.PeriodDay);
                break;
            case "1周":
                setPeriodByResId(R.string.PeriodWeek);
                break;
            case "1月":
                setPeriodByResId(R.string.PeriodMonth);
                break;
            case "1季":
                setPeriodByResId(R.string.PeriodJidu);
                break;
            case "1年":
                setPeriodByResId(R.string.PeriodYear);
                break;
        }

    }

    /**
     * Stores the period code for a resource id, with day (6) for any other id, then restarts
     * loading from offset 0. Example: R.string.Period10Minute gives code 12, which
     * requestKlineData sends as base 2 with defaultStyle 2, or as base 1 with defaultStyle 10 for
     * special markets.
     */
    public void setPeriodByResId(int resId) {
        switch (resId) {
            case R.string.Period10Minute:
                period = 12;
                break;//10分钟
            case R.string.Period120Minute:
                period = 13;
                break;//2小时
            case R.string.Period15Minute:
                period = 3;
                break;//15分钟
            case R.string.Period180Minute:
                period = 16;
                break;//3小时
            case R.string.Period1Minute:
                period = 1;
                break;//1分钟
            case R.string.Period240Minute:
                period = 14;
                break;//4小时
            case R.string.Period30Minute:
                period = 4;
                break;//30分钟
            case R.string.Period3Minute:
                period = 11;
                break;//3分钟
            case R.string.Period5Minute:
                period = 2;
                break;//5分钟
            case R.string.Period60Minute:
                period = 5;
                break;//60分钟
            case R.string.PeriodDay:
                period = 6;
                break;//日K
            case R.string.PeriodJidu:
                period = 15;
                break;//季K
            case R.string.PeriodMonth:
                period = 8;
                break;//月K
            case R.string.PeriodWeek:
                period = 7;
                break;//周K
            case R.string.PeriodYear:
                period = 9;
                break;//年K
            default:
                period = 6;
                break;//日K
        }
        // Selection, offset and the append flag are reset before requesting, so the new period's
        // result replaces the old bars.
        klineView.selectedIndex = 0;
        requestOffset = 0;
        isAddingData = false;
        if (isMinuteMode) {
            requestKlineData(requestOffset, 0, MINUTE_COUNT);
        } else {
            requestKlineData(requestOffset, 0, FULL_COUNT);
        }
    }

    public KlineView getKlineView() {
        return klineView;
    }

    /**
     * Copies the new, previous close and previous settlement prices into stock before the head
     * reads it; the chart updates from realtime directly.
     */
    public void set53AutoData(Realtime realtime) {
        stock.setNewPrice(realtime.getNewPrice());
        stock.setPrevClosePrice(realtime.getPrevClosePrice());
        stock.setPrevSettlementPrice(realtime.getPrevSettlementPrice());
        klineView.updateRealtimeKline(realtime);
        headView.setStockAndRealtime(stock, realtime);
    }

    public ColligateHeadView getColligateHeadView() {
        return headView;
    }

    /**
     * Re-reads head visibility from the config on each call, then reloads the chart's indicator
     * settings and redraws.
     */
    public void refreshSettings() {
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("tubiaobaojia") == 0) {
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
        }
        klineView.update53MaData();
        klineView.loadIndicatorSettings();
        klineView.postInvalidate();
    }

    public void setIsReqKlineData(boolean isReqKlineData) {
        this.isReqKlineData = isReqKlineData;
    }

    public boolean getIsReqKlineData() {
        return isReqKlineData;
    }


    /**
     * Consumed by the handler's 6002 case: when the index is in range, the matching label is
     * applied and the index returns to -1.
     */
    public void setNextKlineIndex(int nextKlineIndex) {
        this.nextKlineIndex = nextKlineIndex;
    }

    public int getNextKlineIndex() {
        return nextKlineIndex;
    }


    /**
     * Linear search returning the position of the first element equal to s, or -999 when none
     * matches; callers compare against -999 to detect an absent column.
     */
    private int indexOfField(JSONArray arr, String s) {
        int i = 0;
        while (i < arr.size()) {
            try {
                if (arr.get(i).equals(s)) {
                    return i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i++;
        }
        return -999;
    }

    /**
     * 从云平台获取数据的方法
     *
     * @param prod_code   证券代码
     * @param candlePeriod K线类型
     */
    public void requestCloudKline(final String prod_code, int candlePeriod) {
        // Posts a kline query to the configured cloud quote address and, on success, parses the
        // rows into StockKline.Item objects for klineView.set53UpdateData. The access token comes
        // from default shared preferences and is empty when none is stored. Failures and
        // unsuccessful responses are only logged, so the chart keeps its current bars.
        String url = WinnerApplication.getInstance().getParamConfig().getValue("cloud_quote_unify_add");
        url += "v1/kline";
        String accessToken = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext())
                .getString("quote_access_token", "");
        Map<String, String> params = new HashMap<>(10);
        params.put("access_token", accessToken);
        params.put("candle_period", "" + candlePeriod);// K线周期
        // The product code is the stock code and type code joined by a dot, URL-encoded; the
        // response keys its rows by the same joined string.
        params.put("prod_code", URLEncoder.encode(prod_code + "." + stock.getmCodeInfoNew().getStockTypeCode()));// 产品代码
        params.put("get_type", "offset");// 数据获取类型
        params.put("search_direction", "1");// 搜索方向
        params.put("data_count", "1000");// 数据数量
        params.put("start_date", "");// 开始日期
        params.put("end_date", "");// 结束日期
        Map<String, String> header = new HashMap<>();
        // The finance_mic header is added only for foreign markets.
        if (Tool.isForeignMarket(stock.getmCodeInfoNew().getStockTypeCode())) {
            header.put("finance_mic", stock.getmCodeInfoNew().getStockTypeCode());
        }
        OkHttpUtils.post(url, params, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HsLog.error(call.toString() + "--");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        HsLog.error(res);
                        org.json.JSONObject obj = new org.json.JSONObject(res);
                        String datas = obj.getString("data");
                        JSONObject object = JSONObject.parseObject(datas);
                        object = JSONObject.parseObject(object.getString("candle"));
                        ArrayList<StockKline.Item> klineItems = null;
                        object.getString("fields");
                        JSONArray jsonArray = object.getJSONArray("fields");
                        datas = object.getString(stock.getCode() + "." + stock.getmCodeInfoNew().getStockTypeCode());
                        // The row data is one string of nested arrays, and splitting on ] then
                        // stripping commas and [ yields one comma-separated row per part. Example:
                        // [[1,2],[3,4]] splits into [[1,2 and ,[3,4 (split drops trailing empty
                        // parts), and the reversed loop turns them into 3,4 then 1,2.
                        String[] values = datas.split("]");
                        klineItems = new ArrayList<>();
                        for (int i = 0; i < values.length; i++) {
                            String v = values[values.length - i - 1];//数据反序了，需要颠倒
                            if (v.startsWith(",")) {
                                v = v.substring(1);
                            }
                            if (v.contains("[")) {
                                v = v.replace("[", "");
                            }
                            String[] vs = v.split(",");
                            StockKline.Item k = new StockKline.Item();
                            // Each column is found by name in the fields array, so column order
                            // may vary, and a missing column gives 0. business_amount goes through
                            // Tool.formatDecimal(0, …) before being parsed as a long and stored as
                            // holdings; min_time is stored as the date.
                            if (indexOfField(jsonArray, "close_px") == -999) {
                                k.setClose(0.0);
                            } else {
                                k.setClose(Double.parseDouble(vs[indexOfField(jsonArray, "close_px")]));
                            }
                            if (indexOfField(jsonArray, "high_px") == -999) {
                                k.setHigh(0.0);
                            } else {
                                k.setHigh(Double.parseDouble(vs[indexOfField(jsonArray, "high_px")]));
                            }
                            if (indexOfField(jsonArray, "low_px") == -999) {
                                k.setLow(0.0);
                            } else {
                                k.setLow(Double.parseDouble(vs[indexOfField(jsonArray, "low_px")]));
                            }
                            if (indexOfField(jsonArray, "open_px") == -999) {
                                k.setOpen(0.0);
                            } else {
                                k.setOpen(Double.parseDouble(vs[indexOfField(jsonArray, "open_px")]));
                            }
                            if (indexOfField(jsonArray, "business_amount") == -999) {
                                k.setHoldings(0L);
                            } else {
                                k.setHoldings(Long.parseLong(Tool.formatDecimal(0, vs[indexOfField(jsonArray, "business_amount")])));
                            }
                            if (indexOfField(jsonArray, "min_time") == -999) {
                                k.setDate(0);
                            } else {
                                k.setDate(Integer.parseInt(vs[indexOfField(jsonArray, "min_time")]));
                            }
                            klineItems.add(k);
                        }
                        klineView.set53UpdateData(klineItems);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    HsLog.error("失败了"+response.message()+"--"+response.body().string());
                }
                // The response is closed on both the success and the failure branch.
                response.close();
            }
        });
    }


    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * constructs this view. Codes matched by msg.what return early; every other message must carry
     * an INetworkEvent and is dispatched by its function id.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            INetworkEvent src = null;
            switch (msg.what) {
                // These three codes are dropped.
                case 9999:
                case 9998:
                case 9997:
                    return;
                // 9996 passes the period field's code, not the base period, together with arg1.
                case 9996:
                    int type = msg.arg1;
                    klineView.applyIndicatorOp(period, type);
                    return;
                case 9995:
                    int motionType = msg.arg1;
                    int keyType = msg.arg2;
                    klineView.applyIndicatorOp(motionType, keyType);
                    return;
                // 6002 carries a DataCenterMessage whose secondary list holds the bars; they
                // replace the chart's data unless an append was requested.
                case 6002:
                    DataCenterMessage message = (DataCenterMessage) msg.obj;
                    ArrayList<StockKline.Item> klineItems = message.getSecondary(new ArrayList<StockKline.Item>());
                    if (!isAddingData) {
                        klineView.set53UpdateData(klineItems);
                    } else {
                        klineView.setAdd53UpdateData(klineItems);
                        isAddingData = false;
                    }
                    isReqKlineData = true;
                    // A period switch queued with setNextKlineIndex is applied only here, after
                    // the current result is drawn, and it starts the next request at once.
                    ArrayList<String> list = WinnerApplication.getInstance().getRuntimeConfig().getKlineDateList();
                    if (list != null && nextKlineIndex >= 0 && nextKlineIndex < list.size()) {
                        setPeriodByLabel(list.get(getNextKlineIndex()));
                        setNextKlineIndex(-1);
                    }
                    return;
                default:
                    break;
            }
            if (msg.obj != null && msg.obj instanceof INetworkEvent) {
                src = (INetworkEvent) msg.obj;
            } else {
                return;
            }
            switch (src.getFunctionId()) {
                // A combo answer bundles several packets. Each one is rebuilt by the factory and
                // routed by its type, and one the factory cannot parse is passed on as a null
                // kline packet.
                case 36862:

                    QuoteComboPacket packet = new QuoteComboPacket(src.getMessageBody());
                    if (packet != null && packet.getAnswer() != null) {
                        int size = packet.getCount();
                        QuotePacket quotePacket;
                        for (int i = 0; i < size; i++) {
                            quotePacket = QuoteReponsePacketFactory.createPacket(packet.getPacket(i));
                            if (quotePacket instanceof QuoteKlinePacket) {
                                QuoteKlinePacket klinePacket = (QuoteKlinePacket) quotePacket;
                                setQuoteKlinePacket(klinePacket);
                            } else if (quotePacket instanceof QuoteSimpleXR) {
                                QuoteSimpleXR sxr = (QuoteSimpleXR) quotePacket;
                                klineView.setXRData(sxr);
                            } else if (quotePacket instanceof QuoteSimpleXRHK) {
                                QuoteSimpleXRHK sxr = (QuoteSimpleXRHK) quotePacket;
                                klineView.setXRHKData(sxr);
                            } else if (quotePacket == null) {
                                // 请求数据解析失败
                                setQuoteKlinePacket(null);

                            }
                        }
                    }
                    break;
                case QuoteHisTrendPacket.FUNCTION_ID:
                    // History-trend data is used only when the chart enables it and the packet
                    // contains this stock's code.
                    if (klineView.isHistoryTrendEnabled()) {
                        QuoteHisTrendPacket hispacket = new QuoteHisTrendPacket(src.getMessageBody());
                        if (hispacket.selectCode(stock.getCodeInfo())) {
                            klineView.setHistroyTrendData(hispacket);
                        }
                    }
                    break;
                // A plain kline answer goes through setQuoteKlinePacket, which also clears
                // dataLoaded.
                case 1026:
                    QuoteKlinePacket klinePacket = new QuoteKlinePacket(src.getMessageBody());
                    setQuoteKlinePacket(klinePacket);
                    break;
                case QuoteSimpleXR.FUNCTION_ID:
                    QuoteSimpleXR sxr = new QuoteSimpleXR(src.getMessageBody());
                    klineView.setXRData(sxr);
                    break;
                case QuoteSimpleXRHK.FUNCTION_ID:
                    QuoteSimpleXRHK sxrhk = new QuoteSimpleXRHK(src.getMessageBody());
                    klineView.setXRHKData(sxrhk);
                    break;
                default:
                    break;
            }
        }
    };

}
