package com.wellebex.winner.application.hsactivity.quote.fund;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.macs.MacsFundInCompanyQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.tools.Tool;

/**
 * Network responses for the company fund list; a non-zero return code only shows the error text as
 * a toast.
 */
class FundCompanyDetailActivity$1 extends Handler
{
  final FundCompanyDetailActivity activity;

  FundCompanyDetailActivity$1(FundCompanyDetailActivity activity)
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
        Tool.showToast(event.getErrorInfo());
        return;
      }
      switch (event.getFunctionId())
      {
      default:
        return;
      case MacsFundInCompanyQuery.FUNCTION_ID:
        // Ignores responses to an older request; an event id of 0 is always accepted.
        if ((this.activity.pendingRequestId != event.getEventId()) && (event.getEventId() != 0))
          return;
        this.activity.dismissProgressDialog();
        // The body is parsed here, and the UI is updated later on the UI thread.
        MacsFundInCompanyQuery query = new MacsFundInCompanyQuery(event.getMessageBody());
        this.activity.showQueryResult(query);
        return;
      }
    }
  }
}
