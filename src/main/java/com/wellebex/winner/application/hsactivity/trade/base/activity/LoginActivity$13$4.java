/*
 * Dialog button handler whose only action is calling the activity's confirmFutsBill(); the dialog
 * and button index are ignored.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.DialogInterface;

class LoginActivity$13$4
  implements DialogInterface.OnClickListener
{
  final LoginActivity$13 parent;

  LoginActivity$13$4(LoginActivity$13 parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.parent.activity.confirmFutsBill();
  }
}
