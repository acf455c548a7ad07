/*
 * Click handler with the same steps as LoginActivity$13$7. It hides FutureTradeDialog, then hands
 * the event captured at construction to the activity's onLoginEvent, so login handling resumes
 * only after the click.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

class LoginActivity$13$8
  implements View.OnClickListener
{
  final LoginActivity$13 parent;
  final INetworkEvent event;

  LoginActivity$13$8(LoginActivity$13 parent, INetworkEvent event)
  {
    this.parent = parent;
    this.event = event;
  }

  @Override
  public void onClick(View view)
  {
    FutureTradeDialog.getInstance().hide();
    this.parent.activity.onLoginEvent(this.event);
  }
}
