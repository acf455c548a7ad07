package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.Realtime;

/**
 * Takes the realtime quote requested in edit mode (3001) as the latest price and change used by
 * the reach checks.
 */
class QuoteHandler extends Handler {

    final FutureWarningWindow window;

    QuoteHandler(FutureWarningWindow window) {
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only realtime answers (3001) that carry data are used.
        if (msg.what != 3001 || msg.obj == null) {
            return;
        }
        Realtime realtime = ((DataCenterMessage) msg.obj).getSecondary(new Realtime());
        // A zero price is taken to mean no quote yet, and the last known values are kept.
        if (realtime == null || realtime.getNewPrice() == 0) {
            return;
        }
        // The change is formatted to two decimals, so 1.234 becomes "1.23".
        window.updateLatestPrice(realtime.getNewPrice(), String.format("%.2f", realtime.getChangeRate()));
    }
}
