/*
 * Background task that builds one comma-separated account history line from the activity's current
 * inputs. It hands that line and the remember flag to TradeAccountUtils for storage through the
 * given DBUtils. The fields are captured at construction, but the account text and spinner
 * selection are read only when run() executes.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.TradeAccountUtils;

class LoginActivity$11
  implements Runnable
{
  final LoginActivity activity;
  final boolean remember;
  final DBUtils dbUtils;

  LoginActivity$11(LoginActivity activity, boolean remember, DBUtils dbUtils)
  {
    this.activity = activity;
    this.remember = remember;
    this.dbUtils = dbUtils;
  }

  @Override
  public void run()
  {
    TradeType tradeType = this.activity.tradeType;
    int tradeTypeId = tradeType.getId();
    // Record layout: account,tradeTypeId,accountType,flag
    StringBuilder record = new StringBuilder(this.activity.accountInput.getText().toString()).append(",").append(tradeTypeId).append(",");
    // The item comes from the adapter at the selected position, and append uses its string form;
    // e.g. account 1234, type id 3, item X and remember true give 1234,3,X,true.
    Object accountType = this.activity.accountTypeSpinner.getAdapter().getItem(this.activity.accountTypeSpinner.getSelectedItemPosition());
    String historyRecord = record.append(accountType).append(",").append(this.remember).toString();
    TradeAccountUtils.saveAccountHistory(this.dbUtils, historyRecord, this.remember);
  }
}
