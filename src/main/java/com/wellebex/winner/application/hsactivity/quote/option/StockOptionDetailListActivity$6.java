package com.wellebex.winner.application.hsactivity.quote.option;

import android.view.View;

import com.wellebex.winner.R;

class StockOptionDetailListActivity$6
  implements View.OnClickListener
{
  final StockOptionDetailListActivity activity;

  StockOptionDetailListActivity$6(StockOptionDetailListActivity paramStockOptionDetailListActivity)
  {
    this.activity = paramStockOptionDetailListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Any view other than the back button is ignored.
    switch (paramView.getId()) {
    default:
      return;
    case R.id.left_back_button:
    }
    this.activity.finish();
  }
}
