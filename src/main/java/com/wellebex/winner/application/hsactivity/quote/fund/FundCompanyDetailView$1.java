package com.wellebex.winner.application.hsactivity.quote.fund;

import android.view.View;

class FundCompanyDetailView$1 implements View.OnClickListener
{
  final FundCompanyDetailView detailView;

  FundCompanyDetailView$1(FundCompanyDetailView detailView)
  {
    this.detailView = detailView;
  }

  @Override
  public void onClick(View view)
  {
    // The tag must be the Integer row index, or the cast fails.
    this.detailView.showDetailDialog(((Integer)view.getTag()).intValue());
  }
}
