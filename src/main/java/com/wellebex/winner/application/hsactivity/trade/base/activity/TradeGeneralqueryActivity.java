/*
 * Runs a configurable trade query. The config item for this activity id supplies the function
 * number and an optional sub function number, and its date flag decides whether start and end
 * dates are sent and shown. queryData picks the system number from the current session's trade
 * type. It sends a keyed request when a sub function number is set.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.os.Bundle;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.stock.TradeWithDateActivity;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

public class TradeGeneralqueryActivity extends TradeWithDateActivity
{
  int functionNo = 0;
  String subFunctionNo = null;
  TradeSysConfig.TradeSysConfigItem sysConfigItem = null;

  private boolean isConfigEnabled()
  {
    return this.sysConfigItem != null ? this.sysConfigItem.isDateJug() : false;
  }

  // action is "functionNo" or "functionNo-subFunctionNo"
  private void applyConfig(TradeSysConfig.TradeSysConfigItem item)
  {
    // A missing item or action shows a toast and leaves functionNo at 0 and subFunctionNo null;
    // "337-2" would set 337 and "2".
    String action = item != null ? item.getAction() : null;
    if (action == null)
    {
      Tool.showToast("未配置功能号!");
    }
    else
    {
      String[] parts = action.split("-");
      try
      {
        this.functionNo = Integer.parseInt(parts[0]);
      }
      catch (Exception e)
      {
        // A non-numeric first part keeps functionNo at 0, yet any second part is still taken as
        // subFunctionNo.
        Tool.showToast("功能号配置错误!");
      }
      if (parts.length > 1)
        this.subFunctionNo = parts[1];
    }
  }

  @Override
  protected boolean queryData()
  {
    int systemNo = 103;
    int tradeTypeId;
    if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null)
      tradeTypeId = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
    else
      tradeTypeId = TradeType.TYPE_NORMAL;
    // Without a current session the normal type applies, giving system number 103. Margin, futures
    // and option sessions use 112, 111 and 18.
    if (tradeTypeId == TradeType.TYPE_MARGIN)
      systemNo = 112;
    else if (tradeTypeId == TradeType.TYPE_FUTURES)
      systemNo = 111;
    else if (tradeTypeId == TradeType.TYPE_OPTION)
      systemNo = 18;
    TradeQuery query = new TradeQuery(systemNo, this.functionNo);
    if (isConfigEnabled())
    {
      String startDate = this.startDateEdit.getText().toString();
      String endDate = this.endDateEdit.getText().toString();
      // The start date is sent under both "begin_date" and "start_date".
      query.putString("begin_date", startDate);
      query.putString("start_date", startDate);
      query.putString("end_date", endDate);
    }
    if (!Tool.isEmpty(this.subFunctionNo))
      RequestAPI.sendRequestWithKey(query, this.queryHandler, true, this.subFunctionNo);
    else
      RequestAPI.sendTradeQuery(query, this.queryHandler);
    // Always reports the query as sent.
    return true;
  }

  @Override
  public void onWellebexCreate(Bundle bundle)
  {
    String activityId = getActivityId();
    this.sysConfigItem = WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get(activityId);
    // The config is applied before super.onWellebexCreate, so queryFunctionNo is already set when
    // the base create runs.
    applyConfig(this.sysConfigItem);
    this.queryFunctionNo = this.functionNo;
    super.onWellebexCreate(bundle);
    // Gone, so the date inputs take no space when dates are disabled.
    if (!isConfigEnabled())
      this.dateInputLayout.setVisibility(View.GONE);
  }
}
