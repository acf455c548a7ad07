/*
 * Spinner listener that switches the login form between customer login and ordinary login when the
 * account-type selection changes. It reads the selected item and the activity's hybrid flag, then
 * writes isCustomerLogin back into the activity. It shows or hides the trade-type and branch rows,
 * then asks the activity to refresh its remembered accounts.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableRow;

import com.wellebex.winner.R;

class LoginActivity$1
  implements AdapterView.OnItemSelectedListener
{
  /**
   * The owning activity; all state this listener reads and writes lives on it.
   */
  final LoginActivity activity;

  LoginActivity$1(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    TableRow tradeTypeRow = (TableRow)this.activity.findViewById(R.id.tradeTypeRow);
    TableRow branchRow = (TableRow)this.activity.findViewById(R.id.stock_branchs);
    // Customer login applies only when the account-number entry is selected in hybrid mode. Both
    // rows are then hidden.
    if ((LoginActivity.ACCOUNT_NUMBER_INPUT.account.equals(this.activity.accountTypeSpinner.getSelectedItem().toString())) && (this.activity.isHybridMode))
    {
      this.activity.isCustomerLogin = true;
      tradeTypeRow.setVisibility(View.GONE);
      branchRow.setVisibility(View.GONE);
    }
    else
    {
      this.activity.isCustomerLogin = false;
      tradeTypeRow.setVisibility(View.VISIBLE);
      // The branch row is made visible only when isCenterTrade() is false; otherwise it keeps its
      // current visibility, which may still be GONE from the customer-login branch.
      if (!this.activity.isCenterTrade())
        branchRow.setVisibility(View.VISIBLE);
    }
    // Runs in both branches after isCustomerLogin has been updated, so the refresh happens with
    // the new value in place.
    this.activity.refreshRememberedAccounts();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
