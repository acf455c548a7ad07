package com.wellebex.winner.application.hsactivity.trade.bank;

import android.content.Intent;

import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeMainActivity;
import com.wellebex.winner.tools.ForwardUtils;

/**
 * Bank-futures menu ("1-21-6"): bank to futures, futures to bank, balances and transfer records,
 * as the trade configuration lists them. The transfer page learns its direction from the entry.
 */
public class BankTradeActivity extends TradeMainActivity {

    @Override
    protected void openPage(String functionCode, String title) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("next_activity_id", functionCode);
        intent.putExtra("fromActivity", functionCode);
        // The function code is used three times: as the target page, as its next_activity_id and
        // as fromActivity. This lets the transfer page tell which menu entry opened it.
        ForwardUtils.toActivity(this, functionCode, intent);
    }
}
