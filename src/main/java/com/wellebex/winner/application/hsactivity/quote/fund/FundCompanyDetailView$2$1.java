package com.wellebex.winner.application.hsactivity.quote.fund;

import android.content.Intent;

import com.wellebex.armo.sdk.common.busi.macs.MacsFundInCompanyQuery;
import com.wellebex.winner.application.hsactivity.base.items.MyMenu;
import com.wellebex.winner.tools.ForwardUtils;

class FundCompanyDetailView$2$1
  implements MyMenu.OnMyMenuClickListener
{
  final FundCompanyDetailView$2 orderClickListener;
  final MacsFundInCompanyQuery query;

  FundCompanyDetailView$2$1(FundCompanyDetailView$2 orderClickListener, MacsFundInCompanyQuery query)
  {
    this.orderClickListener = orderClickListener;
    this.query = query;
  }

  /**
   * Positions 0 to 2 follow the menu item order set in FundCompanyDetailView$2, and any other
   * position does nothing.
   */
  @Override
  public void onItemClick(int position)
  {
    String functionId = null;
    switch (position)
    {
    case 0:
      functionId = "1-21-5-2";
      break;
    case 1:
      functionId = "1-21-5-1";
      break;
    case 2:
      functionId = "1-21-5-3";
      break;
    default:
      break;
    }
    // The fund code comes from the dataset's current row at the moment of the click.
    if (functionId != null)
    {
      Intent intent = new Intent();
      intent.putExtra("fund_code", this.query.getFundCode());
      ForwardUtils.forwardWithSession(this.orderClickListener.detailView.getContext(), functionId, intent);
    }
  }
}
