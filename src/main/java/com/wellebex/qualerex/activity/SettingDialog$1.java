package com.wellebex.qualerex.activity;

import android.view.View;

import com.wellebex.qualerex.R;

/**
 * Cancel always closes. OK closes only when saveSettings returns true, so invalid input leaves the
 * dialog open.
 */
class SettingDialog$1 implements View.OnClickListener {
    final SettingDialog dialog;

    SettingDialog$1(SettingDialog settingDialog) {
        dialog = settingDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cacel) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.btn_ok && this.dialog.saveSettings(this.dialog.dialogView)) {
            try {
                this.dialog.dismiss();
            } catch (Exception e2) {
            }
        }
    }
}
