/*
 * History task that takes the trade type from a Session instead of from the activity. It adds the
 * session's trade_server parameter as a fourth field, before the remember flag. The account text
 * and account-type selection are still read from the activity when run() executes, then stored
 * through TradeAccountUtils with the DBUtils.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.TradeAccountUtils;

class LoginActivity$12
  implements Runnable
{
  final LoginActivity activity;
  final Session session;
  final boolean remember;
  final DBUtils dbUtils;

  LoginActivity$12(LoginActivity activity, Session session, boolean remember, DBUtils dbUtils)
  {
    this.activity = activity;
    this.session = session;
    this.remember = remember;
    this.dbUtils = dbUtils;
  }

  @Override
  public void run()
  {
    int tradeTypeId = this.session.getTradeType().getId();
    // Record layout: account,tradeTypeId,accountType,tradeServer,flag
    StringBuilder record = new StringBuilder(this.activity.accountInput.getText().toString()).append(",").append(tradeTypeId).append(",");
    Object accountType = this.activity.accountTypeSpinner.getAdapter().getItem(this.activity.accountTypeSpinner.getSelectedItemPosition());
    // Example: account 1234, type id 3, item X, server S and remember false give 1234,3,X,S,false.
    String historyRecord = record.append(accountType).append(",").append(this.session.getParams().get("trade_server")).append(",").append(this.remember).toString();
    TradeAccountUtils.saveAccountHistory(this.dbUtils, historyRecord, this.remember);
  }
}
