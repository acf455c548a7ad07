/*
 * Handles the action button in the option popup for clickedStock. With a trade session, it sends a
 * price inquiry for the contract directly, and the reply comes back on the layout's handler.
 * Without a session, a registered user, or the is_forbidden_login flag, it records the contract on
 * the layout and opens the trade flow, subject to asset_view. Anyone else is routed to login, with
 * the trade screens passed along as the next steps.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.content.Intent;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.trade.futures.FutsInquiryPricePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

class OptionMarketLinearLayout$6 implements View.OnClickListener {
    final OptionMarketLinearLayout layout;

    OptionMarketLinearLayout$6(OptionMarketLinearLayout optionMarketLinearLayout) {
        this.layout = optionMarketLinearLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhuli_zixuan:
                if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                    FutsInquiryPricePacket futsInquiryPricePacket = new FutsInquiryPricePacket();
                    // Tool.getCodeMessage maps the clicked code. When it returns null, the raw
                    // code is sent instead.
                    CodeMessage codeMessage = Tool.getCodeMessage(this.layout.clickedStock.getCode());
                    if (codeMessage != null) {
                        futsInquiryPricePacket.setFuturesCode(codeMessage.getCode());
                        RequestAPI.sendDirect(futsInquiryPricePacket, this.layout.handler);
                    } else {
                        futsInquiryPricePacket.setFuturesCode(this.layout.clickedStock.getCode());
                        RequestAPI.sendDirect(futsInquiryPricePacket, this.layout.handler);
                    }
                    // zixuanPopup must be non-null on every path that dismisses it.
                    this.layout.zixuanPopup.dismiss();
                    return;
                } else if (WinnerApplication.getInstance().getRuntimeConfig().isRegistered() || WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login")) {
                    // With asset_view on, only a getisBaDi layout opens the trade flow. Otherwise
                    // route 1-49 opens and nothing is recorded.
                    if (WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")) {
                        if (this.layout.getisBaDi()) {
                            // tradeRequested and tradeStock are set before navigating, which
                            // leaves the chosen contract on the layout.
                            this.layout.tradeRequested = true;
                            this.layout.tradeStock = this.layout.clickedStock;
                            this.layout.zixuanPopup.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("next_activity_id", "1-21-31");
                            ForwardUtils.toActivity(this.layout.context, "1-21-1", intent);
                            return;
                        }
                        ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-49");
                        return;
                    }
                    this.layout.tradeRequested = true;
                    this.layout.tradeStock = this.layout.clickedStock;
                    this.layout.zixuanPopup.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("next_activity_id", "1-21-31");
                    ForwardUtils.toActivity(this.layout.context, "1-21-1", intent);
                    return;
                } else {
                    // The login path leaves the popup open and records nothing on the layout.
                    Intent loginIntent = new Intent();
                    loginIntent.putExtra("next_activity_id", "1-21-1");
                    loginIntent.putExtra("next_next_activity_id", "1-21-31");
                    ForwardUtils.toActivity(this.layout.context, "1-50-4", loginIntent);
                    return;
                }
            default:
                return;
        }
    }
}
