package com.wellebex.winner.application.hsactivity.quote.fund;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.macs.MacsFundCompnayQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.tools.Tool;

/**
 * Network responses for the fund company list; an error also closes the progress dialog.
 */
class FundMarketActivity$1 extends Handler
{
  final FundMarketActivity activity;

  FundMarketActivity$1(FundMarketActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    if ((message.obj != null) && ((message.obj instanceof INetworkEvent)))
    {
      INetworkEvent event = (INetworkEvent)message.obj;
      if (event.getReturnCode() != 0)
      {
        this.activity.dismissProgressDialog();
        Tool.showToast(event.getErrorInfo());
        return;
      }
      switch (event.getFunctionId())
      {
      default:
        return;
      case MacsFundCompnayQuery.FUNCTION_ID:
        // Ignores responses to an older request; an event id of 0 is always accepted.
        if ((this.activity.pendingRequestId != event.getEventId()) && (event.getEventId() != 0))
          return;
        this.activity.dismissProgressDialog();
        MacsFundCompnayQuery query = new MacsFundCompnayQuery(event.getMessageBody());
        // The bank row is added before the count check, so it counts toward it: 20 server rows
        // plus 1 gives 21.
        if (this.activity.isFirstPage)
          this.activity.fillBankParams(query);
        // The request asked for 21 rows, so more than 20 means another page exists.
        if (query.getRowCount() > 20)
          this.activity.loadMoreEnabled = true;
        else
          this.activity.loadMoreEnabled = false;
        this.activity.showQueryResult(query);
        return;
      }
    }
  }
}
