package com.wellebex.winner.application.hsactivity.quote.option;

import android.content.Intent;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.TradeTReportView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

class StockOptionDetailListActivity$3
  implements TradeTReportView.OnTReportItemOnLongClickListener
{
  final StockOptionDetailListActivity activity;

  StockOptionDetailListActivity$3(StockOptionDetailListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStockLongClick(Stock stock)
  {
    // Trading opens only when a session exists and it is an option account. Both failing cases
    // show the same toast.
    if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() == null)
      Tool.showToast("请切换到期权交易账号,再重新操作");
    else if (!WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeFour())
      Tool.showToast("请切换到期权交易账号,再重新操作");
    else
    {
      Intent intent = new Intent();
      intent.putExtra("stock_key", stock);
      // The trade screen always opens on the buy side, with login type "4".
      intent.putExtra("trade_is_buy_key", true);
      intent.putExtra("login_trade_type", String.valueOf(4));
      ForwardUtils.forwardWithSession(this.activity, "1-21-24", intent);
    }
  }
}
