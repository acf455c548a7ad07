package com.wellebex.qualerex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.qualerex.R;

/**
 * Keeps min <= max. When the picked min exceeds the current max, the max spinner is pushed 10
 * positions higher.
 */
class SettingDialog$2 implements AdapterView.OnItemSelectedListener {
    final SettingDialog dialog;

    SettingDialog$2(SettingDialog settingDialog) {
        dialog = settingDialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String[] arrMinquality = this.dialog.getContext().getResources().getStringArray(R.array.minquality);
        String[] arrMaxquality = this.dialog.getContext().getResources().getStringArray(R.array.maxquality);
        int maxquality = this.dialog.maxQualitySpinner.getSelectedItemPosition() + Integer.parseInt(arrMaxquality[0]);
        if (maxquality < position + Integer.parseInt(arrMinquality[0])) {
            // This is the max spinner's position + 10, clamped to the last index. For example,
            // position 5 becomes 15.
            int select = (maxquality + 10) - Integer.parseInt(arrMaxquality[0]);
            if (select > arrMaxquality.length - 1) {
                select = arrMaxquality.length - 1;
            }
            this.dialog.maxQualitySpinner.setSelection(select);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
