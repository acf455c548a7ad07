/*
 * When the k-line period dialog is dismissed, reads the period now shown in the title, saves it as
 * the default_kline_date setting if it is non-empty, resets the period icon and clears the
 * activity's dialog reference.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.DialogInterface;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

class MyStockDetail53Activity$13 implements DialogInterface.OnDismissListener {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$13(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.klinePeriod = this.activity.titleChild.getText().toString();
        // klinePeriod takes the title text even when it is empty, but an empty value is never
        // saved, so the stored default then stays unchanged.
        if (!Tool.isEmpty(this.activity.klinePeriod)) {
            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("default_kline_date", this.activity.klinePeriod);
        }
        this.activity.klineTimeIcon.setImageResource(ColorUtils.getKlineTimeDrawable());
        this.activity.klineTimeDialog = null;
    }
}
