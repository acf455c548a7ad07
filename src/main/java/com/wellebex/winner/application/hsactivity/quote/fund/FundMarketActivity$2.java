package com.wellebex.winner.application.hsactivity.quote.fund;

import com.wellebex.armo.sdk.common.busi.macs.MacsFundCompnayQuery;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;

/**
 * Applies a fund company page to the list on the UI thread.
 */
class FundMarketActivity$2 implements Runnable
{
  final FundMarketActivity activity;
  final MacsFundCompnayQuery query;

  FundMarketActivity$2(FundMarketActivity activity, MacsFundCompnayQuery query)
  {
    this.activity = activity;
    this.query = query;
  }

  @Override
  public void run()
  {
    if (this.activity.firstLoad)
    {
      this.activity.companyAdapter = new DataSetTableAdapter<FundSituationView>(this.activity, FundSituationView.class);
      this.activity.companyAdapter.ensureNavigationView(false);
      // The page length here is the base class pageSize.
      this.activity.companyAdapter.onPageChanged(this.activity.pageSize);
      this.activity.firstLoad = false;
    }
    else
    {
      this.activity.companyAdapter.ensureNavigationView(false);
    }
    this.activity.companyAdapter.setPacket(this.query);
    this.activity.getListView().setSelection(this.activity.pageIndex);
    this.activity.setListAdapter(this.activity.companyAdapter);
    // This can only turn loading more off; the handler decides when it is on.
    if (this.query.getRowCount() < this.activity.pageSize)
      this.activity.loadMoreEnabled = false;
    if (this.activity.shouldUseScrollListener())
    {
      this.activity.getListView().setSelection(this.activity.pageIndex);
      // isFirstPage is cleared only here, so bank rows are inserted into every result until the
      // first one is shown.
      if (this.activity.isFirstPage)
      {
        this.activity.checkListView();
        this.activity.isFirstPage = false;
      }
    }
  }
}
