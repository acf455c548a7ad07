/*
 * Order withdraw list: it loads today's entrusts into rows, each with an operate button. Tapping a
 * button selects that row in tradeQuery and asks for confirmation, and confirming sends a cancel
 * packet of the normal or margin kind, chosen by the session's trade type. handleResponse serves
 * both paths: ids 401 and 13005 rebuild the list, ids 304 and 13004 report the cancel outcome and
 * query again, and stale responses go through the same method.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginCancelEntrustPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.CancelEntrustPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustWithDrawPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeListView;
import com.wellebex.winner.application.hsactivity.trade.items.SixInfoButtonViewBsName;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

public class STWithrawView extends TradeListView<SixInfoButtonViewBsName>
{
  private View.OnClickListener clickListener;
  private String confirmMessage;
  /**
   * Row index of the last tapped operate button, which is also written into tradeQuery before the
   * dialog opens.
   */
  int selectedPosition;
  /**
   * Trade type id of the session at init time. Later session changes do not reach this field.
   */
  int tradeType;

  public STWithrawView(Context context, String viewId, Bundle bundle)
  {
    super(context, viewId, bundle);
    init();
  }

  @Override
  public void init()
  {
    this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.trade_withdraw_activity, null));
    super.init();
    this.currentRequestId = 401;
    this.emptyText = "当前您没有可撤单！";
    // Requires a current session with a trade type at the time the view is built.
    this.tradeType = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
    // Makes the base list show the per-row operate buttons, whose listener comes from
    // getOperateClickListener.
    this.showOperateButtons = true;
  }

  @Override
  protected boolean shouldRefreshOnResume()
  {
    RequestAPI.queryTodayEntrust((Handler)this.queryHandler);
    return true;
  }

  @Override
  protected void handleResponse(byte[] data, int requestId)
  {
    switch (requestId)
    {
    case 304:
    case 13004:
      if (this.tradeType == TradeType.TYPE_NORMAL)
      {
        EntrustWithDrawPacket withdrawPacket = new EntrustWithDrawPacket(data);
        // An error number that is empty or "0" counts as success. Any other value shows the
        // server's error text.
        if ((!"".equals(withdrawPacket.getErrorNo())) && (!"0".equals(withdrawPacket.getErrorNo())))
          Tool.showToast(withdrawPacket.getErrorInfo());
        else
          Tool.showToast("撤单委托提交成功！");
        // Queries today's entrusts again so the cancelled order's new state shows without waiting
        // for a resume.
        shouldRefreshOnResume();
        break;
      }
      // Any other trade type gets no toast and no new query.
      if (this.tradeType == TradeType.TYPE_MARGIN)
      {
        MarginCancelEntrustPacket cancelPacket = new MarginCancelEntrustPacket(data);
        // For margin accounts, success is judged only by a non-null data set, not by an error
        // number.
        if ((cancelPacket != null) && (cancelPacket.getDataset() != null))
        {
          cancelPacket.getEntrustNo();
          Tool.showToast("撤单委托提交成功！");
        }
        else
          Tool.showToast("撤单委托提交失败！");
        shouldRefreshOnResume();
      }
      break;
    case 401:
    case 13005:
      // The parsed query is kept in tradeQuery because the operate buttons and the confirm dialog
      // later read rows from it.
      this.tradeQuery = new TradeQuery(data);
      handleQueryResult(this.tradeQuery);
      break;
    default:
      break;
    }
  }

  /**
   * Builds a confirmation text and appends the entrust number of the packet's current row when it
   * is not blank. Example: entrust_no "12345" gives "确认撤单？委托号：12345". The result is stored in
   * confirmMessage.
   */
  public void buildConfirmMessage(TablePacket packet)
  {
    TradeQuery query = (TradeQuery)packet;
    this.confirmMessage = "确认撤单？";
    String entrustNo = query.getString("entrust_no");
    if ((entrustNo != null) && (entrustNo.trim().length() > 0))
      this.confirmMessage = (this.confirmMessage + "委托号：" + entrustNo);
  }

  public DialogInterface.OnClickListener checkListView()
  {
    // The query is captured when the listener is built, after the click handler has set its row
    // index, so the dialog acts on the tapped row.
    final TradeQuery query = STWithrawView.this.tradeQuery;
    return new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // Only the positive button sends a cancel. The same listener is attached to the negative
        // button, where this check makes it do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
          String entrustNo = query.getString("entrust_no");
          // A blank entrust number cannot be cancelled, so it is reported instead of sent.
          if ((entrustNo != null) && (entrustNo.trim().length() > 0))
          {
            if (STWithrawView.this.tradeType == TradeType.TYPE_NORMAL)
            {
              CancelEntrustPacket cancelPacket = new CancelEntrustPacket();
              String exchangeType = query.getString("exchange_type");
              cancelPacket.setStockAccount(query.getString("stock_account"));
              cancelPacket.setExchangeType(exchangeType);
              cancelPacket.setEntrustNo(entrustNo);
              RequestAPI.sendDirect(cancelPacket, STWithrawView.this.queryHandler);
            }
            else if (STWithrawView.this.tradeType == TradeType.TYPE_MARGIN)
            {
              MarginCancelEntrustPacket cancelPacket = new MarginCancelEntrustPacket();
              String exchangeType = query.getString("exchange_type");
              cancelPacket.setStockAccount(query.getString("stock_account"));
              cancelPacket.setExchangeType(exchangeType);
              cancelPacket.setEntrustNo(entrustNo);
              RequestAPI.sendDirect(cancelPacket, STWithrawView.this.queryHandler);
            }
          }
          else
          {
            Tool.showToast("数据错误！缺少委托号");
          }
        }
      }
    };
  }

  public DialogInterface.OnClickListener getNegativeListener()
  {
    return new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
      }
    };
  }

  @Override
  public String getFilterKey()
  {
    return "撤单";
  }

  @Override
  public View.OnClickListener getOperateClickListener()
  {
    // Created once and reused for every row button.
    if (this.clickListener == null)
      this.clickListener = new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Each button's tag holds its row position as an Integer.
          STWithrawView.this.selectedPosition = ((Integer)view.getTag()).intValue();
          STWithrawView.this.tradeQuery.setRowIndex(STWithrawView.this.selectedPosition);
          AlertDialog.Builder builder = new AlertDialog.Builder(STWithrawView.this.context);
          builder.setTitle("提示");
          String entrustNo = STWithrawView.this.tradeQuery.getString("entrust_no");
          String message = (entrustNo != null) && (entrustNo.trim().length() > 0) ? "是否撤单? 委托号：" + entrustNo : "是否撤单?";
          builder.setMessage(message);
          builder.setPositiveButton("确定", STWithrawView.this.checkListView());
          builder.setNegativeButton("取消", STWithrawView.this.checkListView());
          builder.show();
        }
      };
    return this.clickListener;
  }

  @Override
  protected void handleStaleResponse(byte[] data, int requestId)
  {
    handleResponse(data, requestId);
  }
}
