package com.wellebex.winner.application.hsactivity.quote.fund;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog; the dataset cursor stays where the dialog left it.
 */
class FundCompanyDetailView$3 implements View.OnClickListener
{
  final FundCompanyDetailView detailView;
  final Dialog dialog;

  FundCompanyDetailView$3(FundCompanyDetailView detailView, Dialog dialog)
  {
    this.detailView = detailView;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
