package com.wellebex.winner.application.hsactivity.quote.option;

import android.view.View;

import com.wellebex.winner.R;

class StockOptionDetailListActivity$6
  implements View.OnClickListener
{
  final StockOptionDetailListActivity activity;

  StockOptionDetailListActivity$6(StockOptionDetailListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Any view other than the back button is ignored.
    switch (view.getId()) {
    default:
      return;
    case R.id.left_back_button:
    }
    this.activity.finish();
  }
}
