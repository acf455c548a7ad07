/*
 * Spinner listener for the trade-type selector. A changed position is stored in tradeTypeIndex. A
 * position within the configured trade type list picks the activity's tradeType, rebuilds the
 * account section and refreshes remembered accounts. A later position turns off customer login and
 * hides the input, safety-type, verify and safety-password rows. Reselecting the stored index does
 * nothing.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableRow;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;

class LoginActivity$10
  implements AdapterView.OnItemSelectedListener
{
  final LoginActivity activity;

  LoginActivity$10(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // Repeated callbacks for the same position are a no-op; e.g. with tradeTypeIndex 2, position 2
    // leaves the form untouched.
    if (this.activity.tradeTypeIndex != position)
    {
      // The index is stored before either branch, so it is updated even for positions past the end
      // of the list.
      this.activity.tradeTypeIndex = position;
      TableRow inputTypeRow = (TableRow)this.activity.findViewById(R.id.inputtyperow);
      // Positions past the configured trade types hide the login input rows
      if (position >= WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes().size())
      {
        this.activity.isCustomerLogin = false;
        inputTypeRow.setVisibility(View.GONE);
        this.activity.safetyTypeRow.setVisibility(View.GONE);
        this.activity.verifyRow.setVisibility(View.GONE);
        this.activity.safetyPasswordRow.setVisibility(View.GONE);
      }
      else
      {
        // From here on position is below the trade type count, so get(position) cannot go past the
        // end of the list.
        this.activity.safetyTypeRow.setVisibility(View.VISIBLE);
        this.activity.verifyRow.setVisibility(View.VISIBLE);
        this.activity.safetyPasswordRow.setVisibility(View.VISIBLE);
        // Assigned before initAccountSection() and refreshRememberedAccounts() are called, so both
        // run with the newly chosen type in place.
        this.activity.tradeType = WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes().get(position);
        this.activity.initAccountSection();
        this.activity.refreshRememberedAccounts();
        inputTypeRow.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
