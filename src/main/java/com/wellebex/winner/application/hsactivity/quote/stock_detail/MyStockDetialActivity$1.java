/*
 * Dispatches quote and trade responses for the stock detail screen: each message whose obj is an
 * INetworkEvent is routed by function id, and its body is parsed into the matching packet. The
 * result is cached on the activity's fields and pushed into the pan-kou view and the fenShi and
 * k-line containers. Replies can arrive in any order, so the branches read each other's cached
 * packets: a trend is drawn only once a fields packet exists, and a later fields reply pushes the
 * cached real-time and trend packets again. A trade holdings reply marks the held position on both
 * charts and derives positionState.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.os.Bundle;
import android.os.Message;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.macs.QuoteRtTotalPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsOptionObjectPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.HashMap;

class MyStockDetialActivity$1 extends HsHandler {
    QuoteTrendExtPacket trendExtPacket;
    /**
     * Screen whose fields hold the packets, stocks and views that every branch below reads and
     * writes.
     */
    final MyStockDetialActivity activity;

    MyStockDetialActivity$1(MyStockDetialActivity myStockDetialActivity) {
        this.activity = myStockDetialActivity;
    }

    @Override
    public void hsHandleMessage(Message msg) {
        // Any other payload, including a null obj, is ignored.
        if (msg.obj != null && (msg.obj instanceof INetworkEvent)) {
            INetworkEvent networkEvent = (INetworkEvent) msg.obj;
            // This lookup runs for every event before the switch, so activity.stock and its
            // CodeInfo must be set before any reply is delivered.
            SimpleSecuType simpleSecuType = QuoteSimpleInitPacket.getInstance().getSecuType(this.activity.stock.getCodeInfo().getCodeType());
            MacsStockExQuery macsStockExQuery;
            switch (networkEvent.getFunctionId()) {
                case 513:
                    // The cached packet is replaced before the checks, so a reply for another code
                    // still becomes realTimePacket, which the fields branch later pushes again.
                    // Only a reply that selects the current stock's code updates the price and the
                    // views.
                    this.activity.realTimePacket = new QuoteRealTimePacket(networkEvent.getMessageBody());
                    if (this.activity.realTimePacket != null && this.activity.realTimePacket.getAnswer() != null && this.activity.realTimePacket.selectCode(this.activity.stock.getCodeInfo())) {
                        this.activity.stock.setNewPrice(this.activity.realTimePacket.getLastPrice());
                        this.activity.stock.setAnyPersent(null);
                        this.activity.panKouView.setQuoteRealTimeData(this.activity.stock, this.activity.realTimePacket);
                        // Only this plain real-time branch records realTimeSnapshot; the extended
                        // branch below leaves it at its earlier value.
                        this.activity.realTimeSnapshot = this.activity.realTimePacket;
                        this.activity.fenShiContainer.setQuoteRealTimePacket(this.activity.realTimePacket);
                        this.activity.klineContainer.setQuoteRealTimePacket(this.activity.realTimePacket);
                        if (this.activity.fastBuyKeyBoard != null) {
                        }
                    }
                    break;
                case 527:
                    // The extended real-time reply gets the same caching and code check as above,
                    // but anyPersent is not cleared here.
                    this.activity.realTimePacket = new QuoteRealTimeExtPacket(networkEvent.getMessageBody());
                    if (this.activity.realTimePacket != null && this.activity.realTimePacket.getAnswer() != null && this.activity.realTimePacket.selectCode(this.activity.stock.getCodeInfo())) {
                        this.activity.stock.setNewPrice(this.activity.realTimePacket.getLastPrice());
                        this.activity.fenShiContainer.setQuoteRealTimePacket(this.activity.realTimePacket);
                        this.activity.panKouView.setQuoteRealTimeData(this.activity.stock, this.activity.realTimePacket);
                        this.activity.klineContainer.setQuoteRealTimePacket(this.activity.realTimePacket);
                        if (this.activity.fastBuyKeyBoard != null) {
                        }
                    }
                    break;
                case 769:
                    this.activity.trendPacket = new QuoteTrendPacket(networkEvent.getMessageBody());
                    HsLog.debug("QuoteTrendPacket1");
                    // An empty trend (count 0) leaves the stock's previous prices untouched.
                    // Otherwise both the previous close and the previous settlement are taken from
                    // the trend's pre-settlement value.
                    if (this.activity.trendPacket.getCount() > 0) {
                        this.activity.stock.setPrevClosePrice(this.activity.trendPacket.getPreSettlement());
                        this.activity.stock.setPrevSettlementPrice(this.activity.trendPacket.getPreSettlement());
                        HsLog.debug("QuoteTrendPacket2");
                        // Without a fields packet the trend stays cached in trendPacket and is
                        // handed to the fenShi container when the fields reply arrives.
                        if (this.activity.fieldsPacket != null) {
                            this.activity.fenShiContainer.setQuoteTrendPacket(this.activity.trendPacket);
                        }
                    }
                    break;
                case QuoteTrendExtPacket.FUNCTION_ID:
                    // The extended trend reply passes the same fields gate but does not change the
                    // stock's previous prices.
                    this.activity.trendPacket = new QuoteTrendExtPacket(networkEvent.getMessageBody());
                    HsLog.debug("QuoteTrendExtPacket1");
                    if (this.activity.trendPacket.getCount() > 0 && this.activity.fieldsPacket != null) {
                        HsLog.debug("QuoteTrendExtPacket2");
                        this.activity.fenShiContainer.setQuoteTrendPacket(this.activity.trendPacket);
                    }
                    break;
                case 1026:
                    new QuoteKlinePacket(networkEvent.getMessageBody());
                    break;
                case 1039:
                    // In the fields reply the main stock is tried first, then tempStock. A reply
                    // with no answer changes nothing beyond replacing fieldsPacket.
                    this.activity.fieldsPacket = new QuoteFieldsPacket(networkEvent.getMessageBody());
                    HsLog.debug("QuoteFieldsPacket--1");
                    if (!(this.activity.fieldsPacket == null || this.activity.fieldsPacket.getAnswer() == null)) {
                        if (this.activity.fieldsPacket.selectCode(this.activity.stock.getCodeInfo())) {
                            // lastTick takes the deal count from this reply.
                            this.activity.lastTick = this.activity.fieldsPacket.getDealCount();
                            // A code counts as futures either by its market code type or, when
                            // mCodeInfoNew exists, by that info's stock type code.
                            if (Tool.isFuturesMarket(this.activity.stock.getCodeType()) || (this.activity.stock.getmCodeInfoNew() != null && Tool.isFutures(this.activity.stock.getmCodeInfoNew().getStockTypeCode()))) {
                                this.activity.stock.setAnyPersent(null);
                                // Futures take their previous settlement and previous close
                                // straight from the fields reply, and the reply is also shown on
                                // the pan-kou view.
                                this.activity.stock.setPrevSettlementPrice(this.activity.fieldsPacket.getPrevSettlePrice());
                                this.activity.stock.setPrevClosePrice(this.activity.fieldsPacket.getPreClosePrice());
                                this.activity.panKouView.setFieldsData(this.activity.stock, this.activity.fieldsPacket);
                                this.activity.fenShiContainer.setQuoteFieldsPacket(this.activity.stock, this.activity.fieldsPacket);
                                // Cached real-time and trend packets are pushed again after the
                                // fields data, so replies that came earlier are applied on top of
                                // it. A trend that arrived while fieldsPacket was still null was
                                // not drawn until now.
                                if (this.activity.realTimePacket != null) {
                                    this.activity.fenShiContainer.setQuoteRealTimePacket(this.activity.realTimePacket);
                                    this.activity.klineContainer.setQuoteRealTimePacket(this.activity.realTimePacket);
                                }
                                if (this.activity.trendPacket != null) {
                                    HsLog.debug("QuoteFieldsPacket--2");
                                    this.activity.fenShiContainer.setQuoteTrendPacket(this.activity.trendPacket);
                                }
                            } else {
                                // Non-futures codes take their name and previous close from this
                                // reply. Unlike futures, they also feed the k-line container but
                                // not the pan-kou view.
                                this.activity.stock.setStockName(this.activity.fieldsPacket.getName());
                                this.activity.stock.setPrevClosePrice(this.activity.fieldsPacket.getPreClosePrice());
                                // For an index the previous close is then overwritten with the
                                // index value, so getIndexValue wins over getPreClosePrice.
                                if (Tool.isIndex(this.activity.stock.getCodeType())) {
                                    this.activity.stock.setAnyPersent(null);
                                    this.activity.stock.setPrevSettlementPrice(this.activity.fieldsPacket.getPrevSettlePrice());
                                    this.activity.stock.setPrevClosePrice(this.activity.fieldsPacket.getIndexValue());
                                }
                                this.activity.fenShiContainer.setQuoteFieldsPacket(this.activity.stock, this.activity.fieldsPacket);
                                this.activity.klineContainer.setQuoteFieldPacket(this.activity.fieldsPacket);
                                if (this.activity.trendPacket != null) {
                                    HsLog.debug("QuoteFieldsPacket--3");
                                    this.activity.fenShiContainer.setQuoteTrendPacket(this.activity.trendPacket);
                                }
                            }
                        } else if (!(this.activity.tempStock == null || this.activity.tempStock.getCodeInfo() == null || !this.activity.fieldsPacket.selectCode(this.activity.tempStock.getCodeInfo()))) {
                            this.activity.tempStock.setStockName(this.activity.fieldsPacket.getName());
                            this.activity.tempStock.setNewPrice(this.activity.fieldsPacket.getLastPrice());
                            this.activity.startQuotePush();
                            this.activity.panKouView.setBDSTOCK(this.activity.tempStock);
                        }
                        // A reply holding exactly four entries is also given to the fenShi
                        // container as its stock index packet, whichever stock it selected.
                        if (this.activity.fieldsPacket.getCount() == 4) {
                            this.activity.fenShiContainer.setStockIndexPacket(this.activity.fieldsPacket);
                        }
                    }
                    break;
                case 1539:
                    this.activity.limitTickPacket = new QuoteLimitTickPacket(networkEvent.getMessageBody());
                    // The limit-tick data is loaded for the current stock only when the fenShi
                    // main view exists and the reply has an answer; savedTitle then records that
                    // stock's code.
                    if (!(this.activity.fenShiContainer.fenShiMainView == null || this.activity.limitTickPacket == null || this.activity.limitTickPacket.getAnswer() == null)) {
                        this.activity.limitTickPacket.loadCode(this.activity.stock.getCodeInfo());
                        this.activity.savedTitle = this.activity.stock.getCode();
                        this.activity.panKouView.setLimitTickData(this.activity.stock, this.activity.limitTickPacket);
                    }
                    // This runs for every limit-tick reply, whether or not the guard above passed.
                    // The current stock is bundled into webIntent again and the F10 view receives
                    // the intent, so webIntent must already be non-null here.
                    Bundle webBundle = new Bundle();
                    webBundle.putSerializable("stock", this.activity.stock);
                    this.activity.webIntent.putExtra("stock", webBundle);
                    this.activity.f10View.setIntent(this.activity.webIntent);
                    break;
                case QuoteMacsOptionObjectPacket.FUNCTION_ID:
                    // Unpacking the option object reply is followed by startQuotePush.
                    new QuoteMacsOptionObjectPacket(networkEvent.getMessageBody()).unpack();
                    this.activity.startQuotePush();
                    break;
                case QuoteRtTotalPacket.FUNCTION_ID:
                    QuoteRtTotalPacket quoteRtTotalPacket = new QuoteRtTotalPacket(networkEvent.getMessageBody());
                    HsLog.debug("----size--" + quoteRtTotalPacket.getSize());
                    // There is no null check here, so fenShiMainView must exist when this reply
                    // arrives.
                    this.activity.fenShiContainer.fenShiMainView.getFenShiView().setQuoteRtTotalPacket(quoteRtTotalPacket);
                    break;
                case MacsStockExQuery.FUNCTION_ID:
                    // In the stock lookup reply, tempStock must already exist. Its name and
                    // CodeInfo come from the reply, with the stock type narrowed to short.
                    macsStockExQuery = new MacsStockExQuery(networkEvent.getMessageBody());
                    this.activity.tempStock.setStockName(macsStockExQuery.getStockName());
                    this.activity.tempStock.setCodeInfo(new CodeInfo(macsStockExQuery.getStockCode(), (short) macsStockExQuery.getStockType()));
                    // The static lastStock and lastTempStock keep this pair at class level,
                    // outside this activity instance.
                    MyStockDetialActivity.lastStock = this.activity.stock;
                    MyStockDetialActivity.lastTempStock = this.activity.tempStock;
                    // Requests a fields push for tempStock with a two-byte field list, delivered
                    // to the activity's quoteHandler.
                    RequestAPI.requestCodeFieldsPush(this.activity.tempStock.getCodeInfo(), new byte[]{(byte) 1, (byte) 49}, null, this.activity.quoteHandler);
                    break;
                case 1503:
                    // The holdings reply becomes the current session's primary trade query and,
                    // when the fast-buy keyboard exists, that keyboard's trade query as well.
                    this.activity.accountQuery = new TradeQuery(networkEvent.getMessageBody());
                    WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setPrimaryTradeQuery(this.activity.accountQuery);
                    if (this.activity.fastBuyKeyBoard != null) {
                        this.activity.fastBuyKeyBoard.setTradeQuery(this.activity.accountQuery);
                    }
                    String stockCode = this.activity.stock.getCodeInfo().getCode();
                    int i;
                    // The first pass draws rows whose contract_code equals the stock code,
                    // ignoring case, on both charts. setRowIndex moves the query's cursor, so
                    // getString reads row i.
                    for (i = 0; i < this.activity.accountQuery.getRowCount(); i++) {
                        this.activity.accountQuery.setRowIndex(i);
                        boolean isSameStock = this.activity.accountQuery.getString("contract_code").equalsIgnoreCase(stockCode);
                        try {
                            // A non-numeric av_position_price throws before anything is drawn, and
                            // the catch skips that row.
                            if (isSameStock) {
                                float lastPrice = Float.parseFloat(this.activity.accountQuery.getString("av_position_price"));
                                String direction = this.activity.accountQuery.getString("entrust_bs");
                                // startsWith matches any direction text that begins with the buy
                                // or sell word. For example, entrust_bs "买入", real_amount "3" and
                                // av_position_price "3520.5" mark 3520.5 with "多3手" and store "3"
                                // in buyHoldingAmount. Any other direction is shown as its raw
                                // text.
                                if (direction.startsWith("买入")) {
                                    direction = "多" + this.activity.accountQuery.getString("real_amount") + "手";
                                    this.activity.buyHoldingAmount = this.activity.accountQuery.getString("real_amount");
                                } else if (direction.startsWith("卖出")) {
                                    direction = "空" + this.activity.accountQuery.getString("real_amount") + "手";
                                    this.activity.sellHoldingAmount = this.activity.accountQuery.getString("real_amount");
                                }
                                this.activity.fenShiContainer.setPositionPrice(lastPrice, direction);
                                this.activity.fenShiContainer.fenShiMainView.getFenShiView().refresh();
                                this.activity.klineContainer.setMarkPrice(lastPrice, direction);
                                this.activity.klineContainer.getKlineView().postInvalidate();
                                // One entry, keyed by account content followed by trade server (as every
                                // session query cache), replaces the whole session map.
                                HashMap<String, TradeQuery> map = new HashMap(10);
                                Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
                                map.put(session.getAccountContent() + session.getTradeServer(), this.activity.accountQuery);
                                WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setHoldingQueryCache(map);
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                    // The second pass derives positionState. Here the direction must equal the buy
                    // or sell text exactly, and the last matching buy row and the last matching
                    // sell row decide the two flags.
                    boolean hasBuySelect = false;
                    boolean hasSellSelect = false;
                    for (i = 0; i < this.activity.accountQuery.getRowCount(); i++) {
                        this.activity.accountQuery.setRowIndex(i);
                        if (this.activity.accountQuery.getString("contract_code").equalsIgnoreCase(stockCode)) {
                            // entrustBs ends up holding the direction of the last matching row.
                            this.activity.entrustBs = this.activity.accountQuery.getString("entrust_bs");
                            if ("买入".equals(this.activity.entrustBs)) {
                                // The flag is reset for each buy row and set only when real_amount
                                // parses to an int above zero. A failed parse leaves buyAmount at
                                // its earlier value but keeps the flag false; the sell side works
                                // the same way.
                                hasBuySelect = false;
                                try {
                                    this.activity.buyAmount = Integer.parseInt(this.activity.accountQuery.getString("real_amount"));
                                    hasBuySelect = true;
                                } catch (Exception e2) {
                                }
                                if (this.activity.buyAmount <= 0) {
                                    hasBuySelect = false;
                                }
                            } else if ("卖出".equals(this.activity.entrustBs)) {
                                hasSellSelect = false;
                                try {
                                    this.activity.sellAmount = Integer.parseInt(this.activity.accountQuery.getString("real_amount"));
                                    hasSellSelect = true;
                                } catch (Exception e3) {
                                }
                                if (this.activity.sellAmount <= 0) {
                                    hasSellSelect = false;
                                }
                            }
                        }
                    }
                    // For example, a buy row with real_amount "2" and a sell row with "0" give
                    // hasBuySelect true and hasSellSelect false, so positionState becomes "平多".
                    // Both positive give "锁仓平"; neither gives "无持仓".
                    if (hasSellSelect && hasBuySelect) {
                        this.activity.positionState = "锁仓平";
                    } else if (hasSellSelect) {
                        this.activity.positionState = "平空";
                    } else if (hasBuySelect) {
                        this.activity.positionState = "平多";
                    } else {
                        this.activity.positionState = "无持仓";
                    }
                    break;
                case 36862:
                    QuoteComboPacket comboPacket = new QuoteComboPacket(networkEvent.getMessageBody());
                    // Only a combo reply with an answer is split, and each sub-packet is built by
                    // QuoteReponsePacketFactory from the combo's raw entries.
                    if (!(comboPacket == null || comboPacket.getAnswer() == null)) {
                        int packetCount = comboPacket.getCount();
                        for (int index = 0; index < packetCount; index++) {
                            QuotePacket subQuotePacket = QuoteReponsePacketFactory.createPacket(comboPacket.getPacket(index));
                            if (subQuotePacket instanceof QuoteTrendAbstractPacket
                                    || subQuotePacket instanceof QuoteLeadTrendPacket
                                    || !(subQuotePacket instanceof QuoteRealTimePacket)) {
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void errorResult() {
    }
}
