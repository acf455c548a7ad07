/*
 * Holdings list screen: it inflates its own layout before the base TradeListView init, and on
 * every resume it refreshes the asset summary view and sends the holdings query again. When the
 * parameter "trade_hold_to_histroy_deal" is "1", tapping a holding points the detail window at a
 * history-deal search for that stock.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeListView;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.trade.items.SixInfoViewIncome;
import com.wellebex.winner.application.hsactivity.trade.items.TradeZiChanView;
import com.wellebex.winner.network.RequestAPI;

public class STChiCangView extends TradeListView<SixInfoViewIncome>
{
  private TradeZiChanView ziChanView;

  public STChiCangView(Context context, String viewId, Bundle bundle)
  {
    super(context, viewId, bundle);
    init();
  }

  @Override
  public void init()
  {
    // The layout is inflated first, and the lookups below find their views in it.
    this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.trade_stock_chicang_activity, null));
    super.init();
    this.currentRequestId = 403;
    this.emptyText = "当前您没有持仓！";
    this.ziChanView = ((TradeZiChanView)findViewById(R.id.trade_zichan_view));
    getListView().setTextFilterEnabled(false);
    getListView().requestFocus();
    getListView().requestFocusFromTouch();
    // The three header labels fill tabLabels slots 0 to 2, from left to right.
    this.tabLabels[0] = ((TextView)findViewById(R.id.leftview));
    this.tabLabels[1] = ((TextView)findViewById(R.id.centerview));
    this.tabLabels[2] = ((TextView)findViewById(R.id.rightview));
  }

  /**
   * Every call clears and re-requests the asset summary and sends a holdings query to queryHandler,
   * not just the refresh check.
   */
  @Override
  protected boolean shouldRefreshOnResume()
  {
    this.ziChanView.clearMoneyInfo();
    this.ziChanView.requestData();
    RequestAPI.queryPosition(this.queryHandler, null, false);
    return true;
  }

  @Override
  protected void onListItemClick(ListView parent, View view, int position, long id)
  {
    super.onListItemClick(parent, view, position, id);
    // Both the parameter and an existing detailWindow are required; otherwise only the base click
    // handling runs.
    if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("trade_hold_to_histroy_deal")))
      if (this.detailWindow != null)
      {
        // The row view must be a DataSetTableView whose data set is a TradeQuery. setRowIndex
        // moves that shared query to the tapped row, so getString reads that row's stock_code.
        DataSetTableView tableView = (DataSetTableView)view;
        TradeQuery query = (TradeQuery)tableView.getDataSet();
        query.setRowIndex(position);
        Intent intent = new Intent();
        intent.putExtra("search_fuction_name", "历史成交明细");
        intent.putExtra("search_id", "1-21-4-12");
        intent.putExtra("search_code", query.getString("stock_code"));
        this.detailWindow.setSearchIntent(intent);
      }
  }
}
