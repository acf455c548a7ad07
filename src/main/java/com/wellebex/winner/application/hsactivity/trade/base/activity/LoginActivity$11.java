package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.TradeAccountUtils;

/**
 * Builds one comma-joined account history record and passes it, with the remember flag, to
 * TradeAccountUtils.
 */
class LoginActivity$11
  implements Runnable
{
  final LoginActivity activity;
  final boolean remember;
  final DBUtils dbUtils;

  LoginActivity$11(LoginActivity paramLoginActivity, boolean paramBoolean, DBUtils paramDBUtils)
  {
    this.activity = paramLoginActivity;
    this.remember = paramBoolean;
    this.dbUtils = paramDBUtils;
  }

  @Override
  public void run()
  {
    TradeType localTradeType = this.activity.tradeType;
    int i = localTradeType.getId();
    // Record layout: account,tradeTypeId,accountType,flag
    StringBuilder localStringBuilder = new StringBuilder(this.activity.accountInput.getText().toString()).append(",").append(i).append(",");
    Object localObject = this.activity.accountTypeSpinner.getAdapter().getItem(this.activity.accountTypeSpinner.getSelectedItemPosition());
    // The selected item is appended through its string form.
    String str2 = localStringBuilder.append(localObject).append(",").append(this.remember).toString();
    TradeAccountUtils.saveAccountHistory(this.dbUtils, str2, this.remember);
  }
}
