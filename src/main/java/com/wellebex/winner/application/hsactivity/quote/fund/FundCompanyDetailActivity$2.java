package com.wellebex.winner.application.hsactivity.quote.fund;

import com.wellebex.armo.sdk.common.busi.macs.MacsFundInCompanyQuery;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.tools.HsLog;

/**
 * Applies one fund list result to the adapter and paging state.
 */
class FundCompanyDetailActivity$2 implements Runnable
{
  final FundCompanyDetailActivity activity;
  final MacsFundInCompanyQuery query;

  FundCompanyDetailActivity$2(FundCompanyDetailActivity activity, MacsFundInCompanyQuery query)
  {
    this.activity = activity;
    this.query = query;
  }

  @Override
  public void run()
  {
    // The requested page counts as current only once its data is shown.
    this.activity.currentPage = this.activity.requestedPage;
    this.activity.dismissProgressDialog();
    // The adapter is built once; later results shift pageStart by one page in the scroll
    // direction, e.g. 20 to 40 going down.
    if (this.activity.firstLoad)
    {
      this.activity.companyAdapter = new DataSetTableAdapter<FundCompanyDetailView>(this.activity, FundCompanyDetailView.class);
      this.activity.companyAdapter.ensureNavigationView(false);
      this.activity.companyAdapter.onPageChanged(this.activity.pageSize2);
      this.activity.firstLoad = false;
    }
    else
    {
      this.activity.companyAdapter.ensureNavigationView(false);
      if (this.activity.scrollDown)
        this.activity.pageStart = (this.activity.pageStart + this.activity.pageSize2);
      else
        this.activity.pageStart = (this.activity.pageStart - this.activity.pageSize2);
    }
    this.activity.companyAdapter.setPacket(this.query);
    this.activity.getListView().setSelection(this.activity.pageIndex);
    this.activity.setListAdapter(this.activity.companyAdapter);
    // With 20 rows, another page may follow; 19 or fewer means the end was reached.
    if (this.query.getRowCount() == this.activity.pageSize2)
      this.activity.hasMore = true;
    else
      this.activity.hasMore = false;
    if (this.activity.shouldUseScrollListener())
    {
      this.activity.getListView().setSelection(this.activity.pageIndex);
      // The title buttons are made unfocusable only on the first result.
      if (this.activity.firstFocusSetup)
      {
        this.activity.checkListView();
        this.activity.firstFocusSetup = false;
      }
    }
    HsLog.info("outerexchange", "" + this.query.getRowCount());
  }
}
