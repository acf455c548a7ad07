/*
 * Runnable that holds the enclosing LoginActivity$13 and one network event, and branches on the
 * event's function id. For 200 or 28017 with error 716044, it resets the safety list and passes
 * the packet's auth_product_type to the activity. For 1532, it marks the trade config logged in,
 * sets the future trade view flags and forwards the event to onLoginEvent. For 1521 or 1008, it
 * resets login, reconnects and clears the password fields. The loading dialog is dismissed in
 * every case.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeBottomView;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.Tool;

class LoginActivity$13$1
  implements Runnable
{
  final LoginActivity$13 parent;
  final INetworkEvent event;

  LoginActivity$13$1(LoginActivity$13 parent, INetworkEvent event)
  {
    this.parent = parent;
    this.event = event;
  }

  @Override
  public void run()
  {
    if (((this.event.getFunctionId() == 200) || (this.event.getFunctionId() == 28017)) && (this.event.getErrorNo().equals("716044")))
    {
      // The message body is parsed into a TradePacket; an empty auth_product_type leaves the
      // safety list untouched, but the dialog is still dismissed and the error toast is still
      // shown below.
      String authProductType = new TradePacket(this.event.getMessageBody()).getString("auth_product_type");
      if (!Tool.isEmpty((CharSequence)authProductType))
      {
        // Empties the list before handleAuthProductType runs, so items from an earlier event do
        // not remain in it.
        if (this.parent.activity.safetyList.size() > 0)
          this.parent.activity.safetyList.clear();
        this.parent.activity.handleAuthProductType(authProductType);
      }
    }
    else if (this.event.getFunctionId() == 1532)
    {
      WinnerApplication.getInstance().getTradeInfoConfig().setLoggedIn(true);
      // These are static fields, so the values set here before onLoginEvent apply to any trade
      // view that reads them afterwards.
      FutureTradeBottomView.selectedTab = 0;
      FutureTradeView.needOpenMonitor = true;
      this.parent.activity.onLoginEvent(this.event);
    }
    else if ((this.event.getFunctionId() == 1521) || (this.event.getFunctionId() == 1008))
    {
      WinnerApplication.getInstance().getTradeInfoConfig().resetLogin();
      // Login state is reset before reconnecting, and both password fields are emptied so they
      // must be typed again.
      MacsNetManager.connectTradeServer();
      this.parent.activity.captchaLayout.invalidate();
      this.parent.activity.safetyPasswordInput.setText("");
      this.parent.activity.passwordInput.setText("");
    }
    this.parent.activity.loadingDialog.dismiss();
    // Every code except 1532 shows b() as a short toast, including codes
    // that match no branch.
    if (this.event.getFunctionId() != 1532)
      Toast.makeText(this.parent.activity, this.event.getErrorInfo(), Toast.LENGTH_SHORT).show();
  }
}
