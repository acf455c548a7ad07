/*
 * Dialog button handler tied to one network event captured at construction. It dismisses the
 * dialog first, then passes that stored event to the activity's onLoginEvent, so login handling
 * continues only after the button is pressed.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

class LoginActivity$13$6
  implements DialogInterface.OnClickListener
{
  final LoginActivity$13 parent;
  final INetworkEvent event;

  LoginActivity$13$6(LoginActivity$13 parent, INetworkEvent event)
  {
    this.parent = parent;
    this.event = event;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.parent.activity.onLoginEvent(this.event);
  }
}
