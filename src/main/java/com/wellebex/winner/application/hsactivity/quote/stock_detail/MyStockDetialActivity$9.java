/*
 * Click handler that opens the screen ForwardUtils maps to id "4-6", then finishes this activity
 * so back navigation skips it.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;

import com.wellebex.winner.tools.ForwardUtils;

class MyStockDetialActivity$9
  implements View.OnClickListener
{
  final MyStockDetialActivity activity;

  MyStockDetialActivity$9(MyStockDetialActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    ForwardUtils.toActivityById(this.activity, "4-6");
    this.activity.finish();
  }
}
