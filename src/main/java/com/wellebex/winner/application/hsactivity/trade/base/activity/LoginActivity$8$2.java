/*
 * Bottom-dialog callback for the account type. It shows the chosen name, then decides the login
 * mode from the spinner's current item rather than from the position passed in. When that item
 * equals ACCOUNT_NUMBER_INPUT.account in hybrid mode, customer login is on and the trade-type and
 * branch rows are hidden. Otherwise customer login is off and the trade-type row is shown.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.TableRow;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;

/**
 * Callback class for Dialogcallback.
 */
class LoginActivity$8$2 implements BottomDialog.Dialogcallback {
    final LoginActivity$8 outer;

    LoginActivity$8$2(LoginActivity$8 o) {
        super();
        this.outer = o;
    }

    @Override
    public void onItemSelected(int position) {
        this.outer.activity.accountTypeText.setText((CharSequence) this.outer.activity.accountTypeNames.get(position));
        TableRow tradeTypeRow = (TableRow) this.outer.activity.findViewById(R.id.tradeTypeRow);
        TableRow stockBranchRow = (TableRow) this.outer.activity.findViewById(R.id.stock_branchs);
        // getSelectedItem must not be null here, because toString is called on it.
        if (LoginActivity.ACCOUNT_NUMBER_INPUT.account.equals(this.outer.activity.accountTypeSpinner.getSelectedItem().toString()) && this.outer.activity.isHybridMode) {
            this.outer.activity.isCustomerLogin = true;
            tradeTypeRow.setVisibility(View.GONE);
            stockBranchRow.setVisibility(View.GONE);
        } else {
            this.outer.activity.isCustomerLogin = false;
            tradeTypeRow.setVisibility(View.VISIBLE);
            // In the else branch the branch row is only ever shown, never hidden, so for center
            // trade it keeps its earlier visibility.
            if (!this.outer.activity.isCenterTrade()) {
                stockBranchRow.setVisibility(View.VISIBLE);
            }
        }
    }
}
