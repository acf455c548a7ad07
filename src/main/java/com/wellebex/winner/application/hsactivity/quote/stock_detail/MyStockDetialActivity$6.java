/*
 * When the attached dialog closes, the title text becomes the new K-line period. It is saved under
 * default_kline_date and the klineTimeButton icon is restored.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.DialogInterface;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;

class MyStockDetialActivity$6
  implements DialogInterface.OnDismissListener
{
  final MyStockDetialActivity activity;

  MyStockDetialActivity$6(MyStockDetialActivity activity)
  {
    this.activity = activity;
  }

  public void onDismiss(DialogInterface dialog)
  {
    // titleChild already holds the label set by the period radio group, so reading it back picks
    // up the last choice.
    this.activity.klinePeriod = this.activity.titleChild.getText().toString();
    WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("default_kline_date", this.activity.klinePeriod);
    this.activity.klineTimeButton.setImageResource(R.drawable.klinetime);
  }
}
