/*
 * Shows a quote table for one market, reading the market name, type, sort order and sort field
 * from the Bundle at layout time and again on each resume that has a Bundle. initLayout picks the
 * table column whose id matches the sort field, and onResume requests rows with changeRequest;
 * onPause drops the Bundle.
 */
package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.content.Context;
import android.os.Bundle;

import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.viewImpl.AbstractSinglePageHListView;

public class QuoteListView extends AbstractSinglePageHListView
{
  private String marketName = "";

  public QuoteListView(Context context, String title, Bundle data)
  {
    super(context, title, data);
    init();
  }

  @Override
  public void init()
  {
    super.init();
    buildSortTitle();
  }

  @Override
  protected void initViews()
  {
  }

  @Override
  public void onResume()
  {
    if (!"".equals(this.sortTitle))
    {
      this.hListView.setColumnSortText(this.sortColumnIndex, this.sortTitle, true);
      this.sortOrder = 0;
      this.sortTitle = "";
    }
    super.onResume();
    if (this.bundle != null)
    {
      loadMarketFields();
      changeRequest(this.requestType, this.marketName);
    }
    TopManager.getInstance().setTitle(buildSortTitle());
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // With the Bundle cleared, a later resume skips the reload unless a new Bundle is set.
    this.bundle = null;
  }

  @Override
  protected void initLayout()
  {
    this.columnNames = new String[] { "合约代码", "最新", "涨跌", "涨幅", "日增", "总手", "持仓", "今开", "最高", "最低", "前结算" };
    this.columnIds = new int[] { -1, 10170, 10177, 10178, -1, 10051, 10172, 10154, 10156, 10157, 10180 };
    this.columnFlags = new byte[] { 1, 49, 2, 77, 98, 84, 50, 46, 47, 48, 72 };
    this.columnTypes = new byte[] { 0, 1, 2, 3, 4, 17, 18, 19, 21, 22, 23, 24 };
    this.sortColumnIndex = 3;
    loadMarketFields();
    // select the column that matches the requested sort field
    for (int i = 0; i < this.columnIds.length; i++)
    {
      if (this.sortFieldId == this.columnIds[i])
      {
        this.sortColumnIndex = i;
      }
    }
  }

  private void loadMarketFields()
  {
    this.marketName = this.bundle.getString("market_name");
    this.titleText = this.marketName;
    this.requestType = Integer.decode(this.bundle.getString("market_type")).shortValue();
    this.sortOrder = this.bundle.getByte("upDownType", (byte)0);
    // sequenceId defaults to 10058 here, where the futures list uses 10057.
    this.sortFieldId = this.bundle.getInt("sequenceId", 10058);
  }

  @Override
  public CharSequence getTitleText()
  {
    return this.marketName;
  }
}
