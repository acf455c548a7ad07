package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.appropriateness.RiskAlterDialog;

/**
 * Built with the default Handler constructor, so it handles messages on the looper of the thread
 * that created it. Dialogs are shown there.
 */
class MyStockDetialActivity$5 extends Handler
{
  final MyStockDetialActivity activity;

  MyStockDetialActivity$5(MyStockDetialActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    // Messages 1 and 2 build the same single-text dialog and differ only in the string resource.
    // Any other what value is ignored.
    switch (msg.what)
    {
    case 1:
    {
      RiskAlterDialog.Builder localBuilder1 = new RiskAlterDialog.Builder(this.activity);
      localBuilder1.setHasTitle(false);
      localBuilder1.setHasSingle(true);
      localBuilder1.setSingleText(this.activity.getResources().getString(R.string.pingcedaoqi));
      localBuilder1.setPositiveButton("去评测", new MyStockDetialActivity$5$1(this));
      localBuilder1.setNegativeButton("取消", new MyStockDetialActivity$5$2(this));
      localBuilder1.create().show();
      break;
    }
    case 2:
    {
      RiskAlterDialog.Builder localBuilder2 = new RiskAlterDialog.Builder(this.activity);
      localBuilder2.setHasTitle(false);
      localBuilder2.setHasSingle(true);
      localBuilder2.setSingleText(this.activity.getResources().getString(R.string.pingce));
      localBuilder2.setPositiveButton("去评测", new MyStockDetialActivity$5$3(this));
      localBuilder2.setNegativeButton("取消", new MyStockDetialActivity$5$4(this));
      localBuilder2.create().show();
      break;
    }
    default:
      break;
    }
  }
}
