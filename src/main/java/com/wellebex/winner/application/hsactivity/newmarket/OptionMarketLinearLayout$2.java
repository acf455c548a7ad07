/*
 * Receives the results for the option market screen on the owning layout's handler and turns them
 * into field and UI updates. Messages 111 and 222 redraw the underlying's header, with 222 adding
 * price precision and rise/fall colors. Message 333 highlights the strike nearest the reference
 * price and refreshes the list. Data replies (5001 option rows, 2008 expiry dates, 3002 code
 * lookup, 3001 underlying snapshot, 4001 pushed quotes) update the shared stock lists, codeTimeMap
 * and underlyingStock, then request more data, queue 222 and 333, or rebuild the adapter. Network
 * events from direct requests set code info or show inquiry results as toasts.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsInquiryPricePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

class OptionMarketLinearLayout$2 extends Handler {
    final OptionMarketLinearLayout layout;

    OptionMarketLinearLayout$2(OptionMarketLinearLayout optionMarketLinearLayout) {
        this.layout = optionMarketLinearLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        // prevP is reused: in 222 it is the baseline price for coloring, and in 333 it is the
        // smallest strike distance found so far.
        double prevP;
        // dec holds price decimals in 222 but a row count in the 5001, 2008 and 4001 branches.
        int dec;
        // 111 writes the raw strings with no precision formatting or colors.
        if (msg.what == 111) {
            this.layout.nameText.setText(this.layout.underlyingStock.getStockName());
            this.layout.newPriceText.setText(this.layout.underlyingStock.getNewPriceStr());
            this.layout.upDownText.setText(this.layout.underlyingStock.getUpDownNum());
            // A percent starting with "--" is a placeholder and gets no percent sign. For example,
            // "1.25" shows as "1.25%", while "--" stays "--".
            if (this.layout.underlyingStock.getAnyPersent().startsWith("--")) {
                this.layout.upDownPresentText.setText(this.layout.underlyingStock.getAnyPersent());
            } else {
                this.layout.upDownPresentText.setText(this.layout.underlyingStock.getAnyPersent() + "%");
            }
        } else if (msg.what == 222) {
            // The decimal count comes from the underlying's type code, so every price field in
            // this branch uses the same precision.
            dec = H5DataCenter.getInstance().getPricePrecision(this.layout.underlyingStock.getmCodeInfoNew().getStockTypeCode());
            this.layout.nameText.setText(this.layout.underlyingStock.getStockName());
            // The runtime config picks the color baseline. When funck_price_compare equals this
            // label the previous settlement price is used; otherwise the previous close is used.
            if ("昨结".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare"))) {
                prevP = this.layout.underlyingStock.getPrevSettlementPrice();
            } else {
                prevP = this.layout.underlyingStock.getPrevClosePrice();
            }
            // When isCcfx is set, the previous close replaces that choice whatever the config
            // says.
            if (this.layout.isCcfx) {
                prevP = this.layout.underlyingStock.getPrevClosePrice();
            }
            this.layout.newPriceText.setText(Tool.formatDecimal(dec, this.layout.underlyingStock.getNewPriceStr()));
            // Each colored field passes its price and prevP to ColorUtils.getPriceChangeColor, so
            // the colors in this branch share one baseline.
            this.layout.newPriceText.setTextColor(ColorUtils.getPriceChangeColor(this.layout.underlyingStock.getNewPrice(), prevP));
            this.layout.upDownText.setText(Tool.formatDecimal(dec, this.layout.underlyingStock.getUpDownNum()));
            this.layout.upDownText.setTextColor(ColorUtils.getPriceChangeColor(this.layout.underlyingStock.getNewPrice(), prevP));
            if (this.layout.underlyingStock.getAnyPersent().startsWith("--")) {
                this.layout.upDownPresentText.setText(this.layout.underlyingStock.getAnyPersent());
            } else {
                this.layout.upDownPresentText.setText(this.layout.underlyingStock.getAnyPersent() + "%");
            }
            this.layout.upDownPresentText.setTextColor(ColorUtils.getPriceChangeColor(this.layout.underlyingStock.getNewPrice(), prevP));
            this.layout.buyPriceText.setText(Tool.formatDecimal(dec, "" + this.layout.buyPrice));
            this.layout.buyPriceText.setTextColor(ColorUtils.getPriceChangeColor(this.layout.underlyingStock.getNewPrice(), prevP));
            this.layout.sellPriceText.setText(Tool.formatDecimal(dec, "" + this.layout.sellPrice));
            this.layout.sellPriceText.setTextColor(ColorUtils.getPriceChangeColor(this.layout.underlyingStock.getNewPrice(), prevP));
            // Outside isCcfx, the two amount fields show amount and open interest with zero
            // decimals.
            this.layout.buyAmountText.setText(Tool.formatDecimal(0, "" + this.layout.underlyingStock.getAmount()));
            this.layout.sellAmountText.setText(Tool.formatDecimal(0, "" + this.layout.underlyingStock.getChiCang()));
            // For isCcfx, the same four fields show a parsed and formatted amount, total money,
            // and the high and low prices in place of bid and ask. High and low are each colored
            // against prevP.
            if (this.layout.isCcfx) {
                this.layout.buyAmountText.setText(Tool.formatNumber(Tool.parseUnitValue(this.layout.underlyingStock.getAmount())));
                this.layout.sellAmountText.setText(Tool.formatMoney(String.valueOf(this.layout.underlyingStock.getTotalMoney())));
                this.layout.buyPriceText.setText(Tool.formatDecimal(dec, "" + this.layout.underlyingStock.getHighPrice()));
                this.layout.buyPriceText.setTextColor(ColorUtils.getPriceChangeColor(this.layout.underlyingStock.getHighPrice(), prevP));
                this.layout.sellPriceText.setText(Tool.formatDecimal(dec, "" + this.layout.underlyingStock.getLowPrice()));
                this.layout.sellPriceText.setTextColor(ColorUtils.getPriceChangeColor(this.layout.underlyingStock.getLowPrice(), prevP));
            }
        } else {
            if (msg.what == 333) {
                // pick the strike price closest to the reference price
                prevP = 999999.0d;
                for (int i = 0; i < this.layout.strikePrices.size(); i++) {
                    // The reference is the previous settlement price, but for marketType XSHO it
                    // is the latest price. For example, strikes 2.5, 2.6 and 2.7 against 2.63 give
                    // distances 0.13, 0.03 and 0.07, so index 1 is highlighted.
                    double diff = Math.abs(Double.parseDouble(this.layout.strikePrices.get(i)) - this.layout.underlyingStock.getPrevSettlementPrice());
                    if (this.layout.marketType.equals("XSHO")) {
                        diff = Math.abs(Double.parseDouble(this.layout.strikePrices.get(i)) - this.layout.underlyingStock.getNewPrice());
                    }
                    // Using <= means the later strike wins when two distances are equal.
                    if (diff <= prevP) {
                        prevP = diff;
                        this.layout.highlightIndex = i;
                    }
                }
                // The adapter is created on the first 333 only; later 333 messages just notify the
                // existing one.
                if (this.layout.scrollAdapter == null) {
                    this.layout.scrollAdapter = this.layout.new ScrollAdapter();
                    this.layout.listView.setAdapter(this.layout.scrollAdapter);
                }
                this.layout.scrollAdapter.notifyDataSetChanged();
            }
            // The data branches need a payload, so empty messages such as 222 and 333 do nothing
            // past this point.
            if (msg.obj != null) {
                if (msg.what == 5001) {
                    DataCenterMessage dataCenterMessage = (DataCenterMessage) msg.obj;
                    // The reply's rows become layout.realtimeList. An empty reply returns before
                    // any request or redraw.
                    this.layout.realtimeList = dataCenterMessage.getSecondary(this.layout.realtimeList);
                    dec = this.layout.realtimeList.size();
                    if (dec == 0) {
                        return;
                    }
                    // For the SSE stock-option market (XSHO), each code not yet in codeTimeMap is added with an
                    // empty time and quoted once. Codes already present are never requested again.
                    // marketType needs at least four characters.
                    if (Tool.isStockOptionMarket(this.layout.marketType)) {
                        ArrayList<Stock> requestList = new ArrayList<>();
                        for (int i = 0; i < this.layout.realtimeList.size(); i++) {
                            Realtime realtime = this.layout.realtimeList.get(i);
                            if (!this.layout.codeTimeMap.containsKey(realtime.getUnderlying())) {
                                this.layout.codeTimeMap.put(realtime.getUnderlying(), "");
                                Stock realtimeStock = new Stock();
                                realtimeStock.setCodeAndType(realtime.getUnderlying(), this.layout.marketType.substring(0, 4));
                                requestList.add(realtimeStock);
                            }
                        }
                        // The quote replies for these underlyings are delivered to this same
                        // handler.
                        H5DataCenter.getInstance().requestQuoteList(requestList, this.layout.handler, null);
                    }
                    // Every 5001 reply loads the rows and installs a fresh adapter, unlike 333,
                    // which reuses the current one.
                    this.layout.loadRealtime(this.layout.realtimeList, dec);
                    this.layout.scrollAdapter = this.layout.new ScrollAdapter();
                    this.layout.listView.setAdapter(this.layout.scrollAdapter);
                    this.layout.scrollAdapter.notifyDataSetChanged();
                } else if (msg.what == 2008) {
                    DataCenterMessage dataCenterMessageTradeTime = (DataCenterMessage) msg.obj;
                    ArrayList<Realtime> realtimeList = new ArrayList<>();
                    // Expiry rows are read into a local list, so the option rows in
                    // layout.realtimeList stay in place.
                    realtimeList = dataCenterMessageTradeTime.getSecondary(realtimeList);
                    if (realtimeList != null) {
                        dec = realtimeList.size();
                        if (dec == 0) {
                            return;
                        }
                        for (int i = 0; i < realtimeList.size(); i++) {
                            Realtime tradeTime = realtimeList.get(i);
                            // Only codes already in codeTimeMap take the expiry date, stored as
                            // a string; all other codes are ignored.
                            if (this.layout.codeTimeMap.containsKey(tradeTime.getStockCode())) {
                                this.layout.codeTimeMap.put(tradeTime.getStockCode(), "" + tradeTime.getExpireDate());
                            }
                        }
                        // After the expiry dates are stored, the existing option rows are loaded
                        // again and a fresh adapter is set.
                        this.layout.loadRealtime(this.layout.realtimeList, dec);
                        this.layout.scrollAdapter = this.layout.new ScrollAdapter();
                        this.layout.listView.setAdapter(this.layout.scrollAdapter);
                        this.layout.scrollAdapter.notifyDataSetChanged();
                    } else {
                        return;
                    }
                } else if (msg.what == 3002) {
                    if (msg.obj != null) {
                        ArrayList<Stock> stockList = ((DataCenterMessage) msg.obj).getSecondary(new ArrayList<Stock>());
                        if (stockList != null) {
                            for (int i = 0; i < stockList.size(); i++) {
                                Stock calendarStock = stockList.get(i);
                                // The code match ignores case. When need_filter_object_ccfx is on
                                // and isCcfx is set, financial futures are also skipped. The first
                                // match becomes the underlying and has its realtime quote
                                // requested; later matches are never examined.
                                if (this.layout.underlyingStock.getCode().equalsIgnoreCase(calendarStock.getCode()) && (!WinnerApplication.getInstance().getParamConfig().getBoolean("need_filter_object_ccfx") || !this.layout.isCcfx || !Tool.isFinancialFuture(calendarStock.getStockTypeCode()))) {
                                    this.layout.underlyingStock = calendarStock;
                                    H5DataCenter.getInstance().requestRealtime(calendarStock, this.layout.handler, null);
                                    return;
                                }
                            }
                            return;
                        }
                        this.layout.handler.sendEmptyMessage(222);
                        this.layout.handler.sendEmptyMessage(333);
                    }
                } else if (msg.what == 3001) {
                    // The snapshot is applied only when its code equals the underlying's code info
                    // code; replies for any other code are dropped.
                    Realtime realtime = (Realtime) ((DataCenterMessage) msg.obj).getSecondary(new Realtime());
                    if (realtime != null && this.layout.underlyingStock.getmCodeInfoNew().getCode().equals(realtime.getStock().getCode())) {
                        this.layout.underlyingStock.setStockName(realtime.getStock().getStockName());
                        this.layout.underlyingStock.getmCodeInfoNew().setStockName(realtime.getStock().getStockName());
                        this.layout.underlyingStock.setNewPrice((float) realtime.getNewPrice());
                        this.layout.underlyingStock.setPrevClosePrice((float) realtime.getPrevClosePrice());
                        this.layout.underlyingStock.setPrevSettlementPrice((float) realtime.getPrevSettlementPrice());
                        this.layout.underlyingStock.setChiCang(realtime.getFOpenPos());
                        this.layout.underlyingStock.setRiZeng("" + realtime.getCangcha());
                        this.layout.underlyingStock.setAmount("" + realtime.getTradeTime());
                        this.layout.underlyingStock.setTotalMoney(realtime.getAvgPrice());
                        this.layout.underlyingStock.setLowPrice(realtime.getLowPrice());
                        this.layout.underlyingStock.setHighPrice(realtime.getHighPrice());
                        // priceUpdated records that the underlying now holds a price from a reply.
                        this.layout.priceUpdated = true;
                        // Bid and ask come from the first book level only. If a side is empty, the
                        // previous buyPrice or sellPrice is kept.
                        if (!(realtime.getBuyPriceVolumes() == null || realtime.getBuyPriceVolumes().size() <= 0)) {
                            this.layout.buyPrice = (float) realtime.getBuyPriceVolumes().get(0).price;
                        }
                        if (!(realtime.getSellPriceVolumes() == null || realtime.getSellPriceVolumes().size() <= 0)) {
                            this.layout.sellPrice = (float) realtime.getSellPriceVolumes().get(0).price;
                        }
                        // 222 redraws the header with the new prices, and 333 then picks the
                        // nearest strike again; the two run in the order they are queued.
                        this.layout.handler.sendEmptyMessage(222);
                        this.layout.handler.sendEmptyMessage(333);
                        // The layout is removed and then added again as a push listener after each
                        // accepted snapshot.
                        if (this.layout.underlyingStock != null) {
                            AutoPushUtil.removeListener(this.layout);
                            AutoPushUtil.addListener(this.layout);
                        }
                    }
                } else if (msg.what == 4001) {
                    ArrayList<Realtime> realtimeListQuotation = new ArrayList<>();
                    realtimeListQuotation = ((DataCenterMessage) msg.obj).getSecondary(realtimeListQuotation);
                    if (msg.what == 4001) {
                        // Each pushed quote x is compared with every row y. A row matches when the
                        // codes are equal and the quote's type code contains the row's type code,
                        // so a row typed XSHO matches any quote type string that includes XSHO.
                        for (int x = 0; x < realtimeListQuotation.size(); x++) {
                            dec = this.layout.callStocks.size();
                            // putStocks is read at the same index y as callStocks, so it must have
                            // at least as many rows as callStocks.
                            for (int y = 0; y < dec; y++) {
                                Stock quotation = realtimeListQuotation.get(x).getStock();
                                if (this.layout.callStocks.get(y).getmCodeInfoNew().getCode().equals(quotation.getCode()) && quotation.getStockTypeCode().contains(this.layout.callStocks.get(y).getmCodeInfoNew().getStockTypeCode())) {
                                    this.layout.callStocks.get(y).setStockName(quotation.getStockName());
                                    this.layout.callStocks.get(y).getmCodeInfoNew().setStockName(quotation.getStockName());
                                    this.layout.callStocks.get(y).setNewPrice((float) realtimeListQuotation.get(x).getNewPrice());
                                    this.layout.callStocks.get(y).setPrevClosePrice((float) realtimeListQuotation.get(x).getPrevClosePrice());
                                    this.layout.callStocks.get(y).setPrevSettlementPrice((float) realtimeListQuotation.get(x).getPrevSettlementPrice());
                                    // The cached percent is cleared because the prices it was
                                    // based on have just been replaced.
                                    this.layout.callStocks.get(y).setAnyPersent(null);
                                    this.layout.callStocks.get(y).setChiCang(realtimeListQuotation.get(x).getFOpenPos());
                                    this.layout.callStocks.get(y).setRiZeng("" + realtimeListQuotation.get(x).getCangcha());
                                    this.layout.callStocks.get(y).setAmount("" + realtimeListQuotation.get(x).getTradeTime());
                                    if (!(realtimeListQuotation.get(x).getSellPriceVolumes() == null || realtimeListQuotation.get(x).getSellPriceVolumes().size() <= 0)) {
                                        // Each side's volume comes from the time field of that
                                        // side's first book level.
                                        this.layout.callStocks.get(y).setSellAmount("" + realtimeListQuotation.get(x).getSellPriceVolumes().get(0).time);
                                    }
                                    if (!(realtimeListQuotation.get(x).getBuyPriceVolumes() == null || realtimeListQuotation.get(x).getBuyPriceVolumes().size() <= 0)) {
                                        this.layout.callStocks.get(y).setBuyAmount("" + realtimeListQuotation.get(x).getBuyPriceVolumes().get(0).time);
                                    }
                                    // refreshRow is called with true for a call match and with
                                    // false for a put match at 337.
                                    this.layout.refreshRow(y, true);
                                }
                                if (this.layout.putStocks.get(y).getmCodeInfoNew().getCode().equals(quotation.getCode()) && quotation.getStockTypeCode().contains(this.layout.putStocks.get(y).getmCodeInfoNew().getStockTypeCode())) {
                                    this.layout.putStocks.get(y).setStockName(quotation.getStockName());
                                    this.layout.putStocks.get(y).getmCodeInfoNew().setStockName(quotation.getStockName());
                                    this.layout.putStocks.get(y).setNewPrice((float) realtimeListQuotation.get(x).getNewPrice());
                                    this.layout.putStocks.get(y).setPrevClosePrice((float) realtimeListQuotation.get(x).getPrevClosePrice());
                                    this.layout.putStocks.get(y).setPrevSettlementPrice((float) realtimeListQuotation.get(x).getPrevSettlementPrice());
                                    this.layout.putStocks.get(y).setAnyPersent(null);
                                    this.layout.putStocks.get(y).setChiCang(realtimeListQuotation.get(x).getFOpenPos());
                                    this.layout.putStocks.get(y).setRiZeng("" + realtimeListQuotation.get(x).getCangcha());
                                    this.layout.putStocks.get(y).setAmount("" + realtimeListQuotation.get(x).getTradeTime());
                                    if (!(realtimeListQuotation.get(x).getSellPriceVolumes() == null || realtimeListQuotation.get(x).getSellPriceVolumes().size() <= 0)) {
                                        this.layout.putStocks.get(y).setSellAmount("" + realtimeListQuotation.get(x).getSellPriceVolumes().get(0).time);
                                    }
                                    if (!(realtimeListQuotation.get(x).getBuyPriceVolumes() == null || realtimeListQuotation.get(x).getBuyPriceVolumes().size() <= 0)) {
                                        this.layout.putStocks.get(y).setBuyAmount("" + realtimeListQuotation.get(x).getBuyPriceVolumes().get(0).time);
                                    }
                                    this.layout.refreshRow(y, false);
                                }
                                // The underlying is matched by code alone, without the type-code
                                // check that the rows use.
                                if (this.layout.underlyingStock.getCode().equals(quotation.getCode())) {
                                    this.layout.underlyingStock.setNewPrice((float) realtimeListQuotation.get(x).getNewPrice());
                                    this.layout.underlyingStock.setPrevClosePrice((float) realtimeListQuotation.get(x).getPrevClosePrice());
                                    this.layout.underlyingStock.setPrevSettlementPrice((float) realtimeListQuotation.get(x).getPrevSettlementPrice());
                                    this.layout.underlyingStock.setChiCang(realtimeListQuotation.get(x).getFOpenPos());
                                    this.layout.underlyingStock.setRiZeng("" + realtimeListQuotation.get(x).getCangcha());
                                    this.layout.underlyingStock.setAmount("" + realtimeListQuotation.get(x).getTradeTime());
                                    this.layout.priceUpdated = true;
                                    if (!(realtimeListQuotation.get(x).getBuyPriceVolumes() == null || realtimeListQuotation.get(x).getBuyPriceVolumes().size() <= 0)) {
                                        this.layout.buyPrice = (float) realtimeListQuotation.get(x).getBuyPriceVolumes().get(0).price;
                                    }
                                    if (!(realtimeListQuotation.get(x).getSellPriceVolumes() == null || realtimeListQuotation.get(x).getSellPriceVolumes().size() <= 0)) {
                                        this.layout.sellPrice = (float) realtimeListQuotation.get(x).getSellPriceVolumes().get(0).price;
                                    }
                                    this.layout.handler.sendEmptyMessage(222);
                                    this.layout.handler.sendEmptyMessage(333);
                                }
                            }
                        }
                    }
                } else if (msg.obj instanceof INetworkEvent) {
                    INetworkEvent networkEvent = (INetworkEvent) msg.obj;
                    FutsInquiryPricePacket inquiryPricePacket;
                    switch (networkEvent.getFunctionId()) {
                        case MacsStockExQuery.FUNCTION_ID:
                            MacsStockExQuery query = new MacsStockExQuery(networkEvent.getMessageBody());
                            query.beforeFirst();
                            // Every result row overwrites the underlying's name and code info, so
                            // the last row wins. priceUpdated is reset after each one.
                            while (query.nextRow()) {
                                this.layout.underlyingStock.setStockName(query.getStockName());
                                this.layout.codeInfo = new CodeInfo(query.getStockCode(), (short) query.getStockType());
                                this.layout.underlyingStock.setCodeInfo(this.layout.codeInfo);
                                new QuoteRealTimeExtPacket().addRequest(this.layout.codeInfo);
                                this.layout.priceUpdated = false;
                            }
                            return;
                        case FutsInquiryPricePacket.FUNCTION_ID:
                            inquiryPricePacket = new FutsInquiryPricePacket(networkEvent.getMessageBody());
                            // The inquiry succeeds only when both the network event and the packet
                            // report no error. Otherwise each non-blank error is shown as a toast,
                            // the network event's first.
                            if (Tool.isBlank(networkEvent.getErrorInfo()) && Tool.isBlank(inquiryPricePacket.getErrorInfo())) {
                                Tool.showToast("询价成功!");
                                return;
                            }
                            if (!Tool.isBlank(networkEvent.getErrorInfo())) {
                                Tool.showToast(networkEvent.getErrorInfo());
                            }
                            if (!Tool.isBlank(inquiryPricePacket.getErrorInfo())) {
                                Tool.showToast(inquiryPricePacket.getErrorInfo());
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }
}
