/*
 * Acts on a click only when the runtime risk-confirm flag is not set and the risk checkbox is
 * ticked. With a non-empty risk term URL it shows the risk dialog and records "is_fengxian_show"
 * as "1" in the default shared preferences. With a null or empty URL it forwards to the page with
 * id "2-7-3" instead.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

class LoginActivity$9
  implements View.OnClickListener
{
  final LoginActivity activity;

  LoginActivity$9(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if ((!Tool.isFlagSet(WinnerApplication.getInstance().getRuntimeConfig().getRiskConfirmFlag())) && (this.activity.riskConfirmCheck.isChecked()))
    {
      if ((this.activity.riskTermUrl != null) && (!"".equals(this.activity.riskTermUrl)))
      {
        this.activity.showRiskDialog(view);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance()).edit();
        editor.putString("is_fengxian_show", "1");
        editor.apply();
      }
      else
      {
        ForwardUtils.toActivity(this.activity, "2-7-3", (Intent) null);
      }
    }
  }
}
