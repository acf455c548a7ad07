package com.wellebex.winner.application.hsactivity.quote.fund;

import android.view.View;

class FundCompanyDetailActivity$4 implements View.OnClickListener
{
  final FundCompanyDetailActivity activity;

  FundCompanyDetailActivity$4(FundCompanyDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Finishing returns to the previous screen.
    this.activity.finish();
  }
}
