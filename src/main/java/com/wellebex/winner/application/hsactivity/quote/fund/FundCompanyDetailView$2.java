package com.wellebex.winner.application.hsactivity.quote.fund;

import android.content.Intent;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.macs.MacsFundInCompanyQuery;
import com.wellebex.winner.application.hsactivity.base.items.MyMenu;
import com.wellebex.winner.tools.ForwardUtils;

class FundCompanyDetailView$2 implements View.OnClickListener
{
  final FundCompanyDetailView detailView;

  FundCompanyDetailView$2(FundCompanyDetailView detailView)
  {
    this.detailView = detailView;
  }

  /**
   * Rows without a fund code are routed by fund name to fixed screens; rows with a code get a
   * three-item menu.
   */
  @Override
  public void onClick(View view)
  {
    MacsFundInCompanyQuery query = (MacsFundInCompanyQuery)this.detailView.getDataSet();
    // Points the shared dataset at this button's row before any field is read.
    query.setRowIndex(((Integer)view.getTag()).intValue());
    if ("".equals(query.getFundCode()))
    {
      String fundName = query.getFundName();
      Intent intent = new Intent();
      if ("泉友利".equals(fundName))
        ForwardUtils.forwardWithSession(this.detailView.getContext(), "1-21-11", intent);
      if ("金添利".equals(fundName))
        ForwardUtils.forwardWithSession(this.detailView.getContext(), "1-21-5", intent);
      if ("慧财宝".equals(fundName));
      if (("惠存宝".equals(fundName)) || ("易精灵".equals(fundName)));
    }
    else
    {
      MyMenu menu = new MyMenu(this.detailView.getContext());
      menu.setItems(new String[] { "申购", "认购", "赎回" }, new FundCompanyDetailView$2$1(this, query));
      menu.showAt(view);
    }
  }
}
