/*
 * Handler that converts a message's text into an indicator type through the view, saves it under
 * "key_kline_type" in runtime config, then applies it with setZhiBiaoTypeX.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.application.base.WinnerApplication;

class KlineView$1 extends Handler {

    final KlineView view;

    KlineView$1(KlineView klineView)
    {
        super();
        view = klineView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // msg.obj must be non-null, or toString throws.
        String str = msg.obj.toString();
        int i = view.getIndicatorType(str);
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("key_kline_type", String.valueOf(i));
        view.setZhiBiaoTypeX(i);
        super.handleMessage(msg);
    }
}
