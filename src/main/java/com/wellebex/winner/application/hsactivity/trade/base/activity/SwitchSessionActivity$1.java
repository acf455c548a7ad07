package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.view.View;

import com.wellebex.winner.tools.ForwardUtils;

/**
 * Handler for the add-account button. It opens login page "1-21-1" and then closes this screen.
 */
class SwitchSessionActivity$1
  implements View.OnClickListener
{
  final SwitchSessionActivity activity;

  SwitchSessionActivity$1(SwitchSessionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent;
    if (this.activity.getIntent() != null)
      intent = this.activity.getIntent();
    else
      intent = new Intent();
    // These extras go onto the activity's own intent when one exists. That is the same intent that
    // is forwarded below.
    intent.putExtra("tradeType", 1);
    intent.putExtra("isAccountEnable", true);
    ForwardUtils.toActivity(this.activity, "1-21-1", this.activity.getIntent());
    this.activity.finish();
  }
}
