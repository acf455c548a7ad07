/*
 * Turns a stock lookup reply into the intent for the F10 web page. It stores the stock code, maps
 * the market part of the stock type to an exchange code, and builds a WebFtenActivity intent
 * carrying both codes plus the current stock. The intent is then handed to the F10 view. Other
 * function ids, replies without a dataset and replies with no rows are ignored, and webIntent is
 * left as it was.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.newmarket.WebFtenActivity;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

class MyStockDetialActivity$12 extends HsHandler {
    final MyStockDetialActivity activity;

    MyStockDetialActivity$12(MyStockDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hsHandleMessage(Message msg) {
        if (msg.obj != null && (msg.obj instanceof INetworkEvent)) {
            INetworkEvent networkEvent = (INetworkEvent) msg.obj;
            byte[] body = networkEvent.getMessageBody();
            int marketCode;
            switch (networkEvent.getFunctionId()) {
                case MacsStockExQuery.FUNCTION_ID:
                    MacsStockExQuery macsStockExQuery = new MacsStockExQuery(body);
                    // Rows are required, since getStockCode and getStockType read the reply's
                    // dataset.
                    if (macsStockExQuery != null && macsStockExQuery.getDataset() != null && macsStockExQuery.getRowCount() > 0) {
                        this.activity.stockCode = macsStockExQuery.getStockCode();
                        // getHighByte keeps the market part of the stock type, which is compared
                        // against four known values. A market matching none of them leaves
                        // exchangeCode at whatever value it held before.
                        marketCode = MarketTypeUtils.getHighByte(macsStockExQuery.getStockType());
                        if (marketCode == 17152) {
                            this.activity.exchangeCode = "15";
                        } else if (marketCode == 16640) {
                            this.activity.exchangeCode = "13";
                        } else if (marketCode == 16896) {
                            this.activity.exchangeCode = "10";
                        } else if (marketCode == 17664) {
                            this.activity.exchangeCode = "20";
                        }
                        if (Tool.isFuturesMarket(this.activity.stock.getCodeType())) {
                            this.activity.webIntent = new Intent(this.activity, WebFtenActivity.class);
                            this.activity.webIntent.putExtra("exchange_code", this.activity.exchangeCode);
                            this.activity.webIntent.putExtra("stock_code", this.activity.stockCode);
                        } else {
                            this.activity.webIntent = new Intent(this.activity, WebFtenActivity.class);
                            this.activity.webIntent.putExtra("exchange_code", this.activity.exchangeCode);
                            this.activity.webIntent.putExtra("stock_code", this.activity.stockCode);
                        }
                        // The current stock travels inside a nested Bundle under the "stock" key,
                        // the same layout the limit-tick branch of the quote handler rebuilds.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("stock", this.activity.stock);
                        this.activity.webIntent.putExtra("stock", bundle);
                        this.activity.f10View.setIntent(this.activity.webIntent);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void errorResult() {
    }
}
