/*
 * Turns message codes 1 and 2 into a titleless, single-text RiskAlterDialog showing
 * R.string.pingcedaoqi or R.string.pingce. Both dialogs have the same two buttons: the positive
 * one opens PhoneNumberVertificationActivity and the negative one only closes. Other codes do
 * nothing.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.appropriateness.RiskAlterDialog;

class MyStockDetialActivity$5 extends Handler
{
  final MyStockDetialActivity activity;

  /**
   * Built without a Looper argument, so messages run on the thread whose Looper was current at
   * construction.
   */
  MyStockDetialActivity$5(MyStockDetialActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
    {
      // A new builder and dialog are made for each message, so two messages in a row show two
      // dialogs.
      RiskAlterDialog.Builder expiredDialog = new RiskAlterDialog.Builder(this.activity);
      expiredDialog.setHasTitle(false);
      expiredDialog.setHasSingle(true);
      expiredDialog.setSingleText(this.activity.getResources().getString(R.string.pingcedaoqi));
      expiredDialog.setPositiveButton("去评测", new MyStockDetialActivity$5$1(this));
      expiredDialog.setNegativeButton("取消", new MyStockDetialActivity$5$2(this));
      expiredDialog.create().show();
      break;
    }
    case 2:
    {
      RiskAlterDialog.Builder assessDialog = new RiskAlterDialog.Builder(this.activity);
      assessDialog.setHasTitle(false);
      assessDialog.setHasSingle(true);
      assessDialog.setSingleText(this.activity.getResources().getString(R.string.pingce));
      assessDialog.setPositiveButton("去评测", new MyStockDetialActivity$5$3(this));
      assessDialog.setNegativeButton("取消", new MyStockDetialActivity$5$4(this));
      assessDialog.create().show();
      break;
    }
    default:
      break;
    }
  }
}
