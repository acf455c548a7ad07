/*
 * Turns the generic entrust form into a sell order form. It relabels the button and amount hint
 * for selling and prefills the price from incoming quotes only while the price field is empty. It
 * also requests the sellable amount from the server when a price is entered or the code changes
 * with a usable price. The reply arrives through onOtherEvent and is unpacked into the form's
 * sellable amount.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.content.Context;
import android.os.Bundle;

import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustStockPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

public class SellEntrustView extends EntrustView {

    public SellEntrustView(Context context, String sourceName, Bundle bundle) {
        super(context, sourceName, bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setButtonState(1, "卖出");
        directionText = "委托卖出";
        entrustAction.setEnableAmountLabel("可卖");
    }

    @Override
    protected void onQuoteUpdated(final String newPriceStr, final String buy1Str,
                                  final String sell1Str, final String highStr, final String lowStr) {
        super.onQuoteUpdated(newPriceStr, buy1Str, sell1Str, highStr, lowStr);

        // The price is filled only while the field is empty, so a price the user typed is never
        // replaced by later quotes.
        final String oldPriceStr = entrustAction.getPrice();
        if (Tool.isEmpty((CharSequence) oldPriceStr)) {
            try {
                // All four strings are parsed before any check, so one unparsable field throws, is
                // caught, and skips the prefill for this quote.
                final float newPrice = Float.parseFloat(newPriceStr);
                final float sell1 = Float.parseFloat(sell1Str);
                final float high = Float.parseFloat(highStr);
                final float low = Float.parseFloat(lowStr);

                // Fallback order is last price, then sell-one, high, low; the first value above
                // 1e-05 wins. Example: last "0" and sell-one "10.52" sets 10.52.
                if (!Tool.isEmpty((CharSequence) newPriceStr)
                        && newPrice > 1e-05) {
                    entrustAction.setPriceAndFocusAmount(newPriceStr);
                } else if (!Tool.isEmpty((CharSequence) sell1Str)
                        && sell1 > 1e-05) {
                    entrustAction.setPriceAndFocusAmount(sell1Str);
                } else if (!Tool.isEmpty((CharSequence) highStr)
                        && high > 1e-05) {
                    entrustAction.setPriceAndFocusAmount(highStr);
                } else if (!Tool.isEmpty((CharSequence) lowStr)
                        && low > 1e-05) {
                    entrustAction.setPriceAndFocusAmount(lowStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPriceInput(final String price) {
        // Sends the request whose reply comes back as an EntrustStockPacket event and is handled
        // in onOtherEvent.
        RequestAPI.sendStockPositionOrEntrust(false, tradeHandler,
                entrustAction.getCode(), entrustAction.getStockAccount(), false,
                entrustAction.getExchangeType(), entrustAction.getEntrustProp(), price);
    }

    /**
     * Uses the first row's enable amount when rows exist and errorNo is empty or "0"; otherwise
     * the sellable amount shows "0". A null packet changes nothing.
     */
    protected void handleStockPacket(EntrustStockPacket stockPacket) {
        if (stockPacket != null) {
            String errorNo = stockPacket.getErrorNo();
            if (stockPacket.getRowCount() > 0
                    && (Tool.isEmpty((CharSequence) errorNo) || "0"
                    .equals(errorNo))) {
                stockPacket.setRowIndex(0);
                entrustAction.setEnableAmount(stockPacket.getEnableAmount());
            } else {
                entrustAction.setEnableAmount("0");
            }
        }
    }

    @Override
    protected boolean onOtherEvent(INetworkEvent event) {
        boolean ret = false;
        // Only the EntrustStockPacket function id is consumed; any other event returns false so it
        // stays unhandled here.
        switch (event.getFunctionId()) {
            case EntrustStockPacket.FUNCTION_ID:
                EntrustStockPacket entrustStockPacket = new EntrustStockPacket(event.getMessageBody());
                handleStockPacket(entrustStockPacket);
                ret = true;
                break;
            default:
                break;

        }

        return ret;
    }

    @Override
    protected void onCodeChanged(String code) {
        super.onCodeChanged(code);
        String price = entrustAction.getPrice();
        // The amount query runs only when the current price parses and is at least 1e-05; an empty
        // or unparsable price returns quietly.
        try {
            float newPrice = Float.parseFloat(price);
            if (1e-05 > newPrice) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        updateAccountValue();
    }

    protected void updateAccountValue() {
        // Only 6-character codes trigger the sellable-amount query.
        if (entrustAction.getCode().length() == 6) {
            onPriceInput(entrustAction.getPrice());
        }
    }


}
