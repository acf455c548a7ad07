/*
 * Text watcher that acts only after the account text changes. It first points selectedServerIndex
 * at the server remembered for a matching account. It then looks up a saved password keyed by
 * server address plus account, and sets the save-password icon and password field from that
 * lookup.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.wellebex.winner.tools.DBUtils;

/**
 * Selects the server of a remembered account and fills in its saved password.
 */
class LoginActivity$4 implements TextWatcher {
    final LoginActivity activity;

    LoginActivity$4(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int i = 0;
        // Every remembered account is compared, so when the same account is remembered more than
        // once, the last match decides selectedServerIndex.
        while (i < this.activity.rememberedAccounts.size() && this.activity.rememberedAccounts.size() != 0) {
            if (this.activity.rememberedAccounts.get(i).equals(s.toString()) && this.activity.serverAddresses.size() != 0) {
                this.activity.selectedServerIndex = this.activity.rememberedAccountIndexes.get(i).intValue();
            }
            i++;
        }
        DBUtils dbUtils = DBUtils.getInstance(this.activity.getApplicationContext());
        String serverAddress = this.activity.serverAddressMap.get(this.activity.counterTypeText.getText().toString());
        String accountNo = s.toString();
        // The lookup key is the mapped server address joined with the account number, for example
        // "srvA" and "123" give "srvA123". When the map has no entry, the key starts with "null".
        String password = serverAddress + accountNo;
        // A null value selects the icon and leaves the password field as it is. An empty value
        // deselects it. Any other value selects it and fills the password.
        if (dbUtils.getValue(password) == null) {
            this.activity.savePasswordIcon.setSelected(true);
        } else if ("".equals(dbUtils.getValue(password))) {
            this.activity.savePasswordIcon.setSelected(false);
        } else {
            this.activity.savePasswordIcon.setSelected(true);
            this.activity.passwordInput.setText(dbUtils.getValue(password));
        }
    }
}
