/*
 * Click handler that moves from login to the password change screen. It hides the shared
 * FutureTradeDialog and sets LoginActivity.legacyFlag. It then replaces the activity's
 * launchIntent with one for PasswordActivity that carries title and show_types text plus the stock
 * and source activity id from the old intent, and forwards it through ForwardUtils under the key
 * 1-21-2.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.view.View;

import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.hsactivity.trade.stock.PasswordActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ForwardUtils;

class LoginActivity$13$2
  implements View.OnClickListener
{
  final LoginActivity$13 parent;

  LoginActivity$13$2(LoginActivity$13 parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    FutureTradeDialog.getInstance().hide();
    LoginActivity.legacyFlag = true;
    // Both extras are read before launchIntent is overwritten below; reading them afterwards would
    // query the new intent instead.
    Stock stock = (Stock)this.parent.activity.launchIntent.getSerializableExtra("stock_key");
    String fromActivityId = this.parent.activity.launchIntent.getStringExtra("from_activity_id");
    this.parent.activity.launchIntent = new Intent(this.parent.activity, PasswordActivity.class);
    this.parent.activity.launchIntent.putExtra("title", "密码修改");
    this.parent.activity.launchIntent.putExtra("show_types", "交易密码");
    this.parent.activity.launchIntent.putExtra("stock_key", stock);
    this.parent.activity.launchIntent.putExtra("from_activity_id", fromActivityId);
    ForwardUtils.toActivity(this.parent.activity, "1-21-2", this.parent.activity.launchIntent);
  }
}
