/*
 * Bottom-dialog callback for choosing a server. It stores position as selectedServerIndex and may
 * clear the account field. When server data exists, it updates the counter label, the test account
 * and the title. It then clears the password fields and refreshes the remembered-accounts list.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.tools.Tool;

/**
 * Callback class for Dialogcallback.
 */
class LoginActivity$8$3 implements BottomDialog.Dialogcallback {
    final LoginActivity$8 outer;

    LoginActivity$8$3(LoginActivity$8 o) {
        super();
        this.outer = o;
    }

    @Override
    public void onItemSelected(int position) {
        this.outer.activity.selectedServerIndex = position;
        // Only the last remembered entry decides whether the account is cleared. For example, with
        // indexes [0, 2], position 1 or 0 clears the account field, and position 2 keeps it.
        for (int i = 0; i < this.outer.activity.rememberedAccounts.size() && this.outer.activity.rememberedAccounts.size() != 0; i++) {
            if (this.outer.activity.rememberedAccountIndexes.get(i).intValue() == position) {
            }
            if (this.outer.activity.rememberedAccountIndexes.get(i).intValue() != position && i == this.outer.activity.rememberedAccounts.size() - 1) {
                this.outer.activity.accountInput.setText("");
            }
        }
        // selectedServerIndex was just set to position, so a position of -1 or an empty
        // serverSubsystems list skips the label and title updates.
        if (!(this.outer.activity.serverSubsystems.size() == 0 || this.outer.activity.selectedServerIndex == -1)) {
            if (this.outer.activity.serverAddresses.size() != 0) {
                // position must be a valid index into serverAddresses as well.
                this.outer.activity.counterTypeText.setText((CharSequence) this.outer.activity.serverAddresses.get(position));
                this.outer.activity.fillTestAccount(this.outer.activity.serverAddresses.get(position));
            }
            // The title changes only for positions 0 and 1, and only when titleTv exists.
            if (position == 1) {
                if (this.outer.activity.titleTv != null) {
                    this.outer.activity.titleTv.setText("交易登录");
                }
            } else if (position == 0 && this.outer.activity.titleTv != null) {
                this.outer.activity.titleTv.setText("交易登录");
            }
        }
        // The typed password survives a server change only when Tool.getAppType returns
        // "tzyjqhysb".
        if (!"tzyjqhysb".equals(Tool.getAppType())) {
            this.outer.activity.passwordInput.setText("");
        }
        // The safety password is cleared on every pick, and refreshRememberedAccounts runs last,
        // after the selection and fields are updated.
        this.outer.activity.safetyPasswordInput.setText("");
        this.outer.activity.refreshRememberedAccounts();
    }
}
