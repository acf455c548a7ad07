/*
 * Bottom-dialog callback for choosing a trade type, where position indexes tradeTypeNames. The
 * label and fillTestAccount update on every pick, but the row layout is reworked only when
 * position differs from tradeTypeIndex. Positions at or past the size of the configured trade
 * types switch off customer login and hide the input-type, safety-type, verify and safety-password
 * rows. Lower positions set tradeType, rebuild the account section and show those rows. For
 * example, with 3 configured types and 4 names, picking 3 hides the rows.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.view.View;
import android.widget.TableRow;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;

/**
 * Callback class for Dialogcallback.
 */
class LoginActivity$8$1 implements BottomDialog.Dialogcallback {
    final LoginActivity$8 outer;

    LoginActivity$8$1(LoginActivity$8 o) {
        super();
        this.outer = o;
    }

    @Override
    public void onItemSelected(int position) {
        this.outer.activity.tradeTypeText.setText((CharSequence) this.outer.activity.tradeTypeNames.get(position));
        this.outer.activity.fillTestAccount(this.outer.activity.tradeTypeNames.get(position));
        // Re-picking the current position skips everything below, so the rows keep their present
        // visibility.
        if (this.outer.activity.tradeTypeIndex != position) {
            this.outer.activity.tradeTypeIndex = position;
            TableRow iRow = (TableRow) this.outer.activity.findViewById(R.id.inputtyperow);
            // tradeTypeNames can hold more entries than getTradeTypes; only positions inside
            // getTradeTypes can be used as an index into it.
            if (position >= WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes().size()) {
                this.outer.activity.isCustomerLogin = false;
                iRow.setVisibility(View.GONE);
                this.outer.activity.safetyTypeRow.setVisibility(View.GONE);
                this.outer.activity.verifyRow.setVisibility(View.GONE);
                this.outer.activity.safetyPasswordRow.setVisibility(View.GONE);
            } else {
                this.outer.activity.safetyTypeRow.setVisibility(View.VISIBLE);
                this.outer.activity.verifyRow.setVisibility(View.VISIBLE);
                this.outer.activity.safetyPasswordRow.setVisibility(View.VISIBLE);
                // tradeType is assigned before initAccountSection runs, and the input-type row is
                // shown last.
                this.outer.activity.tradeType = WinnerApplication.getInstance().getTradeInfoConfig().getTradeTypes().get(position);
                this.outer.activity.initAccountSection();
                iRow.setVisibility(View.VISIBLE);
            }

        }
    }
}
