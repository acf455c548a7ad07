package com.wellebex.winner.application.hsactivity.quote.fund;

import android.view.View;

import com.wellebex.winner.R;

/**
 * Next loads currentPage + 1, previous loads currentPage - 1, and other views are ignored.
 */
class FundCompanyDetailActivity$3 implements View.OnClickListener
{
  final FundCompanyDetailActivity activity;

  FundCompanyDetailActivity$3(FundCompanyDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (view.getId() == R.id.nav_next_btn)
      this.activity.loadPage(this.activity.currentPage + 1);
    else if (view.getId() == R.id.nav_pre_btn)
      this.activity.loadPage(this.activity.currentPage - 1);
  }
}
