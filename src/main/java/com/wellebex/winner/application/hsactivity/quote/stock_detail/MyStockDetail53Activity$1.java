/*
 * Handles network responses for the stock detail screen by switching on each event's function id
 * and writing the decoded data into the owning activity's fields and views: quote view, k-line
 * view, pan-kou view, fast buy/sell keyboard and position dialog. Cases share state through the
 * activity, so the stock object, the last real-time packet and the fields packet written by one
 * case are read by another. The trend-ext packet is kept on this handler so that a later fields
 * response can reapply it. Position queries update the current trading session and derive long and
 * short prices, amounts and a default closing action. Option-object and stock-ex responses each
 * start a follow-up request.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.os.Message;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsOptionObjectPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.HashMap;

class MyStockDetail53Activity$1 extends HsHandler {
    /**
     * Last trend-ext packet received, or null before the first one; the futures branch of the
     * fields response pushes it to the quote view again after the stock's prices change.
     */
    QuoteTrendExtPacket trendExtPacket;
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$1(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override
    public void hsHandleMessage(Message message) {
        // Both prices stay 0 when no row matches the current contract, and that 0 is what the
        // chart markers below receive.
        float longPrice = 0;
        float shortPrice = 0.0F;
        if ((message.obj != null) && ((message.obj instanceof INetworkEvent))) {
            INetworkEvent event = (INetworkEvent) message.obj;
            switch (event.getFunctionId()) {
                // The parsed query is stored on the activity, set as the session's primary query
                // and handed to the keyboard before any row is scanned, so all three hold the same
                // object.
                case 1503: {
                    this.activity.tradeQueryResult = new TradeQuery(event.getMessageBody());
                    if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setPrimaryTradeQuery(this.activity.tradeQueryResult);
                    }
                    if (this.activity.fastBuySellKeyboard != null) {
                        this.activity.fastBuySellKeyboard.setTradeQuery(this.activity.tradeQueryResult);
                    }

                    this.activity.longAmount = "";
                    this.activity.shortAmount = "";
                    // A row counts only when its contract_code equals this code ignoring case;
                    // when several matching rows are on the same side, the last one wins because
                    // each overwrites the price and amount.
                    String contractCode = this.activity.stock.getCodeInfo().getCode();
                    // Example: a matching row whose entrust_bs starts with "买入" (buy) and has
                    // av_position_price "3500.2" and real_amount "3" gives longPrice 3500.2 and
                    // longAmount "3"; a row starting with "卖出" (sell) fills the short pair the
                    // same way.
                    for (int k = 0; k < this.activity.tradeQueryResult.getRowCount(); k++) {
                        this.activity.tradeQueryResult.setIndex(k);
                        boolean sameContract = Tool.nullToEmpty(this.activity.tradeQueryResult.getFieldValue("contract_code")).equalsIgnoreCase(contractCode);
                        try {
                            if (sameContract) {
                                String entrustBs = this.activity.tradeQueryResult.getFieldValue("entrust_bs");
                                if (entrustBs.startsWith("买入")) {
                                    // The price is parsed before the amount is assigned, so an
                                    // unparsable price leaves that side's price and amount as
                                    // earlier rows set them.
                                    longPrice = Float.parseFloat(this.activity.tradeQueryResult.getFieldValue("av_position_price"));
                                    this.activity.longAmount = this.activity.tradeQueryResult.getFieldValue("real_amount");
                                } else if (entrustBs.startsWith("卖出")) {
                                    shortPrice = Float.parseFloat(this.activity.tradeQueryResult.getFieldValue("av_position_price"));
                                    this.activity.shortAmount = this.activity.tradeQueryResult.getFieldValue("real_amount");
                                }
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }

                    // Labels are "多" (long) or "空" (short), then the amount, then "手" (lots);
                    // amount "3" gives "多3手". Each marker is set and its view redrawn, the fen-shi
                    // view through refresh and the k-line view through postInvalidate.
                    this.activity.quoteView.setPositionPrice(longPrice, "多" + this.activity.longAmount + "手");
                    this.activity.quoteView.fenShiMainView.getFenShiView().refresh();
                    this.activity.klineView.setMarkPrice(longPrice, "多" + this.activity.longAmount + "手");
                    this.activity.klineView.getKlineView().postInvalidate();
                    this.activity.quoteView.setPositionPrice(shortPrice, "空" + this.activity.shortAmount + "手");
                    this.activity.quoteView.fenShiMainView.getFenShiView().refresh();
                    this.activity.klineView.setMarkPrice(shortPrice, "空" + this.activity.shortAmount + "手");
                    this.activity.klineView.getKlineView().postInvalidate();

                    // Second pass decides which sides can be closed: a side counts only when
                    // enable_amount parses as an integer above zero. Here entrust_bs must equal
                    // the buy or sell text exactly, not just start with it.
                    boolean hasShort = false;
                    boolean hasLong = false;
                    for (int k = 0; k < this.activity.tradeQueryResult.getRowCount(); k++) {
                        this.activity.tradeQueryResult.setIndex(k);
                        if (this.activity.tradeQueryResult.getFieldValue("contract_code").equalsIgnoreCase(contractCode)) {
                            this.activity.entrustBs = this.activity.tradeQueryResult.getFieldValue("entrust_bs");
                            if ("买入".equals(this.activity.entrustBs)) {
                                // The flag is reset for every matching buy row, so the last such
                                // row decides hasLong.
                                hasLong = false;
                                try {
                                    this.activity.buyEnableAmount = Integer.parseInt(this.activity.tradeQueryResult.getFieldValue("enable_amount"));
                                    hasLong = true;
                                } catch (Exception ignored) {
                                }
                                // A failed parse leaves hasLong false whatever value
                                // buyEnableAmount still holds from before.
                                if (this.activity.buyEnableAmount <= 0) {
                                    hasLong = false;
                                }
                            } else if ("卖出".equals(this.activity.entrustBs)) {
                                hasShort = false;
                                try {
                                    this.activity.sellEnableAmount = Integer.parseInt(this.activity.tradeQueryResult.getFieldValue("enable_amount"));
                                    hasShort = true;
                                } catch (Exception ignored) {
                                }
                                if (this.activity.sellEnableAmount <= 0) {
                                    hasShort = false;
                                }
                            }
                        }
                    }

                    // Both sides give "锁仓平" (close locked position), only short gives "平空" (close
                    // short), only long gives "平多" (close long), and neither gives "无持仓" (no
                    // position).
                    if (hasShort && hasLong) {
                        this.activity.positionStatus = "锁仓平";
                    } else if (hasShort) {
                        this.activity.positionStatus = "平空";
                    } else if (hasLong) {
                        this.activity.positionStatus = "平多";
                    } else {
                        this.activity.positionStatus = "无持仓";
                    }
                    // The dialog is updated only while it is showing; otherwise the status and
                    // amount strings just stay on the activity's fields.
                    if ((this.activity.positionDialog != null) && (this.activity.positionDialog.isShowing())) {
                        this.activity.positionDialog.setStock(this.activity.stock);
                        this.activity.positionDialog.setDefaultAction(this.activity.positionStatus);
                        this.activity.positionDialog.setDirection(this.activity.huaXianFlagA, this.activity.huaXianFlagB);
                        this.activity.positionDialog.setLongPrice(this.activity.longAmount);
                        this.activity.positionDialog.setShortPrice(this.activity.shortAmount);
                    }
                    return;
                }

                // The packet is unpacked and then dropped; its arrival is what triggers
                // requestQuoteData.
                case QuoteMacsOptionObjectPacket.FUNCTION_ID:
                    new QuoteMacsOptionObjectPacket(event.getMessageBody()).unpack();
                    this.activity.requestQuoteData();
                    return;
                case QuoteTrendExtPacket.FUNCTION_ID:
                    this.trendExtPacket = new QuoteTrendExtPacket(event.getMessageBody());
                    // Previous close is set to previous settlement even when the packet is empty,
                    // and before the quote view gets the packet.
                    this.activity.stock.setPrevClosePrice(this.activity.stock.getPrevSettlementPrice());
                    if (this.trendExtPacket.getCount() > 0) {
                        this.activity.quoteView.setQuoteTrendPacket(this.trendExtPacket);
                    }
                    return;
                case 769:
                    this.activity.trendPacket = new QuoteTrendPacket(event.getMessageBody());
                    // An empty trend packet is still stored on the activity but leaves the stock's
                    // prices untouched.
                    if (this.activity.trendPacket.getCount() <= 0) {
                        return;
                    }

                    // Both the previous close and the previous settlement take the packet's
                    // preClose value.
                    this.activity.stock.setPrevClosePrice(this.activity.trendPacket.getPreClose());
                    this.activity.stock.setPrevSettlementPrice(this.activity.trendPacket.getPreClose());
                    this.activity.quoteView.setQuoteTrendPacket(this.activity.trendPacket);
                    return;
                case 1039:
                    this.activity.fieldsPacket = new QuoteFieldsPacket(event.getMessageBody());
                    if ((this.activity.fieldsPacket == null) || (this.activity.fieldsPacket.getAnswer() == null)) {
                        return;
                    }
                    // selectCode positions the packet on the current stock's record; what follows
                    // depends on whether the stock type code is a futures type.
                    if (this.activity.fieldsPacket.selectCode(this.activity.stock.getCodeInfo())) {
                        if (!Tool.isFutures(this.activity.stock.getStockTypeCode())) {
                            this.activity.stock.setStockName(this.activity.fieldsPacket.getName());
                            // A zero previous close from the packet is ignored so that an earlier
                            // value is kept.
                            if (!(this.activity.fieldsPacket.getPreClosePrice() == 0.0F)) {
                                this.activity.stock.setPrevClosePrice(this.activity.fieldsPacket.getPreClosePrice());
                            }
                            // When the code type is a futures market, settlement and previous
                            // close come from the index fields and overwrite the previous close
                            // set just above, zero or not.
                            if (Tool.isFuturesMarket(this.activity.stock.getCodeType())) {
                                this.activity.stock.setAnyPersent(null);
                                this.activity.stock.setPrevSettlementPrice(this.activity.fieldsPacket.getIndexValue());
                                this.activity.stock.setPrevClosePrice(this.activity.fieldsPacket.getPrevIndexValue());
                            }
                            this.activity.quoteView.setQuoteFieldsPacket(this.activity.stock, this.activity.fieldsPacket);
                            this.activity.klineView.setQuoteFieldPacket(this.activity.fieldsPacket);
                        } else {
                            this.activity.stock.setAnyPersent(null);
                            // For futures, each price is replaced only when the packet gives a
                            // non-zero value.
                            if (!(this.activity.fieldsPacket.getIndexValue() == 0.0F)) {
                                this.activity.stock.setPrevSettlementPrice(this.activity.fieldsPacket.getIndexValue());
                            }
                            if (!(this.activity.fieldsPacket.getPreClosePrice() == 0.0F)) {
                                this.activity.stock.setPrevClosePrice(this.activity.fieldsPacket.getPreClosePrice());
                            }
                            this.activity.panKouView.setFieldsData(this.activity.stock, this.activity.fieldsPacket);
                            this.activity.quoteView.setQuoteFieldsPacket(this.activity.stock, this.activity.fieldsPacket);
                            // The cached real-time and trend-ext packets are pushed again after
                            // the new prices, so those views are rebuilt against the updated
                            // stock.
                            if (this.activity.realTimePacket != null) {
                                this.activity.quoteView.setQuoteRealTimePacket(this.activity.realTimePacket);
                                this.activity.klineView.setQuoteRealTimePacket(this.activity.realTimePacket);
                            }
                            if (this.trendExtPacket != null) {
                                this.activity.quoteView.setQuoteTrendPacket(this.trendExtPacket);
                            }
                        }
                    } else if (this.activity.altStock != null && this.activity.fieldsPacket.selectCode(this.activity.altStock.getCodeInfo())) {
                        // the alternate stock's record is only selected, nothing is shown for it
                    }
                    // A packet holding exactly four records is also passed to the quote view as
                    // the stock index packet.
                    if (this.activity.fieldsPacket.getCount() == 4) {
                        this.activity.quoteView.setStockIndexPacket(this.activity.fieldsPacket);
                    }
                    return;
                // With a current session, the query becomes its tertiary query and the only entry
                // of a new deal cache map, which replaces any earlier map; the key is account
                // content joined to trade server, so "A1" and "S" give "A1S". Without a session
                // nothing is stored.
                case 1506: {
                    TradeQuery positionQuery = new TradeQuery(event.getMessageBody());
                    if ((WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) && (positionQuery != null)) {
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setTertiaryTradeQuery(positionQuery);
                        HsLog.error("test=交易回包=", "已经收到1506持仓回包");
                        HashMap<String, TradeQuery> po = new HashMap<>();
                        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
                        po.put(session.getAccountContent() + session.getTradeServer(), positionQuery);
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setDealQueryCache(po);
                    }
                    return;
                }
                case 36862: {
                    QuoteComboPacket comboPacket = new QuoteComboPacket(event.getMessageBody());
                    if ((comboPacket != null) && (comboPacket.getAnswer() != null)) {
                        int count = comboPacket.getCount();
                        // the combined packets are decoded but not used further
                        for (int i = 0; i < count; i++) {
                            // Each raw sub-packet is rebuilt into a typed packet by the response
                            // factory.
                            QuotePacket tempPacket = QuoteReponsePacketFactory.createPacket(comboPacket.getPacket(i));
                            if (!(tempPacket instanceof QuoteTrendAbstractPacket)) {
                                if ((tempPacket instanceof QuoteLeadTrendPacket)) {}
                                if ((tempPacket instanceof QuoteRealTimePacket)) {

                                }
                            }
                        }
                    }

                    return;
                }
                case 513:
                    // The new packet replaces the activity's realTimePacket before the checks
                    // below, so it is stored even when it has no answer or lacks this stock's
                    // record.
                    this.activity.realTimePacket = new QuoteRealTimePacket(event.getMessageBody());
                    if ((this.activity.realTimePacket == null) || (this.activity.realTimePacket.getAnswer() == null) || (!this.activity.realTimePacket.selectCode(this.activity.stock.getCodeInfo()))) {
                        break;
                    }
                    // The percentage is cleared after the new price is set; the packet is then
                    // kept as realTimePacketCache and sent to the pan-kou, quote and k-line views.
                    this.activity.stock.setNewPrice(this.activity.realTimePacket.getLastPrice());
                    this.activity.stock.setAnyPersent(null);
                    this.activity.panKouView.setQuoteRealTimeData(this.activity.stock, this.activity.realTimePacket);
                    this.activity.realTimePacketCache = this.activity.realTimePacket;
                    this.activity.quoteView.setQuoteRealTimePacket(this.activity.realTimePacket);
                    this.activity.klineView.setQuoteRealTimePacket(this.activity.realTimePacket);
                    if (this.activity.fastBuySellKeyboard != null) {
                        // The keyboard is updated from the activity's realtime and dataHelper
                        // fields, not from this packet.
                        this.activity.fastBuySellKeyboard.updateData(this.activity.realtime, this.activity.stock, this.activity.dataHelper);
                    }
                    return;
                case 527:
                    // Same flow as the plain real-time case, except that the percentage is not
                    // cleared and realTimePacketCache is not updated.
                    this.activity.realTimePacket = new QuoteRealTimeExtPacket(event.getMessageBody());
                    if ((this.activity.realTimePacket == null) || (this.activity.realTimePacket.getAnswer() == null) || (!this.activity.realTimePacket.selectCode(this.activity.stock.getCodeInfo()))) {
                        break;
                    }
                    this.activity.stock.setNewPrice(this.activity.realTimePacket.getLastPrice());
                    this.activity.quoteView.setQuoteRealTimePacket(this.activity.realTimePacket);
                    this.activity.panKouView.setQuoteRealTimeData(this.activity.stock, this.activity.realTimePacket);
                    this.activity.klineView.setQuoteRealTimePacket(this.activity.realTimePacket);
                    if (this.activity.fastBuySellKeyboard != null) {
                        this.activity.fastBuySellKeyboard.updateData(this.activity.realtime, this.activity.stock, this.activity.dataHelper);
                    }
                    return;
                case 1026:
                    new QuoteKlinePacket(event.getMessageBody());
                    return;
                case 1539:
                    this.activity.limitTickPacket = new QuoteLimitTickPacket(event.getMessageBody());
                    // The limit-tick packet is stored even when it is not shown; it is applied
                    // only while the fen-shi view exists.
                    if ((this.activity.quoteView.fenShiMainView == null) || (this.activity.limitTickPacket == null) || (this.activity.limitTickPacket.getAnswer() == null)) {
                        break;
                    }
                    // loadCode selects this stock's data in the packet before the pan-kou view
                    // reads it.
                    this.activity.limitTickPacket.loadCode(this.activity.stock.getCodeInfo());
                    this.activity.panKouView.setLimitTickData(this.activity.stock, this.activity.limitTickPacket);
                    return;

                case MacsStockExQuery.FUNCTION_ID: {
                    MacsStockExQuery stockExQuery = new MacsStockExQuery(event.getMessageBody());
                    // The alternate stock takes its name and code from this reply, and then a
                    // code-fields push for it is requested; the push replies to the activity's
                    // handler.
                    this.activity.altStock.setStockName(stockExQuery.getStockName());
                    this.activity.altStock.setCodeInfo(new CodeInfo(stockExQuery.getStockCode(), (short) stockExQuery.getStockType()));
                    RequestAPI.requestCodeFieldsPush(this.activity.altStock.getCodeInfo(), new byte[]{1, 49}, null, this.activity.handler);

                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void errorResult() {
    }
}
