/*
 * Dialog button handler that cancels login. It dismisses the loading dialog, clears the password
 * and safety password inputs, resets login state and reconnects to the trade server. Unlike
 * LoginActivity$13$3, it neither hides FutureTradeDialog nor invalidates the captcha layout.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.MacsNetManager;

class LoginActivity$13$5
  implements DialogInterface.OnClickListener
{
  final LoginActivity$13 parent;

  LoginActivity$13$5(LoginActivity$13 parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.parent.activity.loadingDialog.dismiss();
    this.parent.activity.passwordInput.setText("");
    this.parent.activity.safetyPasswordInput.setText("");
    WinnerApplication.getInstance().getTradeInfoConfig().resetLogin();
    MacsNetManager.connectTradeServer();
  }
}
