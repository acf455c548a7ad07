/*
 * Click handler that abandons the current login attempt. It hides the FutureTradeDialog, resets
 * login state and reconnects to the trade server. It then invalidates the captcha layout, empties
 * both password inputs and dismisses the loading dialog, the same steps as the 1521/1008 branch of
 * LoginActivity$13$1.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;

class LoginActivity$13$3
  implements View.OnClickListener
{
  final LoginActivity$13 parent;

  LoginActivity$13$3(LoginActivity$13 parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    FutureTradeDialog.getInstance().hide();
    WinnerApplication.getInstance().getTradeInfoConfig().resetLogin();
    MacsNetManager.connectTradeServer();
    this.parent.activity.captchaLayout.invalidate();
    this.parent.activity.safetyPasswordInput.setText("");
    this.parent.activity.passwordInput.setText("");
    this.parent.activity.loadingDialog.dismiss();
  }
}
